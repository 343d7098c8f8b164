/*
 * Records finger strokes into one path and draws them over a white fill; the pad can be exported
 * as a bitmap or cleared.
 */
package com.norvovel.android.tuba40.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A pad to sign on with a finger: the strokes are drawn in black on white. */
public class SignatureView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();
    /**
     * Set only by a move, so a tap with no movement leaves the pad counted as unsigned.
     */
    private boolean mSigned;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN keeps the following move events coming to this view. Each
        // move adds a straight segment to the path and redraws.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                mSigned = true;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // White is filled on every draw, so an exported bitmap has a white background rather than
        // a transparent one.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
    }

    /** Whether anything has been drawn. */
    public boolean isSignature() {
        return mSigned;
    }

    /** The pad as a picture, or null before it has a size. */
    public Bitmap getSignatureBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw runs onDraw onto the bitmap, so the picture matches the view at its current size.
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public void clearSignature() {
        // A fresh path, a cleared flag and a redraw return the pad to its unsigned, blank state.
        mPath = new Path();
        mSigned = false;
        invalidate();
    }

    public void destroy() {
        // Replaces the path without changing mSigned or redrawing.
        mPath = new Path();
    }
}
