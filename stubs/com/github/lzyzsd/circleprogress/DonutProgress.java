// Stand-in for CircleProgress (com.github.lzyzsd.circleprogress, not served by any registry here): only the members this app calls.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring whose finished arc grows with progress / max, with optional text in the middle. */
public class DonutProgress extends View {
    private final Paint mFinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private int mMax = 100;
    private int mStartingDegree;
    private String mText;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No stroke width is set, so both rings draw as hairlines until the width setters run; the
        // library defaults them to 10dp.
        mFinishedPaint.setStyle(Paint.Style.STROKE);
        mUnfinishedPaint.setStyle(Paint.Style.STROKE);
        mFinishedPaint.setColor(0xff42a5f5);
        mUnfinishedPaint.setColor(0xffcccccc);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public void setStartingDegree(int degree) {
        mStartingDegree = degree;
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        mFinishedPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        mUnfinishedPaint.setColor(color);
        invalidate();
    }

    public void setFinishedStrokeWidth(float width) {
        mFinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float width) {
        mUnfinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = Math.max(mFinishedPaint.getStrokeWidth(), mUnfinishedPaint.getStrokeWidth()) / 2;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float sweep = 360f * Math.min(mProgress, mMax) / mMax;
        canvas.drawArc(mRect, mStartingDegree + sweep, 360 - sweep, false, mUnfinishedPaint);
        canvas.drawArc(mRect, mStartingDegree, sweep, false, mFinishedPaint);
        // With no text set, nothing is drawn in the middle, whereas the library shows the progress
        // followed by a percent sign.
        if (mText != null && !mText.isEmpty()) {
            canvas.drawText(mText, getWidth() / 2f, (getHeight() - mTextPaint.ascent() - mTextPaint.descent()) / 2f, mTextPaint);
        }
    }
}
