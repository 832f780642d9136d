// Stand-in for material BadgeDrawable (not served by any registry here): only the members this app calls.
package com.google.android.material.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A filled circle, with the number in it when one is set. */
public class BadgeDrawable extends Drawable {
    private static final int BADGE_NUMBER_NONE = -1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private int mNumber = BADGE_NUMBER_NONE;
    /**
     * Red by default, whereas the library takes the theme's error colour.
     */
    private int mBackgroundColor = Color.RED;

    private BadgeDrawable(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(10 * mDensity);
    }

    public static BadgeDrawable create(Context context) {
        return new BadgeDrawable(context);
    }

    public void setVisible(boolean visible) {
        setVisible(visible, false);
        invalidateSelf();
    }

    public void setNumber(int number) {
        number = Math.max(0, number);
        if (mNumber != number) {
            mNumber = number;
            invalidateSelf();
        }
    }

    public int getNumber() {
        return hasNumber() ? mNumber : 0;
    }

    public boolean hasNumber() {
        return mNumber != BADGE_NUMBER_NONE;
    }

    public void clearNumber() {
        mNumber = BADGE_NUMBER_NONE;
        invalidateSelf();
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        invalidateSelf();
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isVisible() || getBounds().isEmpty()) {
            return;
        }
        Rect b = getBounds();
        mPaint.setColor(mBackgroundColor);
        float radius = Math.min(b.width(), b.height()) / 2f;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, mPaint);
        if (hasNumber()) {
            // Numbers above 99 show as "99+", whereas the library by default caps at four
            // characters and shows "999+".
            String text = mNumber > 99 ? "99+" : String.valueOf(mNumber);
            float y = b.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(text, b.exactCenterX(), y, mTextPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
