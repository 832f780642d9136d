/*
 * Inflates its layout into itself and keeps a liked flag beside the icon's selected state; clicks
 * change neither, so callers set the flag and the count.
 */
package com.belvinex.shejiao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.databinding.LikeButtonBinding;

/**
 * Like / collect / comment button: an icon (selected while liked) and a count on its right.
 */
public class LikeButton extends FrameLayout {
    public final LikeButtonBinding binding;
    private boolean liked;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LikeButtonBinding.inflate(LayoutInflater.from(context), this, true);
        setClickable(true);
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        binding.icon.setSelected(liked);
    }

    /**
     * Reports the stored flag rather than the icon's selected state, which setLiked keeps equal to
     * it.
     */
    public boolean isLiked() {
        return liked;
    }

    public void setRightTextNum(int num) {
        binding.rightText.setText(String.valueOf(num));
    }
}
