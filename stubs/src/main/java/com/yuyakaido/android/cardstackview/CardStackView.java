// Stand-in for CardStackView (a modified 0.x fork no registry serves): a stack of the adapter's next cards; a
// sideways drag or discard(Direction) takes the top card away, up/down drags and taps are reported to the listener.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CardStackView extends FrameLayout {
    private static final int VISIBLE_CARDS = 3;
    private static final int NONE = 0, HORIZONTAL = 1, VERTICAL = 2;

    public interface CardStackEventListener {
        void onBeginSwipe(int index, Direction direction);

        void onEndSwipe(Direction direction);

        void onSwiping(float progress, float newXScroll, float oldXScroll);

        void onDiscarded(int index, Direction direction);

        void onViewSwipe(boolean top, MotionEvent startY, MotionEvent endY);

        void onScrollEnd(int state);

        void onTapUp(int index);
    }

    public class CardAnimator {
        public void moveToOrigin() {
            containers.get(0).animate().translationX(0).translationY(0).rotation(0).setDuration(300).start();
        }
    }

    public boolean mCardSwipe = true;
    public CardAnimator cardAnimator = new CardAnimator();

    private final List<FrameLayout> containers = new ArrayList<>(); // index 0 is the top card
    private final int touchSlop;
    private BaseAdapter adapter;
    private int width;
    private int topIndex;
    private boolean elevationEnabled = true;
    private CardStackEventListener listener;
    private MotionEvent down;
    private int drag;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        for (int i = 0; i < VISIBLE_CARDS; i++) {
            FrameLayout container = new FrameLayout(context);
            containers.add(container);
            addView(container, 0);
        }
    }

    public void setElevationEnabled(boolean elevationEnabled) {
        this.elevationEnabled = elevationEnabled;
        fill();
    }

    public void setAdapter(BaseAdapter adapter, int width) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        this.width = width;
        adapter.registerDataSetObserver(observer);
        topIndex = 0;
        for (FrameLayout container : containers) {
            container.removeAllViews();
        }
        fill();
    }

    public void setCardStackEventListener(CardStackEventListener listener) {
        this.listener = listener;
    }

    public View getTopView() {
        return containers.get(0);
    }

    public View getBelowView() {
        return containers.get(1).getChildCount() > 0 ? containers.get(1) : null;
    }

    public void discard(final Direction direction) {
        final FrameLayout top = containers.get(0);
        if (top.getChildCount() == 0) {
            return;
        }
        float x = direction == Direction.TopLeft || direction == Direction.BottomLeft ? -2 * width
                : direction == Direction.TopRight || direction == Direction.BottomRight ? 2 * width : 0;
        float y = direction == Direction.Top || direction == Direction.TopLeft || direction == Direction.TopRight ? -getHeight()
                : direction == Direction.Bottom ? getHeight() : 0;
        top.animate().translationX(x).translationY(y).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                int index = topIndex++;
                containers.remove(0);
                containers.add(top);
                removeView(top);
                addView(top, 0);
                top.setTranslationX(0);
                top.setTranslationY(0);
                top.setRotation(0);
                top.removeAllViews();
                fill();
                listener.onDiscarded(index, direction);
            }
        }).start();
    }

    // Puts the adapter's next cards into empty places (new pages are appended) and lays the stack out.
    private void fill() {
        for (int i = 0; i < VISIBLE_CARDS; i++) {
            FrameLayout container = containers.get(i);
            if (adapter != null && container.getChildCount() == 0 && topIndex + i < adapter.getCount()) {
                container.addView(adapter.getView(topIndex + i, null, container));
            }
            float scale = elevationEnabled ? 1 - 0.04f * i : 1;
            container.setScaleX(scale);
            container.setScaleY(scale);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (down != null) {
                down.recycle();
            }
            down = MotionEvent.obtain(ev);
            drag = NONE;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev);
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - down.getX();
        float dy = ev.getY() - down.getY();
        if (drag == NONE && Math.hypot(dx, dy) > touchSlop) {
            drag = Math.abs(dy) > Math.abs(dx) ? VERTICAL : HORIZONTAL;
            if (drag == HORIZONTAL) {
                listener.onBeginSwipe(topIndex, dx > 0 ? Direction.BottomRight : Direction.BottomLeft);
            }
        }
        return drag != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        FrameLayout top = containers.get(0);
        if (top.getChildCount() == 0 || down == null) {
            return false;
        }
        float dx = ev.getX() - down.getX();
        float progress = Math.max(-1, Math.min(1, dx / (width / 2f)));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                startDrag(ev);
                if (drag == VERTICAL) {
                    listener.onViewSwipe(true, down, ev);
                } else if (drag == HORIZONTAL) {
                    top.setTranslationX(dx);
                    top.setRotation(15 * progress);
                    listener.onSwiping(progress, ev.getX(), down.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drag == NONE && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    listener.onTapUp(topIndex);
                } else if (drag == VERTICAL) {
                    listener.onViewSwipe(false, down, ev);
                } else if (drag == HORIZONTAL) {
                    Direction direction = dx > 0 ? Direction.BottomRight : Direction.BottomLeft;
                    listener.onEndSwipe(direction);
                    if (mCardSwipe) {
                        if (Math.abs(progress) == 1) {
                            discard(direction);
                        } else {
                            cardAnimator.moveToOrigin();
                        }
                    }
                }
                drag = NONE;
                break;
        }
        return true;
    }
}
