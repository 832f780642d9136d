// Stand-in for SmartRefreshLayout 2.x drawables (not served by any registry here): only the members this app calls.
package com.scwang.smart.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

/** A spinner of twelve spokes that turns while running. */
public class ProgressDrawable extends PaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    protected int mRotation;
    protected final ValueAnimator mAnimator = ValueAnimator.ofInt(0, 12);

    public ProgressDrawable() {
        mAnimator.setDuration(1000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mRotation = 30 * (int) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int size = Math.min(b.width(), b.height());
        if (size <= 0) {
            return;
        }
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float w = size / 12f;
        canvas.save();
        canvas.rotate(mRotation, cx, cy);
        int alpha = mPaint.getAlpha();
        for (int i = 0; i < 12; i++) {
            mPaint.setAlpha(alpha * (i + 5) / 17);
            canvas.drawRoundRect(cx - w / 2, cy - size / 2f, cx + w / 2, cy - size / 4f, w / 2, w / 2, mPaint);
            canvas.rotate(30, cx, cy);
        }
        mPaint.setAlpha(alpha);
        canvas.restore();
    }

    @Override
    public void start() {
        if (!mAnimator.isRunning()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }
}
