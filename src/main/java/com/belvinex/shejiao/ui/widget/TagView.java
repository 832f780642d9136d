/*
 * Styles a TextView as a centred single-line tag with 4dp side padding. When no background comes
 * from XML or a style, it also gets a filled background with 8dp rounded corners.
 */
package com.belvinex.shejiao.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small rounded label (e.g. the gender and age tag beside a nickname).
 */
public class TagView extends TextView {
    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density converts dp to pixels; at density 3 the side padding is 12px and the corner
        // radius 24px.
        float dp = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setPadding((int) (4 * dp), 0, (int) (4 * dp), 0);
        // A background already set through attributes is kept; only a view without one gets the
        // default.
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(8 * dp);
            background.setColor(0xff4fc3f7);
            setBackground(background);
        }
    }
}
