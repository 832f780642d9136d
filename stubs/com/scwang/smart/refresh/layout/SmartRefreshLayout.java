// Stand-in for SmartRefreshLayout 2.x (not served by any registry here): only the members this app calls.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Hosts one content view with a header above it and a footer below it. Pulling the content (or
 * autoRefresh / autoLoadMore) moves the header or footer through the refresh states and calls the
 * listeners; finishRefresh / finishLoadMore close it again on the main looper.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /**
     * Keeps the library's order of states and listener calls but none of its motion. Every offset
     * change is set in one step by moveSpinner, so header and footer see at most the start and end
     * positions, never animation frames. Finish and auto calls add no timing beyond post and the
     * component's own onFinish wait.
     */
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected View mContent;
    protected RefreshState mState = RefreshState.None;
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mManualLoadMore = false;
    protected boolean mNoMoreData = false;
    /** Content offset: above 0 the header shows, below 0 the footer. */
    protected int mSpinner;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected OnMultiListener mMultiListener;
    private boolean mHeaderInitialized, mFooterInitialized;
    private float mTouchY;
    private boolean mDragging;
    private final int mTouchSlop;
    /**
     * This kernel gives components only getRefreshLayout. The library's kernel also lets a header
     * or footer move the spinner and set the state.
     */
    private final RefreshKernel mKernel = () -> SmartRefreshLayout.this;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (mRefreshFooter == null && sFooterCreator != null) {
            setRefreshFooter(sFooterCreator.createRefreshFooter(getContext(), this));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && !(child instanceof RefreshComponent)) {
            mContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContent) {
            mContent = null;
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mHeaderInitialized = false;
        if (header != null) {
            addView(header.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        mFooterInitialized = false;
        if (footer != null) {
            addView(footer.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footer.setNoMoreData(mNoMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore && listener != null) {
            mEnableLoadMore = true;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setOnMultiListener(OnMultiListener listener) {
        mMultiListener = listener;
        return this;
    }

    // ---- states ----

    protected void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
        if (mMultiListener != null) {
            mMultiListener.onStateChanged(this, old, state);
        }
    }

    private int headerHeight() {
        return mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return mRefreshFooter == null ? 0 : mRefreshFooter.getView().getMeasuredHeight();
    }

    protected void moveSpinner(int spinner, boolean isDragging) {
        mSpinner = spinner;
        int hh = headerHeight();
        int fh = footerHeight();
        if (spinner >= 0 && mRefreshHeader != null) {
            float percent = hh > 0 ? spinner / (float) hh : (spinner > 0 ? 1f : 0f);
            mRefreshHeader.onMoving(isDragging, percent, spinner, hh, hh * 5 / 2);
            if (mMultiListener != null) {
                mMultiListener.onHeaderMoving(mRefreshHeader, isDragging, percent, spinner, hh, hh * 5 / 2);
            }
        }
        if (spinner <= 0 && mRefreshFooter != null) {
            float percent = fh > 0 ? -spinner / (float) fh : (spinner < 0 ? 1f : 0f);
            mRefreshFooter.onMoving(isDragging, percent, -spinner, fh, fh * 5 / 2);
            if (mMultiListener != null) {
                mMultiListener.onFooterMoving(mRefreshFooter, isDragging, percent, -spinner, fh, fh * 5 / 2);
            }
        }
        requestLayout();
    }

    /** Released past the header: RefreshReleased, then Refreshing and the refresh listeners. */
    protected void startRefreshing() {
        int hh = headerHeight();
        notifyStateChanged(RefreshState.RefreshReleased);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, hh, hh * 5 / 2);
            if (mMultiListener != null) {
                mMultiListener.onHeaderReleased(mRefreshHeader, hh, hh * 5 / 2);
            }
        }
        moveSpinner(hh, false);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, hh, hh * 5 / 2);
            if (mMultiListener != null) {
                mMultiListener.onHeaderStartAnimator(mRefreshHeader, hh, hh * 5 / 2);
            }
        }
        notifyStateChanged(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mMultiListener != null) {
            mMultiListener.onRefresh(this);
        }
    }

    protected void startLoading() {
        int fh = footerHeight();
        notifyStateChanged(RefreshState.LoadReleased);
        if (mRefreshFooter != null) {
            mRefreshFooter.onReleased(this, fh, fh * 5 / 2);
            if (mMultiListener != null) {
                mMultiListener.onFooterReleased(mRefreshFooter, fh, fh * 5 / 2);
            }
        }
        moveSpinner(-fh, false);
        if (mRefreshFooter != null) {
            mRefreshFooter.onStartAnimator(this, fh, fh * 5 / 2);
            if (mMultiListener != null) {
                mMultiListener.onFooterStartAnimator(mRefreshFooter, fh, fh * 5 / 2);
            }
        }
        notifyStateChanged(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mMultiListener != null) {
            mMultiListener.onLoadMore(this);
        }
    }

    private void close() {
        moveSpinner(0, false);
        notifyStateChanged(RefreshState.None);
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        post(() -> {
            if (mState != RefreshState.None) {
                return;
            }
            int hh = headerHeight();
            notifyStateChanged(RefreshState.PullDownToRefresh);
            // The offset jumps to half, then the full header height, in two direct calls. The
            // library animates the header open over a duration instead.
            moveSpinner(hh / 2, false);
            moveSpinner(hh, false);
            notifyStateChanged(RefreshState.ReleaseToRefresh);
            startRefreshing();
        });
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        post(() -> {
            if (mState != RefreshState.None) {
                return;
            }
            int fh = footerHeight();
            notifyStateChanged(RefreshState.PullUpToLoad);
            moveSpinner(-fh / 2, false);
            moveSpinner(-fh, false);
            notifyStateChanged(RefreshState.ReleaseToLoad);
            startLoading();
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // Closes on the next loop after only the header's own onFinish wait. The library can also
        // hold a just-opened header for a short minimum time before finishing.
        post(() -> {
            if (mState != RefreshState.Refreshing) {
                return;
            }
            notifyStateChanged(RefreshState.RefreshFinish);
            int wait = 0;
            if (mRefreshHeader != null) {
                wait = mRefreshHeader.onFinish(this, success);
                if (mMultiListener != null) {
                    mMultiListener.onHeaderFinish(mRefreshHeader, success);
                }
            }
            postDelayed(this::close, Math.max(wait, 0));
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(success, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(true, true);
    }

    private RefreshLayout finishLoadMore(boolean success, boolean noMoreData) {
        post(() -> {
            if (noMoreData) {
                setNoMoreData(true);
            }
            if (mState != RefreshState.Loading) {
                return;
            }
            notifyStateChanged(RefreshState.LoadFinish);
            int wait = 0;
            if (mRefreshFooter != null) {
                wait = mRefreshFooter.onFinish(this, success);
                if (mMultiListener != null) {
                    mMultiListener.onFooterFinish(mRefreshFooter, success);
                }
            }
            postDelayed(this::close, Math.max(wait, 0));
        });
        return this;
    }

    // ---- dragging ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mState == RefreshState.None) {
            float dy = ev.getY() - mTouchY;
            boolean down = dy > mTouchSlop && mEnableRefresh && (mContent == null || !mContent.canScrollVertically(-1));
            // Load more starts only from an upward pull or from autoLoadMore. The library by
            // default also starts it by itself when the content scrolls to its end.
            boolean up = dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && (mContent == null || !mContent.canScrollVertically(1));
            mDragging = down || up;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && mState == RefreshState.None;
        }
        // Half the finger distance, with no cap: a 400 px pull gives an offset of 200 however tall
        // the header is. The library instead damps the pull so it slows toward the max drag
        // height.
        int spinner = (int) ((ev.getY() - mTouchY) / 2);
        int hh = headerHeight();
        int fh = footerHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (spinner > 0 && mEnableRefresh) {
                    notifyStateChanged(spinner >= hh ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    moveSpinner(spinner, true);
                } else if (spinner < 0 && mEnableLoadMore) {
                    notifyStateChanged(-spinner >= fh ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    moveSpinner(spinner, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefreshing();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    startLoading();
                } else {
                    notifyStateChanged(mSpinner > 0 ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
                    close();
                }
                return true;
            default:
                return true;
        }
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (child == mContent) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
        int hh = headerHeight();
        if (mRefreshHeader != null && !mHeaderInitialized && hh > 0) {
            mHeaderInitialized = true;
            mRefreshHeader.onInitialized(mKernel, hh, hh * 5 / 2);
        }
        int fh = footerHeight();
        if (mRefreshFooter != null && !mFooterInitialized && fh > 0) {
            mFooterInitialized = true;
            mRefreshFooter.onInitialized(mKernel, fh, fh * 5 / 2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct;
            // Header and footer always slide with the content, and getSpinnerStyle is never read.
            // The library instead places them by their spinner style, for example keeping a
            // FixedBehind header still behind the content.
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                ct = top + mSpinner - child.getMeasuredHeight();
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                ct = bottom + mSpinner;
            } else {
                ct = top + lp.topMargin + mSpinner;
            }
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
