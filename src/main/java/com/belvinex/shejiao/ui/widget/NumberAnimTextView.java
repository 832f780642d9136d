/*
 * Shows a count from one decimal string to another. Both strings are parsed as BigDecimal, and a
 * ValueAnimator drives a fraction from 0 to 1. Each frame sets the value for that fraction,
 * rounded to the end value's decimals. When the count ends, the end string is written exactly as
 * given. Each new call cancels the count before it.
 */
package com.belvinex.shejiao.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Text of a number that counts from one value to another (e.g. a price "30.00" to "25.00"). The
 * end value is shown exactly as given; the steps keep its number of decimals.
 */
public class NumberAnimTextView extends TextView {
    private long duration = 1000;
    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        this(context, null);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setNumberString(String from, String to) {
        // Cancelling stops the older count's frames, but its end listener still runs and writes
        // its own end text; the new count then replaces it.
        if (animator != null) {
            animator.cancel();
        }
        final BigDecimal start;
        final BigDecimal end;
        try {
            start = new BigDecimal(from.trim());
            end = new BigDecimal(to.trim());
        } catch (Exception e) {
            // Not numbers: no counting.
            setText(to);
            return;
        }
        // A negative scale, such as that of "1E+3", is raised to 0. Example: from "30.00" to
        // "25.00" the scale is 2, and at fraction 0.5 the step is 30 + (−5 × 0.5), shown as
        // "27.50".
        final int scale = Math.max(0, end.scale());
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            // The float fraction is widened to double for BigDecimal.valueOf, so it can carry
            // small binary errors; rounding to the scale on the next line keeps them out of the
            // text.
            BigDecimal step = start.add(end.subtract(start).multiply(BigDecimal.valueOf((float) a.getAnimatedValue())));
            setText(step.setScale(scale, RoundingMode.HALF_UP).toPlainString());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setText(to);
            }
        });
        animator.start();
    }
}
