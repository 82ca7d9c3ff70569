/*
 * Draws a centered row of page dots for a ViewPager. setViewPager() reads the page count and
 * current page once and registers this view as a page-change listener. onMeasure and onDraw size
 * and place the dots from count, radius and gap, and onPageSelected moves the highlight and
 * redraws.
 */
package com.dalvatra.sinonimos.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dalvatra.sinonimos.text.DimensionUtil;

/**
 * One dot per page of a ViewPager; the current page's dot is drawn in the stronger color.
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = DimensionUtil.dpToPx(3.5f);
    private final float gap = DimensionUtil.dpToPx(8);
    private int count = 0;
    private int current = 0;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        // The count is read only here, so pages added to the adapter later do not add dots; no
        // adapter gives zero dots.
        count = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the dots plus the gaps between them. At density 1 the radius rounds to 4px
        // and the gap is 8px, so three pages give 3*8 + 2*8 = 40px before padding.
        int width = Math.round(count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = count * 2 * radius + Math.max(0, count - 1) * gap;
        // Starts at the first dot's center so that the whole row is centered in the view's width.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.parseColor("#FF5722") : Color.parseColor("#FFCCBC"));
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
