// Stand-in for Facebook Shimmer (com.facebook.shimmer, not served by any registry here): only the members this app calls.
package com.facebook.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout that sweeps a light band across its children while the shimmer runs (started on attach). */
public class ShimmerFrameLayout extends FrameLayout {
    private final Paint mPaint = new Paint();
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private boolean mStarted;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setColor(0x40ffffff);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(a -> invalidate());
    }

    public void startShimmer() {
        mStarted = true;
        if (isAttachedToWindow() && !mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stopShimmer() {
        mStarted = false;
        mAnimator.cancel();
        invalidate();
    }

    public boolean isShimmerStarted() {
        return mStarted;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startShimmer();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mStarted) {
            float band = getWidth() / 4f;
            float x = (getWidth() + band) * (float) mAnimator.getAnimatedValue() - band;
            // The highlight is a flat translucent white band, a quarter of the width wide, moving
            // left to right, unlike the library, which draws a gradient.
            canvas.drawRect(x, 0, x + band, getHeight(), mPaint);
        }
    }
}
