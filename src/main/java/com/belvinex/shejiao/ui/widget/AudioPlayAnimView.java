/*
 * onDraw paints the dot plus as many arcs as the current wave count. While playing, only the
 * repeating ValueAnimator changes that count, and it invalidates on each update. stopAnim and
 * detaching cancel it.
 */
package com.belvinex.shejiao.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Voice message icon: a dot and two sound-wave arcs. startAnim() lights the waves one after another
 * in a loop while the voice plays; stopAnim() shows all of them again.
 */
public class AudioPlayAnimView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofInt(0, 3);
    // 显示的声波数 0..2
    private int waves = 2;

    public AudioPlayAnimView(Context context) {
        this(context, null);
    }

    public AudioPlayAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff666666);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            // Values 0 to 3 map to 0, 1, then 2 waves; the final 3 is clamped, so each loop ends
            // on two waves.
            waves = Math.min(2, (int) a.getAnimatedValue());
            invalidate();
        });
    }

    public void startAnim() {
        // Without this guard a second call would restart the loop at zero waves.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopAnim() {
        animator.cancel();
        // Set after cancel, so the resting icon shows both waves.
        waves = 2;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 30 px square puts the dot at x 5 with radius 3, and arcs of radius 10 and 20,
        // the outer one reaching x 25.
        float size = Math.min(getWidth(), getHeight());
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(size / 6f, cy, size / 10f, paint);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 1; i <= waves; i++) {
            float r = size * i / 3f;
            rect.set(size / 6f - r, cy - r, size / 6f + r, cy + r);
            // Each arc sweeps from -45 to 45 degrees, opening to the right of the dot.
            canvas.drawArc(rect, -45, 90, false, paint);
        }
    }
}
