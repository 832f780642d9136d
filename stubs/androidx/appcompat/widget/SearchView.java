// Stand-in for androidx SearchView (not served by any registry here): only the members this app calls; inner views carry the app's search_* ids.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.CollapsibleActionView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout implements CollapsibleActionView {
    private final ImageView mSearchButton;
    private final LinearLayout mSearchEditFrame;
    private final EditText mSearchSrcTextView;
    private final ImageView mCloseButton;
    private OnQueryTextListener mOnQueryChangeListener;
    private OnCloseListener mOnCloseListener;
    private View.OnClickListener mOnSearchClickListener;
    private boolean mIconifiedByDefault = true;
    private boolean mIconified;
    private boolean mExpandedInActionView;
    private CharSequence mOldQueryText;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In this stub, only LinearLayout reads attrs, so SearchView XML attributes such as
     * iconifiedByDefault or queryHint are ignored, while androidx applies them.
     */
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mSearchButton = new ImageView(context);
        mSearchButton.setId(appId("search_button"));
        mSearchButton.setImageResource(android.R.drawable.ic_menu_search);
        mSearchButton.setOnClickListener(v -> onSearchClicked());
        addView(mSearchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mSearchEditFrame = new LinearLayout(context);
        mSearchEditFrame.setId(appId("search_edit_frame"));
        mSearchEditFrame.setOrientation(HORIZONTAL);
        LayoutParams frameParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        frameParams.leftMargin = margin;
        frameParams.rightMargin = margin;
        addView(mSearchEditFrame, frameParams);

        LinearLayout plate = new LinearLayout(context);
        plate.setId(appId("search_plate"));
        plate.setOrientation(HORIZONTAL);
        plate.setGravity(Gravity.CENTER_VERTICAL);
        mSearchEditFrame.addView(plate, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        mSearchSrcTextView = new EditText(context);
        mSearchSrcTextView.setId(appId("search_src_text"));
        mSearchSrcTextView.setSingleLine(true);
        mSearchSrcTextView.setBackground(null);
        mSearchSrcTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchSrcTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextChangedInternal(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSearchSrcTextView.setOnEditorActionListener((v, actionId, event) -> {
            // In this stub, only search, done or an Enter key submits, and other actions are
            // passed on; androidx submits the query and consumes every editor action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                onSubmitQuery();
                return true;
            }
            return false;
        });
        plate.addView(mSearchSrcTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mCloseButton = new ImageView(context);
        mCloseButton.setId(appId("search_close_btn"));
        mCloseButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mCloseButton.setOnClickListener(v -> onCloseClicked());
        plate.addView(mCloseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // Stays empty in this stub; androidx puts its submit and voice buttons in this area.
        LinearLayout submitArea = new LinearLayout(context);
        submitArea.setId(appId("submit_area"));
        mSearchEditFrame.addView(submitArea, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        updateViewsVisibility(mIconifiedByDefault);
    }

    /**
     * In this stub, a name the app's resources lack leaves the view with NO_ID, so findViewById
     * cannot reach it; androidx's inflated layout always has these ids.
     */
    private int appId(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.NO_ID;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    public void setOnSearchClickListener(View.OnClickListener listener) {
        mOnSearchClickListener = listener;
    }

    public CharSequence getQuery() {
        return mSearchSrcTextView.getText();
    }

    public void setQuery(CharSequence query, boolean submit) {
        mSearchSrcTextView.setText(query);
        if (query != null) {
            mSearchSrcTextView.setSelection(mSearchSrcTextView.length());
        }
        if (submit && !TextUtils.isEmpty(query)) {
            onSubmitQuery();
        }
    }

    public void setQueryHint(CharSequence hint) {
        mSearchSrcTextView.setHint(hint);
    }

    public void setIconifiedByDefault(boolean iconified) {
        if (mIconifiedByDefault != iconified) {
            mIconifiedByDefault = iconified;
            updateViewsVisibility(iconified);
        }
    }

    public void setIconified(boolean iconify) {
        if (iconify) {
            onCloseClicked();
        } else {
            onSearchClicked();
        }
    }

    public boolean isIconified() {
        return mIconified;
    }

    @Override
    public void onActionViewExpanded() {
        if (mExpandedInActionView) {
            return;
        }
        mExpandedInActionView = true;
        setQuery("", false);
        setIconified(false);
    }

    @Override
    public void onActionViewCollapsed() {
        setQuery("", false);
        clearFocus();
        updateViewsVisibility(true);
        mExpandedInActionView = false;
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        mSearchSrcTextView.clearFocus();
        setImeVisibility(false);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (!isFocusable()) {
            return false;
        }
        if (!isIconified()) {
            return mSearchSrcTextView.requestFocus(direction, previouslyFocusedRect);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    private void updateViewsVisibility(boolean collapsed) {
        mIconified = collapsed;
        mSearchButton.setVisibility(collapsed ? VISIBLE : GONE);
        mSearchEditFrame.setVisibility(collapsed ? GONE : VISIBLE);
        updateCloseButton();
    }

    private void updateCloseButton() {
        boolean hasText = !TextUtils.isEmpty(mSearchSrcTextView.getText());
        boolean show = hasText || (mIconifiedByDefault && !mExpandedInActionView);
        mCloseButton.setVisibility(show ? VISIBLE : GONE);
    }

    private void onSearchClicked() {
        updateViewsVisibility(false);
        mSearchSrcTextView.requestFocus();
        setImeVisibility(true);
        if (mOnSearchClickListener != null) {
            mOnSearchClickListener.onClick(this);
        }
    }

    private void onCloseClicked() {
        if (TextUtils.isEmpty(mSearchSrcTextView.getText())) {
            if (mIconifiedByDefault) {
                if (mOnCloseListener == null || !mOnCloseListener.onClose()) {
                    clearFocus();
                    updateViewsVisibility(true);
                }
            }
        } else {
            mSearchSrcTextView.setText("");
            mSearchSrcTextView.requestFocus();
            setImeVisibility(true);
        }
    }

    private void onTextChangedInternal(CharSequence newText) {
        updateCloseButton();
        if (mOnQueryChangeListener != null && !TextUtils.equals(newText, mOldQueryText)) {
            mOnQueryChangeListener.onQueryTextChange(newText.toString());
        }
        mOldQueryText = newText.toString();
    }

    private void onSubmitQuery() {
        CharSequence query = mSearchSrcTextView.getText();
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            if (mOnQueryChangeListener == null || !mOnQueryChangeListener.onQueryTextSubmit(query.toString())) {
                setImeVisibility(false);
            }
        }
    }

    private void setImeVisibility(boolean visible) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (visible) {
            imm.showSoftInput(mSearchSrcTextView, 0);
        } else {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnCloseListener {
        boolean onClose();
    }
}
