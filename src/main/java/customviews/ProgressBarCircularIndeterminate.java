package customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

// the spinner shown while a full-size picture loads
public class ProgressBarCircularIndeterminate extends ProgressBar {

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
