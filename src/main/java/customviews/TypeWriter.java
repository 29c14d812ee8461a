/*
 * Reveals a string one character per 50 ms: setText stores it, resets index and posts the
 * runnable, which shows one more character on each run and reposts itself until the whole string
 * is shown.
 */
package customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// a TextView that types a text in, one character at a time
public class TypeWriter extends TextView {

    private static final long CHARACTER_DELAY = 50;

    private String text = "";
    private int index;

    private final Runnable typer = new Runnable() {
        @Override
        public void run() {
            index++;
            // A CharSequence, so this goes to TextView's own setText, not the String overload
            // below.
            setText(text.subSequence(0, index));
            if (index < text.length())
                postDelayed(typer, CHARACTER_DELAY);
        }
    };

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        this.text = text;
        index = 0;
        removeCallbacks(typer);
        super.setText("");
        if (text.length() > 0)
            postDelayed(typer, CHARACTER_DELAY);
    }
}
