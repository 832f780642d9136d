// Stand-in for androidx RecyclerView (not served by any registry here): only the members this app and its adapters call.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binds every item of its adapter into a child view (no recycling while scrolling) and lays them
 * out as a vertical or horizontal list or a vertical grid, scrolling with the view's own scroll.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    Adapter mAdapter;
    LayoutManager mLayout;
    final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final State mState = new State();
    private boolean mHasFixedSize;
    private boolean mRebuilding;
    private boolean mRebuildPending;
    private int mPendingScrollPosition = NO_POSITION;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mContentWidth;
    private int mContentHeight;
    private final Rect mTmpRect = new Rect();

    // Inserts, removals and moves rebuild every item at once inside the notify call, and changed
    // ranges are rebound at once too; androidx defers these updates to the next layout pass and
    // animates them.
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            rebind(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            rebuild();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        if (attrs != null) {
            // app:layoutManager (class name, may start with '.'), app:spanCount, android:orientation
            String lm = attrs.getAttributeValue(RES_AUTO, "layoutManager");
            int span = attrs.getAttributeIntValue(RES_AUTO, "spanCount", 1);
            int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", VERTICAL);
            // Only names ending in one of these two class names are recognised, and reverseLayout
            // is always false; androidx instantiates any named LayoutManager by reflection and
            // also reads reverseLayout.
            if (lm != null) {
                if (lm.endsWith("GridLayoutManager")) {
                    setLayoutManager(new GridLayoutManager(context, span, orientation, false));
                } else if (lm.endsWith("LinearLayoutManager")) {
                    setLayoutManager(new LinearLayoutManager(context, orientation, false));
                }
            }
        }
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        recycleAll();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    // A layout manager already owned by another RecyclerView is silently taken over here, while
    // androidx throws IllegalArgumentException in that case.
    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    // Stored only and read by nothing else in this stub; androidx uses it to decide whether
    // adapter changes can skip a full relayout.
    public void setHasFixedSize(boolean hasFixedSize) {
        mHasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return mHasFixedSize;
    }

    public void addItemDecoration(ItemDecoration decor) {
        addItemDecoration(decor, -1);
    }

    public void addItemDecoration(ItemDecoration decor, int index) {
        if (index < 0) {
            mDecorations.add(decor);
        } else {
            mDecorations.add(index, decor);
        }
        requestLayout();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mDecorations.remove(decor);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    public int getScrollState() {
        return mScrollState;
    }

    public void scrollToPosition(int position) {
        mPendingScrollPosition = position;
        if (!isLayoutRequested() && getHeight() > 0) {
            applyPendingScroll();
        } else {
            requestLayout();
        }
    }

    // Jumps at once instead of animating, and reports SETTLING then IDLE synchronously within this
    // call; androidx animates over later frames and reports IDLE when the animation ends.
    public void smoothScrollToPosition(int position) {
        setScrollState(SCROLL_STATE_SETTLING);
        scrollToPosition(position);
        setScrollState(SCROLL_STATE_IDLE);
    }

    // Moves the view's own scroll offset, so getScrollX and getScrollY become nonzero; androidx
    // offsets the children instead, keeps the view's scroll at zero and ignores scrollTo.
    @Override
    public void scrollBy(int x, int y) {
        scrollToClamped(getScrollX() + x, getScrollY() + y);
    }

    // A view that is not a child gives null here, while androidx throws IllegalArgumentException
    // when the view has another parent.
    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAdapterPosition();
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getLayoutPosition();
    }

    // Every item has a bound holder in this stub, so any position in range gives one; androidx
    // gives null for items that are not currently laid out.
    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    // Adapter and layout positions always match here because updates are applied at once; in
    // androidx they can differ while updates are pending.
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return findViewHolderForLayoutPosition(position);
    }

    // ---- binding ----

    private void recycleAll() {
        for (ViewHolder holder : mHolders) {
            if (mAdapter != null) {
                if (isAttachedToWindow()) {
                    mAdapter.onViewDetachedFromWindow(holder);
                }
                mAdapter.onViewRecycled(holder);
            }
            holder.mPosition = NO_POSITION;
            holder.mOwner = null;
        }
        mHolders.clear();
        removeAllViews();
    }

    /** Re-creates the children for all items, reusing holders of the same view type. */
    void rebuild() {
        if (mRebuilding) {
            mRebuildPending = true;
            return;
        }
        mRebuilding = true;
        try {
            do {
                mRebuildPending = false;
                SparseArray<List<ViewHolder>> pool = new SparseArray<>();
                boolean attached = isAttachedToWindow();
                for (ViewHolder holder : mHolders) {
                    if (attached && mAdapter != null) {
                        mAdapter.onViewDetachedFromWindow(holder);
                    }
                    List<ViewHolder> list = pool.get(holder.mItemViewType);
                    if (list == null) {
                        list = new ArrayList<>();
                        pool.put(holder.mItemViewType, list);
                    }
                    list.add(holder);
                    holder.mPosition = NO_POSITION;
                }
                mHolders.clear();
                removeAllViews();
                int count = mAdapter == null ? 0 : mAdapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    int type = mAdapter.getItemViewType(i);
                    List<ViewHolder> list = pool.get(type);
                    ViewHolder holder = list != null && !list.isEmpty() ? list.remove(0) : mAdapter.createViewHolder(this, type);
                    holder.mOwner = this;
                    holder.mBindingAdapter = mAdapter;
                    mHolders.add(holder);
                    mAdapter.bindViewHolder(holder, i);
                    addView(holder.itemView);
                    if (attached) {
                        mAdapter.onViewAttachedToWindow(holder);
                    }
                }
                for (int i = 0; i < pool.size(); i++) {
                    for (ViewHolder holder : pool.valueAt(i)) {
                        holder.mOwner = null;
                        if (mAdapter != null) {
                            mAdapter.onViewRecycled(holder);
                        }
                    }
                }
            } while (mRebuildPending);
        } finally {
            mRebuilding = false;
        }
        requestLayout();
        invalidate();
    }

    void rebind(int start, int count, Object payload) {
        if (mAdapter == null || mRebuilding || mHolders.size() != mAdapter.getItemCount()) {
            rebuild();
            return;
        }
        for (int i = start; i < start + count && i < mHolders.size(); i++) {
            if (mHolders.get(i).mItemViewType != mAdapter.getItemViewType(i)) {
                rebuild();
                return;
            }
        }
        for (int i = Math.max(0, start); i < start + count && i < mHolders.size(); i++) {
            ViewHolder holder = mHolders.get(i);
            holder.mPosition = i;
            List<Object> payloads = payload == null ? Collections.emptyList() : Collections.singletonList(payload);
            mAdapter.onBindViewHolder(holder, i, payloads);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAdapter != null) {
            for (ViewHolder holder : mHolders) {
                mAdapter.onViewAttachedToWindow(holder);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAdapter != null) {
            for (ViewHolder holder : mHolders) {
                mAdapter.onViewDetachedFromWindow(holder);
            }
        }
    }

    // ---- measuring and layout ----

    private boolean isVertical() {
        return !(mLayout instanceof LinearLayoutManager) || ((LinearLayoutManager) mLayout).getOrientation() == VERTICAL;
    }

    // A horizontal GridLayoutManager falls back to a single-row horizontal list here, while
    // androidx arranges it into spanCount rows.
    private int spanCount() {
        return mLayout instanceof GridLayoutManager && isVertical() ? Math.max(1, ((GridLayoutManager) mLayout).getSpanCount()) : 1;
    }

    private int spanSize(int position) {
        if (!(mLayout instanceof GridLayoutManager)) {
            return 1;
        }
        GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) mLayout).getSpanSizeLookup();
        // A span size outside 1..spanCount is clamped here; androidx throws
        // IllegalArgumentException when an item needs more spans than the grid has.
        return Math.max(1, Math.min(spanCount(), lookup.getSpanSize(position)));
    }

    private Rect itemOffsets(View child) {
        Rect sum = new Rect();
        for (ItemDecoration decor : mDecorations) {
            mTmpRect.setEmpty();
            decor.getItemOffsets(mTmpRect, child, this, mState);
            sum.left += mTmpRect.left;
            sum.top += mTmpRect.top;
            sum.right += mTmpRect.right;
            sum.bottom += mTmpRect.bottom;
        }
        return sum;
    }

    /** Size along the scrolling axis: the parent's size only for match_parent in a bounded parent. */
    private static int scrollAxisSpec(int parentSpec, int padding, int childDimension) {
        if (childDimension >= 0) {
            return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        }
        int mode = MeasureSpec.getMode(parentSpec);
        if (childDimension == LayoutParams.MATCH_PARENT && mode != MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(parentSpec) - padding), mode);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean vertical = isVertical();
        int spans = spanCount();
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int main = 0;
        int cross = 0;
        int rowUsed = 0;
        int rowSize = 0;
        mState.mItemCount = mAdapter == null ? 0 : mAdapter.getItemCount();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            Rect off = itemOffsets(child);
            int offH = off.left + off.right + lp.leftMargin + lp.rightMargin;
            int offV = off.top + off.bottom + lp.topMargin + lp.bottomMargin;
            if (vertical) {
                int wSpec;
                if (spans > 1) {
                    int span = spanSize(i);
                    int cell = widthMode == MeasureSpec.UNSPECIFIED ? 0 : (widthSize - padH) * span / spans;
                    wSpec = widthMode == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), offH, lp.width);
                    if (rowUsed + span > spans) {
                        main += rowSize;
                        rowUsed = 0;
                        rowSize = 0;
                    }
                    rowUsed += span;
                } else {
                    wSpec = getChildMeasureSpec(widthMeasureSpec, padH + offH, lp.width);
                }
                child.measure(wSpec, scrollAxisSpec(heightMeasureSpec, padV + offV, lp.height));
                if (spans > 1) {
                    rowSize = Math.max(rowSize, child.getMeasuredHeight() + offV);
                    cross = widthMode == MeasureSpec.UNSPECIFIED ? Math.max(cross, child.getMeasuredWidth() + offH) : widthSize - padH;
                } else {
                    main += child.getMeasuredHeight() + offV;
                    cross = Math.max(cross, child.getMeasuredWidth() + offH);
                }
            } else {
                child.measure(scrollAxisSpec(widthMeasureSpec, padH + offH, lp.width),
                        getChildMeasureSpec(heightMeasureSpec, padV + offV, lp.height));
                main += child.getMeasuredWidth() + offH;
                cross = Math.max(cross, child.getMeasuredHeight() + offV);
            }
        }
        main += rowSize;
        mContentWidth = vertical ? cross : main;
        mContentHeight = vertical ? main : cross;
        setMeasuredDimension(resolveSize(mContentWidth + padH, widthMeasureSpec),
                resolveSize(mContentHeight + padV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        int spans = spanCount();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
        int rowUsed = 0;
        int rowSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            Rect off = itemOffsets(child);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (vertical && spans > 1) {
                int span = spanSize(i);
                if (rowUsed + span > spans) {
                    y += rowSize;
                    rowUsed = 0;
                    rowSize = 0;
                }
                int left = getPaddingLeft() + innerWidth * rowUsed / spans + off.left + lp.leftMargin;
                int top = y + off.top + lp.topMargin;
                child.layout(left, top, left + w, top + h);
                rowUsed += span;
                rowSize = Math.max(rowSize, h + off.top + off.bottom + lp.topMargin + lp.bottomMargin);
            } else if (vertical) {
                int left = x + off.left + lp.leftMargin;
                int top = y + off.top + lp.topMargin;
                child.layout(left, top, left + w, top + h);
                y = top + h + lp.bottomMargin + off.bottom;
            } else {
                int left = x + off.left + lp.leftMargin;
                int top = y + off.top + lp.topMargin;
                child.layout(left, top, left + w, top + h);
                x = left + w + lp.rightMargin + off.right;
            }
        }
        if (mPendingScrollPosition != NO_POSITION) {
            applyPendingScroll();
        } else {
            scrollToClamped(getScrollX(), getScrollY());
        }
    }

    private void applyPendingScroll() {
        int position = mPendingScrollPosition;
        mPendingScrollPosition = NO_POSITION;
        if (position < 0 || position >= mHolders.size()) {
            return;
        }
        View child = mHolders.get(position).itemView;
        int targetX = getScrollX();
        int targetY = getScrollY();
        if (isVertical()) {
            // Like LinearLayoutManager: no move when the item is already fully shown.
            int top = child.getTop() - getPaddingTop();
            int bottom = child.getBottom() - (getHeight() - getPaddingTop() - getPaddingBottom());
            if (top < targetY) {
                targetY = top;
            } else if (bottom > targetY) {
                targetY = Math.min(top, bottom);
            }
        } else {
            // A horizontal list always scrolls the item's left edge to the start, even when the
            // item is already fully shown; androidx LinearLayoutManager scrolls only as far as
            // needed.
            targetX = child.getLeft() - getPaddingLeft();
        }
        scrollToClamped(targetX, targetY);
    }

    private void scrollToClamped(int x, int y) {
        int maxX = Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        int maxY = Math.max(0, mContentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        x = isVertical() ? 0 : Math.max(0, Math.min(x, maxX));
        y = isVertical() ? Math.max(0, Math.min(y, maxY)) : 0;
        int dx = x - getScrollX();
        int dy = y - getScrollY();
        // onScrolled fires only when the offset actually changes; androidx also calls it with 0, 0
        // after a layout that changes the visible range.
        if (dx != 0 || dy != 0) {
            scrollTo(x, y);
            for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
                listener.onScrolled(this, dx, dy);
            }
        }
    }

    // In this file only smoothScrollToPosition changes the state, and no touch input is handled,
    // so DRAGGING is never reported, unlike androidx.
    void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
                listener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVertical() ? mContentHeight : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isVertical() ? super.computeHorizontalScrollRange() : mContentWidth;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return isVertical() ? super.computeHorizontalScrollExtent() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : mDecorations) {
            decor.onDraw(c, this, mState);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration decor : mDecorations) {
            decor.onDrawOver(c, this, mState);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    // ---- nested types ----

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = -1;
        long mItemId = NO_ID;
        RecyclerView mOwner;
        Adapter mBindingAdapter;
        private boolean mRecyclable = true;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mOwner == null ? NO_POSITION : mPosition;
        }

        public final int getBindingAdapterPosition() {
            return getAdapterPosition();
        }

        public final int getAbsoluteAdapterPosition() {
            return getAdapterPosition();
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final long getItemId() {
            return mItemId;
        }

        public final Adapter getBindingAdapter() {
            return mBindingAdapter;
        }

        /**
         * A plain flag that rebuild never reads; androidx counts nested calls and keeps
         * non-recyclable holders out of the recycling pool.
         */
        public final void setIsRecyclable(boolean recyclable) {
            mRecyclable = recyclable;
        }

        public final boolean isRecyclable() {
            return mRecyclable;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{position=" + mPosition + " type=" + mItemViewType + "}";
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> mObservers = new ArrayList<>();
        private boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            if (mHasStableIds) {
                holder.mItemId = getItemId(position);
            }
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Changing this while observers are registered is accepted here; androidx throws
         * IllegalStateException in that case.
         */
        public void setHasStableIds(boolean hasStableIds) {
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void onViewRecycled(VH holder) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public final boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (mObservers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            // An observer that is not registered is ignored here, while androidx throws
            // IllegalStateException.
            mObservers.remove(observer);
        }

        private List<AdapterDataObserver> observers() {
            return new ArrayList<>(mObservers);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : observers()) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : observers()) o.onItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : observers()) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) o.onItemRangeRemoved(positionStart, itemCount);
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public int getItemCount() {
            return mRecyclerView == null || mRecyclerView.mAdapter == null ? 0 : mRecyclerView.mAdapter.getItemCount();
        }

        public View findViewByPosition(int position) {
            ViewHolder holder = mRecyclerView == null ? null : mRecyclerView.findViewHolderForLayoutPosition(position);
            return holder == null ? null : holder.itemView;
        }

        public void scrollToPosition(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(position);
            }
        }

        public boolean canScrollVertically() {
            // Defaults to true in this stub; the androidx LayoutManager returns false unless a
            // subclass overrides it.
            return true;
        }

        public boolean canScrollHorizontally() {
            return false;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
