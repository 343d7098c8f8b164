/*
 * Draws a ring whose coloured arc and centred percentage follow progress out of max.
 */
package com.norvovel.android.tuba40.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，中间显示百分比
 */
public class RoundProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Nothing in this class assigns max, so it stays 100 and the divisions in onDraw never divide
     * by zero.
     */
    private int max = 100;
    private int progress;

    public RoundProgress(Context context) {
        this(context, null);
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps to 0..max before redrawing: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes scale with the shorter side: a 240 × 240 view gets a stroke of 20, a radius of 100
        // and a text size of 40, which keeps the ring inside the bounds.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        // The arc starts at -90 degrees (the top) and sweeps clockwise: progress 30 of 100 sweeps
        // 108 degrees.
        canvas.drawArc(mOval, -90, 360f * progress / max, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(radius / 2.5f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Integer division truncates, so 30 of 100 shows "30%". Subtracting half of descent plus
        // ascent centres the text vertically on cy.
        canvas.drawText(progress * 100 / max + "%", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
