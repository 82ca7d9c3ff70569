/*
 * Lays out children in wrapping rows separated by a fixed 6dp spacing. onMeasure and onLayout walk
 * the visible children with the same wrapping rule: the first against the width offered by the
 * parent, the second against the final width. A change to one must be mirrored in the other to
 * keep children within the measured height.
 */
package com.dalvatra.sinonimos.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalvatra.sinonimos.text.DimensionUtil;

/**
 * Places its children left to right and starts a new row when the next child does not fit.
 */
public class FlowLayout extends ViewGroup {

    private final int spacing = DimensionUtil.dpToPx(6);

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width never wraps, so all children fall on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int width = child.getMeasuredWidth();
            // The x > 0 check keeps a child wider than the row on a row of its own instead of
            // wrapping to an empty row. With 100px of room and widths 40, 40, 40, the third child
            // starts a new row because 92 + 40 > 100.
            if (x > 0 && x + width > contentWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // Taken before spacing is added, so the widest row's trailing gap is not counted; in
            // the example above usedWidth is 86.
            usedWidth = Math.max(usedWidth, x + width);
            x += width + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (x > 0 && x + width > contentWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + width, top + height);
            x += width + spacing;
            rowHeight = Math.max(rowHeight, height);
        }
    }
}
