// Stand-in for StarWars' TilesFrameLayout (an OpenGL renderer that shatters the view into flying tiles): it fades
// the view out over the library's default 1500 ms and then tells the listener.
package com.yalantis.starwars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yalantis.starwars.interfaces.TilesFrameLayoutListener;

public class TilesFrameLayout extends FrameLayout {
    private TilesFrameLayoutListener listener;

    public TilesFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAnimationFinishedListener(TilesFrameLayoutListener listener) {
        this.listener = listener;
    }

    public void startAnimation() {
        animate().alpha(0).setDuration(1500).withEndAction(new Runnable() {
            @Override
            public void run() {
                listener.onAnimationFinished();
            }
        }).start();
    }
}
