/*
 * Builds a horizontal comment bar in code: an EditText that fills the row and a padded send
 * TextView. The current CommentToolBarModel is the bar's only state. setModel changes it, moves
 * focus, shows or hides the soft keyboard and then tells the listener. Sending hands the field
 * text to the listener and may clear the field afterwards.
 */
package com.belvinex.library.chattoolbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvinex.shejiao.R;

/**
 * Comment input bar: an input field and a send button. Tapping the field switches to KEYBOARD,
 * hideInput() returns to DEFAULT; each switch is reported through onModelChanged.
 */
public class CommentToolBar extends LinearLayout {
    public final EditText editText;
    public final TextView sendButton;
    private CommentToolBarModel model = CommentToolBarModel.DEFAULT;
    private CommentToolBarListener listener;

    public CommentToolBar(Context context) {
        this(context, null);
    }

    public CommentToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setHint(R.string.comment_toolbar_hint);
        // Both a tap and gaining focus ask for KEYBOARD, but setModel ignores the repeat, so the
        // listener hears one change.
        editText.setOnClickListener(v -> setModel(CommentToolBarModel.KEYBOARD));
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setModel(CommentToolBarModel.KEYBOARD);
            }
        });
        // A width of 0 with weight 1 lets the field take all the space the send button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new TextView(context);
        sendButton.setText(R.string.comment_toolbar_send);
        sendButton.setGravity(Gravity.CENTER);
        // 12 dp is converted to pixels and truncated, e.g. density 2.75 gives 33 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        sendButton.setPadding(padding, padding, padding, padding);
        sendButton.setOnClickListener(v -> send());
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The listener gets the raw text, blank or not. The field is cleared only after the listener
     * returns, and only when the text has non-whitespace characters.
     */
    private void send() {
        String text = editText.getText().toString();
        if (listener != null) {
            listener.onSend(text);
        }
        // 发送后清空输入框（空白内容不会被发送，保留原样）
        if (!TextUtils.isEmpty(text.trim())) {
            editText.setText("");
        }
    }

    public void setCommentToolBarListener(CommentToolBarListener listener) {
        this.listener = listener;
    }

    public void setEditTextHint(int resId) {
        editText.setHint(resId);
    }

    public CommentToolBarModel getModel() {
        return model;
    }

    public void setModel(CommentToolBarModel model) {
        // Returning early on an unchanged model stops the focus change, the keyboard call and the
        // listener notification from repeating.
        if (this.model == model) {
            return;
        }
        this.model = model;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (model == CommentToolBarModel.KEYBOARD) {
            // Focus is requested before showSoftInput, because the keyboard attaches to the
            // focused view.
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        } else {
            editText.clearFocus();
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // The new model is already stored when the listener runs, so getModel inside
        // onModelChanged returns it.
        if (listener != null) {
            listener.onModelChanged(model);
        }
    }

    // 收起键盘，回到默认状态
    public void hideInput() {
        setModel(CommentToolBarModel.DEFAULT);
    }

    // 页面回到前台时，若处于输入状态则重新弹出键盘
    public void resume() {
        // Only raises the keyboard again; the model stays the same and the listener is not
        // notified.
        if (model == CommentToolBarModel.KEYBOARD) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }
}
