// Stand-in for androidx LinearLayoutManager (not served by any registry here): only the members this app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

/** Orientation holder; RecyclerView lays the items out in this direction. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int mOrientation;
    private boolean mReverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // The orientation is stored without the check setOrientation makes, so an invalid value is
        // accepted here; androidx's constructor goes through setOrientation and throws.
        mOrientation = orientation;
        // Stored only: this stub's RecyclerView never reads it, so layout is never reversed,
        // unlike androidx.
        mReverseLayout = reverseLayout;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    public boolean getReverseLayout() {
        return mReverseLayout;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    public int findFirstVisibleItemPosition() {
        for (int i = 0; i < getItemCount(); i++) {
            if (isVisible(findViewByPosition(i))) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public int findLastVisibleItemPosition() {
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (isVisible(findViewByPosition(i))) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private boolean isVisible(View child) {
        if (child == null || mRecyclerView == null) {
            return false;
        }
        RecyclerView rv = mRecyclerView;
        if (mOrientation == VERTICAL) {
            return child.getBottom() > rv.getScrollY() && child.getTop() < rv.getScrollY() + rv.getHeight();
        }
        return child.getRight() > rv.getScrollX() && child.getLeft() < rv.getScrollX() + rv.getWidth();
    }
}
