/*
 * Draws a row or column of outlined circles, one per page of the attached ViewPager, with a filled
 * circle over the current page. setViewPager registers the view as page-change listener and reads
 * the start page. The scroll callbacks update currentPage and pageOffset, and onDraw turns them
 * into positions spaced three radii apart. Without a pager or adapter the count is 0 and nothing
 * is drawn.
 */
package customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

// one circle per page of a ViewPager, the current page's filled
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Outline paint for every page; its stroke width is kept at a third of the radius.
     */
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fill paint, in the default style, for the current-page circle.
     */
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private float radius;
    /**
     * HORIZONTAL lays circles along x; any other value lays them along y.
     */
    private int orientation = LinearLayout.HORIZONTAL;
    // when set, the current circle jumps to the new page instead of following the swipe
    private boolean snap;
    private int currentPage;
    /**
     * The fraction of the way from currentPage to the next page, from 0 up to below 1; it is used
     * only when snap is off.
     */
    private float pageOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default radius is 3 dp, e.g. 9 px at density 3, giving a 3 px stroke.
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.STROKE);
        pagePaint.setStrokeWidth(radius / 3);
        pagePaint.setColor(Color.WHITE);
        currentPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // Re-measures because the circle count now comes from this pager's adapter.
        requestLayout();
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // The stroke follows the radius so measuring and drawing use the same sizes.
        pagePaint.setStrokeWidth(radius / 3);
        requestLayout();
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // circles are 2 radii and a stroke wide with one radius between them
        int along = (int) Math.ceil(count * 3 * radius - radius + pagePaint.getStrokeWidth());
        // Example: radius 9 and stroke 3 give 18 + 3 = 21 px across.
        int across = (int) Math.ceil(2 * radius + pagePaint.getStrokeWidth());
        int paddingX = getPaddingLeft() + getPaddingRight();
        int paddingY = getPaddingTop() + getPaddingBottom();
        // resolveSize honours an exact or at-most size from the parent and otherwise uses the
        // wanted size plus padding.
        if (orientation == LinearLayout.HORIZONTAL)
            setMeasuredDimension(resolveSize(along + paddingX, widthMeasureSpec), resolveSize(across + paddingY, heightMeasureSpec));
        else
            setMeasuredDimension(resolveSize(across + paddingX, widthMeasureSpec), resolveSize(along + paddingY, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0)
            return;
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        // This is the centre of the first circle, inset by half a stroke so the outline is not cut
        // at the padding edge.
        float start = (horizontal ? getPaddingLeft() : getPaddingTop()) + radius + pagePaint.getStrokeWidth() / 2;
        float middle = (horizontal ? getPaddingTop() : getPaddingLeft()) + radius + pagePaint.getStrokeWidth() / 2;
        for (int i = 0; i < count; i++) {
            float along = start + i * 3 * radius;
            canvas.drawCircle(horizontal ? along : middle, horizontal ? middle : along, radius, pagePaint);
        }
        // Example: page 1 scrolled 0.5 toward page 2 with radius 9 places the fill 1.5 * 27 = 40.5
        // px past the first centre. With snap the offset is ignored and the fill sits on page 1's
        // circle.
        float along = start + (currentPage + (snap ? 0 : pageOffset)) * 3 * radius;
        canvas.drawCircle(horizontal ? along : middle, horizontal ? middle : along, radius, currentPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // In snap mode scrolling is ignored, and only onPageSelected moves the fill.
        if (!snap) {
            currentPage = position;
            pageOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Clears the offset so a selected page is drawn exactly on its circle, also in snap mode.
        currentPage = position;
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
