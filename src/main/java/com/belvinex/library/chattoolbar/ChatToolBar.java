/*
 * Builds its whole layout in code: an input row with the EditText and send text, a row of six
 * equal-width menu buttons, and a panel framing the sticker and voice toolbars that starts hidden.
 * editMode drives the panel: setEditMode shows it with only the matching toolbar after hiding the
 * keyboard, or hides it for DEFAULT. One ChatToolBarListener, shared with both toolbars, receives
 * text changes, send requests, menu clicks and mode changes, and each call site here skips it
 * while it is null.
 */
package com.belvinex.library.chattoolbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvinex.shejiao.R;

/**
 * Chat input bar: text input with a send button, a row of menu buttons, and under them the panel
 * of the current EditMode (stickers or voice). Menu clicks go to the listener's onClick.
 */
public class ChatToolBar extends LinearLayout {
    public final EditText editText;
    public final TextView sendButton;
    private final TextView giftButton;
    private final FrameLayout panel;
    private final StickerToolbar stickerToolbar;
    private final VoiceToolbar voiceToolbar;
    private EditMode editMode = EditMode.DEFAULT;
    private ChatToolBarListener listener;

    public ChatToolBar(Context context) {
        this(context, null);
    }

    public ChatToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 8 dp in pixels, truncated: density 2.75 gives 22.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        // Tapping the input returns to DEFAULT, which hides the panel.
        editText.setOnClickListener(v -> setEditMode(EditMode.DEFAULT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // Also fires when a send clears the field, reporting an empty string.
                    listener.onTextChanged(s.toString());
                }
            }
        });
        inputRow.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new TextView(context);
        sendButton.setText(R.string.comment_toolbar_send);
        sendButton.setPadding(padding, padding, padding, padding);
        sendButton.setOnClickListener(v -> {
            // The field is cleared only when the listener returns true. The text is sent as typed,
            // even when empty.
            if (listener != null && listener.onSendText(editText.getText().toString())) {
                editText.setText("");
            }
        });
        inputRow.addView(sendButton);
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout menuRow = new LinearLayout(context);
        // Each button carries its menu id, which is how the shared onClick can tell the buttons
        // apart.
        addMenu(menuRow, R.id.menu_voice, R.string.chat_toolbar_menu_voice, padding);
        addMenu(menuRow, R.id.menu_album, R.string.chat_toolbar_menu_album, padding);
        addMenu(menuRow, R.id.menu_camera, R.string.chat_toolbar_menu_camera, padding);
        addMenu(menuRow, R.id.menu_sticker, R.string.chat_toolbar_menu_sticker, padding);
        addMenu(menuRow, R.id.menu_location, R.string.chat_toolbar_menu_location, padding);
        // Only the gift button is kept, for setMenuGiftVisibility.
        giftButton = addMenu(menuRow, R.id.menu_gift, R.string.chat_toolbar_menu_gift, padding);
        addView(menuRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        panel = new FrameLayout(context);
        stickerToolbar = new StickerToolbar(context);
        voiceToolbar = new VoiceToolbar(context);
        panel.addView(stickerToolbar);
        panel.addView(voiceToolbar);
        panel.setVisibility(GONE);
        // 250 dp tall until setToolBarHeight sets another height.
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (250 * getResources().getDisplayMetrics().density)));
    }

    private TextView addMenu(LinearLayout row, int id, int textRes, int padding) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(textRes);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setChatToolBarListener(ChatToolBarListener listener) {
        this.listener = listener;
        // The same listener goes to both toolbars, so a later call replaces it everywhere.
        stickerToolbar.setListener(listener);
        voiceToolbar.setListener(listener);
    }

    public void setImageEngine(ImageEngine imageEngine) {
        stickerToolbar.setImageEngine(imageEngine);
    }

    // VISIBLE (0) 显示礼物按钮，其他值隐藏
    public void setMenuGiftVisibility(int visibility) {
        // INVISIBLE also becomes GONE, so the remaining weighted buttons widen to fill the row.
        giftButton.setVisibility(visibility == VISIBLE ? VISIBLE : GONE);
    }

    // 面板高度（与键盘高度一致）
    public void setToolBarHeight(int height) {
        // Zero or negative heights are ignored, and the panel keeps its previous height.
        if (height > 0) {
            panel.getLayoutParams().height = height;
            panel.requestLayout();
        }
    }

    public StickerToolbar getStickerToolbar() {
        return stickerToolbar;
    }

    public VoiceToolbar getVoiceToolbar() {
        return voiceToolbar;
    }

    public EditMode getEditModel() {
        return editMode;
    }

    public void setEditMode(EditMode mode) {
        // Setting the current mode again does nothing and does not notify the listener.
        if (editMode == mode) {
            return;
        }
        editMode = mode;
        if (mode == EditMode.DEFAULT) {
            panel.setVisibility(GONE);
        } else {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden and focus dropped before the panel appears, so the panel
            // takes the keyboard's place.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            editText.clearFocus();
            // A non-DEFAULT mode other than STICKER or VOICE shows the panel with both toolbars
            // hidden.
            stickerToolbar.setVisibility(mode == EditMode.STICKER ? VISIBLE : GONE);
            voiceToolbar.setVisibility(mode == EditMode.VOICE ? VISIBLE : GONE);
            panel.setVisibility(VISIBLE);
        }
        if (listener != null) {
            // The listener is notified after the views are updated, for every actual change,
            // including a change back to DEFAULT.
            listener.onEditModeChanged(mode);
        }
    }
}
