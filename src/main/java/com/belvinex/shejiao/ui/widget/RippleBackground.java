/*
 * Draws fading rings behind a RelativeLayout's children. One endlessly repeating 3-second animator
 * only invalidates the view on each frame. onDraw turns the animator's value into three rings,
 * each a third of a cycle apart. Starting again while running does nothing, and stopping or
 * detaching cancels the animator, after which onDraw draws no rings.
 */
package com.belvinex.shejiao.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout that draws three rings spreading out from its centre behind its children while the ripple
 * animation runs.
 */
public class RippleBackground extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default; without this call the rings would never be painted.
        setWillNotDraw(false);
        paint.setColor(0xffff4081);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Frames keep no state apart from the animator's value, which onDraw reads after each
        // invalidate.
        animator.addUpdateListener(a -> invalidate());
    }

    public void startRippleAnimation() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopRippleAnimation() {
        animator.cancel();
        // One more redraw removes the rings of the last frame, because onDraw returns early once
        // the animator is no longer started.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animator.isStarted()) {
            return;
        }
        // Rings grow to half the shorter side, so they stay inside the view.
        float max = Math.min(getWidth(), getHeight()) / 2f;
        float value = (float) animator.getAnimatedValue();
        for (int i = 0; i < 3; i++) {
            // Phases are offset by 0, 1/3 and 2/3 and wrapped into [0, 1). At value 0.5 the rings
            // sit at about 0.5, 0.83 and 0.17 of the maximum radius, with alpha about 127, 42 and
            // 212.
            float f = (value + i / 3f) % 1f;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
    }
}
