package com.belvinex.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

/**
 * Settings row with a switch on the right. A tap on the row or the switch toggles it and tells
 * the listener; setRightSwitch sets it without telling.
 */
public class SwitchItemView extends ItemView {
    public interface OnSettingItemClickListener {
        void onClick(boolean isChecked, View view);
    }

    public final Switch rightSwitch;
    private OnSettingItemClickListener listener;

    public SwitchItemView(Context context) {
        this(context, null);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightSwitch = new Switch(context);
        addView(rightSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightSwitch.setOnClickListener(v -> notifyClick());
        setOnClickListener(v -> {
            rightSwitch.toggle();
            notifyClick();
        });
    }

    private void notifyClick() {
        if (listener != null) {
            listener.onClick(rightSwitch.isChecked(), this);
        }
    }

    public void setOnSettingItemClick(OnSettingItemClickListener listener) {
        this.listener = listener;
    }

    public void setRightSwitch(boolean checked) {
        rightSwitch.setChecked(checked);
    }
}
