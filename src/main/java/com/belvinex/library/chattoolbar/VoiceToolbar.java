/*
 * Builds the voice panel in code: a duration label, a 0–100 level bar and a hold-to-talk button. A
 * touch listener on the button turns press and release into onStateChanged calls. On release it
 * also resets the label, the bar and the button text. While recording, the host feeds level and
 * length back through setAmplitude and setDuratio.
 */
package com.belvinex.library.chattoolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvinex.shejiao.R;

/**
 * Voice panel: hold the button to record, release to send, slide off the button before releasing
 * to cancel. Shows the recording level and length.
 */
public class VoiceToolbar extends LinearLayout {
    private final ProgressBar amplitudeBar;
    private final TextView durationView;
    private final TextView holdButton;
    private ChatToolBarListener listener;

    @SuppressLint("ClickableViewAccessibility")
    public VoiceToolbar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        durationView = new TextView(context);
        addView(durationView);
        amplitudeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        amplitudeBar.setMax(100);
        addView(amplitudeBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        holdButton = new TextView(context);
        holdButton.setText(R.string.chat_toolbar_hold_to_talk);
        holdButton.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        holdButton.setPadding(padding, padding, padding, padding);
        holdButton.setOnTouchListener((v, event) -> {
            // With no listener the touch is not consumed, so the press is ignored and no later
            // events of that gesture arrive here.
            if (listener == null) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    holdButton.setText(R.string.chat_toolbar_release_to_send);
                    listener.onStateChanged(1, false);
                    // Consuming DOWN is what makes the button receive the matching UP or CANCEL.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Coordinates are relative to the button. On a 300 px wide button, a release
                    // at x = 320 sets outside to true, so type 2 goes out with state true. A
                    // CANCEL always counts as outside.
                    boolean outside = event.getActionMasked() == MotionEvent.ACTION_CANCEL
                            || event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight();
                    holdButton.setText(R.string.chat_toolbar_hold_to_talk);
                    setAmplitude(0);
                    durationView.setText("");
                    listener.onStateChanged(2, outside);
                    return true;
                default:
                    // Moves are consumed but change nothing; the finger position is judged only at
                    // release.
                    return true;
            }
        });
        addView(holdButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void setListener(ChatToolBarListener listener) {
        this.listener = listener;
    }

    // 0-100
    public void setAmplitude(int value) {
        amplitudeBar.setProgress(value);
    }

    // 录音秒数
    public void setDuratio(int seconds) {
        durationView.setText(getResources().getString(R.string.chat_toolbar_voice_duration, seconds));
    }
}
