/*
 * Gates both touch handling and touch interception on the scrolling flag. When the flag is false,
 * both methods return false without calling ScrollView, so the view does not scroll and does not
 * take drags from its children. The flag starts true.
 */
package customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

// a ScrollView the user can be kept from scrolling; scrollTo still works
public class CustomScrollView extends ScrollView {

    private boolean scrolling = true;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // && short-circuits, so while scrolling is false ScrollView never receives the event at
        // all.
        return scrolling && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrolling && super.onInterceptTouchEvent(ev);
    }
}
