package customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

// the search field; only the EditText API is used
public class MaterialEditText extends EditText {

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
