/*
 * While enableScrolling is false, onTouchEvent and onInterceptTouchEvent return false before
 * ScrollView sees the event, so touches neither scroll the view nor get intercepted from children.
 * Setting the flag back to true restores normal behaviour at once; the flag starts true.
 */
package customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

// a ScrollView whose touch scrolling can be locked; scrolling from code still works
public class LockableScrollView extends ScrollView {

    private boolean enableScrolling = true;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuit evaluation means super.onTouchEvent runs only when touch scrolling is
        // enabled.
        return enableScrolling && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableScrolling && super.onInterceptTouchEvent(ev);
    }
}
