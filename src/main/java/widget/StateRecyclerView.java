/*
 * Switches between the caller's adapter and a one-row internal adapter, whose row is a spinner or
 * an empty-text row depending on mState. While a state row is showing, setAdapter only records the
 * content adapter, and showContent attaches it later. A vertical LinearLayoutManager is installed
 * unless the XML attributes already supplied a layout manager.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;

// A list that can show a loading row or an empty row in place of its adapter's items.
public class StateRecyclerView extends RecyclerView {
    /**
     * These constants also serve as the view types that mStateAdapter returns.
     */
    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;

    /**
     * The caller's adapter, kept here so showContent can put it back; it may be null until
     * setAdapter is called.
     */
    private Adapter mContentAdapter;
    private int mState = STATE_CONTENT;

    private final Adapter<ViewHolder> mStateAdapter = new Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row;
            if (viewType == STATE_LOADING) {
                row = new ProgressBar(parent.getContext());
            } else {
                TextView text = new TextView(parent.getContext());
                text.setGravity(Gravity.CENTER);
                text.setText(R.string.state_list_empty);
                row = text;
            }
            // 24dp converted to pixels: at density 2.0 this is 48px on every side.
            int padding = (int) (24 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemViewType(int position) {
            // The view type follows mState, so after reattaching, a loading state builds a
            // ProgressBar and an empty state builds the text row.
            return mState;
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    };

    public StateRecyclerView(Context context) {
        this(context, null);
    }

    public StateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super constructor applies a layoutManager attribute from XML, so only lists without
        // one get the default layout.
        if (getLayoutManager() == null) {
            initLayout();
        }
    }

    public void initLayout() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void scrollToTop() {
        scrollToPosition(0);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mContentAdapter = adapter;
        // While loading or empty is shown, the new adapter waits until showContent attaches it.
        if (mState == STATE_CONTENT) {
            super.setAdapter(adapter);
        }
    }

    public void showLoading() {
        showState(STATE_LOADING);
    }

    public void hideLoading() {
        showContent();
    }

    public void showEmpty() {
        showState(STATE_EMPTY);
    }

    public void hideEmpty() {
        showContent();
    }

    public void showContent() {
        if (mState != STATE_CONTENT) {
            mState = STATE_CONTENT;
            super.setAdapter(mContentAdapter);
        }
    }

    private void showState(int state) {
        boolean changed = mState != state;
        mState = state;
        // Going from loading to empty reattaches the same adapter so its single row is rebuilt
        // with the new view type; the adapter check also reattaches it when the state is unchanged
        // but it is not the attached adapter.
        if (changed || getAdapter() != mStateAdapter) {
            super.setAdapter(mStateAdapter);
        }
    }
}
