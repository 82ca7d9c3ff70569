/*
 * Draws a round meter from three values set by setValues(). It draws a filled disc in the
 * background paint and a full ring in the first paint. Two arcs run clockwise from the top in the
 * second and third paints, showing firstValue and secondValue as shares of max, with firstValue
 * drawn as centered text. The chaining setters only change paints and redraw, and
 * setBackgroundColor is overridden so the color goes to the disc.
 */
package com.dalvatra.sinonimos.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round meter: a filled background circle, a thin full ring, two arcs for v1/max and v2/max and
 * v1 as a number in the middle.
 */
public class CircularCounter extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint firstPaint = arcPaint();
    private final Paint secondPaint = arcPaint();
    private final Paint thirdPaint = arcPaint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 0;
    private int firstValue = 0;
    private int secondValue = 0;

    public CircularCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.TRANSPARENT);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    private static Paint arcPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    public CircularCounter setFirstWidth(float width) {
        firstPaint.setStrokeWidth(width);
        invalidate();
        return this;
    }

    public CircularCounter setFirstColor(int color) {
        firstPaint.setColor(color);
        invalidate();
        return this;
    }

    public CircularCounter setSecondWidth(float width) {
        secondPaint.setStrokeWidth(width);
        invalidate();
        return this;
    }

    public CircularCounter setSecondColor(int color) {
        secondPaint.setColor(color);
        invalidate();
        return this;
    }

    public CircularCounter setThirdWidth(float width) {
        thirdPaint.setStrokeWidth(width);
        invalidate();
        return this;
    }

    public CircularCounter setThirdColor(int color) {
        thirdPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Kept for the circle drawn in onDraw instead of a rectangular view background.
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setValues(int max, int firstValue, int secondValue) {
        this.max = max;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, backgroundPaint);

        // The ring is inset by half the wider of the two arc strokes so those arcs stay inside the
        // disc; the first paint's width is not counted.
        float ring = radius - Math.max(secondPaint.getStrokeWidth(), thirdPaint.getStrokeWidth()) / 2f;
        oval.set(cx - ring, cy - ring, cx + ring, cy + ring);
        canvas.drawCircle(cx, cy, ring, firstPaint);
        // With no positive max, only the disc and ring are drawn, which also avoids a division by
        // zero in the sweeps below.
        if (max <= 0) {
            return;
        }
        // Negative values draw as zero. Values above max are capped to a full circle in the sweep,
        // but the text shows the uncapped value.
        int first = Math.max(0, firstValue);
        int second = Math.max(0, secondValue);
        // The sweep is a share of 360 degrees starting from the top: a max of 6 and a value of 5
        // give 300 degrees.
        canvas.drawArc(oval, -90, 360f * Math.min(first, max) / max, false, secondPaint);
        canvas.drawArc(oval, -90, 360f * Math.min(second, max) / max, false, thirdPaint);

        textPaint.setTextSize(radius * 0.8f);
        // Ascent is negative and descent positive, so this baseline puts the text's vertical
        // middle at cy.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(first), cx, baseline, textPaint);
    }
}
