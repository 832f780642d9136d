/*
 * Two-column row built in code: a wrap-content title and a value TextView that fills the remaining
 * width with its text at the end. Subclasses that add views after these get them at the right
 * edge.
 */
package com.belvinex.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Settings row: a title on the left (android:text of the layout) and a value on the right
 * (setRightText).
 */
public class ItemView extends LinearLayout {
    public final TextView leftText;
    public final TextView rightText;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        leftText = new TextView(context);
        rightText = new TextView(context);
        rightText.setGravity(Gravity.END);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (attrs != null) {
            String ns = "http://schemas.android.com/apk/res/android";
            // A value of 0 means android:text was a literal or absent, so the raw string is used,
            // and that string is null when the attribute is absent. A @string reference is instead
            // loaded by its id.
            int res = attrs.getAttributeResourceValue(ns, "text", 0);
            leftText.setText(res != 0 ? getResources().getText(res) : attrs.getAttributeValue(ns, "text"));
        }
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }
}
