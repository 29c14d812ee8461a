package customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

// the profile pictures' flipper; only the ViewFlipper API is used
public class CustomViewFlipper extends ViewFlipper {

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
