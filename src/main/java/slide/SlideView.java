/*
 * The view's scrollX is the slide position, from 0 (closed) to maxScrollX, the last child's width,
 * which onLayout sets by placing that child just past the right edge. onInterceptTouchEvent claims
 * a gesture that moves mostly sideways past the touch slop. onTouchEvent then follows the finger
 * and, on release, hands off to settleTo, which animates over 200 ms and ends in finishSettle.
 * Only finishSettle changes opened; state moves from IDLE to DRAGGING to SETTLING and back, and
 * every step is reported to the SlidePanelListeners.
 */
package slide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import slidelistener.SlidePanelListener;
import slidestate.SlideState;

/**
 * Horizontal slide panel: the last child lies past the right edge and slides in when the view is
 * dragged to the left (or open() is called); the other children fill the view as in a FrameLayout.
 * Releasing past half way opens, otherwise closes.
 */
public class SlideView extends FrameLayout implements SlideItem, SlidePanel {
    private final List<SlidePanelListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private SlideState state = SlideState.IDLE;
    private int maxScrollX;
    private float downX, downY, lastX;
    /**
     * Whether the panel last settled open; the scroll position can sit between the ends while
     * dragging or animating.
     */
    private boolean opened;
    private ValueAnimator animator;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSlideListener(SlidePanelListener listener) {
        listeners.add(listener);
    }

    public void removeSlideListener(SlidePanelListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int range = 0;
        if (getChildCount() > 1) {
            View panel = getChildAt(getChildCount() - 1);
            int width = right - left;
            panel.layout(width, panel.getTop(), width + panel.getMeasuredWidth(), panel.getBottom());
            range = panel.getMeasuredWidth();
        }
        // Runs only when the range changes: listeners hear the new bounds and the scroll snaps to
        // the end that matches opened, so a panel widened from 80 to 120 px while open jumps to
        // 120.
        if (range != maxScrollX) {
            maxScrollX = range;
            for (SlidePanelListener l : new ArrayList<>(listeners)) l.onSlideRangeChanged(this, 0, maxScrollX);
            scrollTo(opened ? maxScrollX : 0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With one child, or a zero-width last child, there is nothing to slide, so touches pass
        // through untouched.
        if (maxScrollX == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // A touch on an open panel is reported as holding, before any drag is decided.
                if (opened) {
                    for (SlidePanelListener l : new ArrayList<>(listeners)) l.onSlideHolding(this, false);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only sideways moves count: with a slop of 8 px, a move of dx 12, dy 5 starts a
                // drag, while dx 12, dy 20 leaves the gesture to the children or a scrolling
                // parent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    startDrag(ev.getX());
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (maxScrollX == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Consumed so that later moves of a touch no child took come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state != SlideState.DRAGGING) {
                    if (Math.abs(ev.getX() - downX) <= touchSlop) return true;
                    startDrag(ev.getX());
                }
                // A finger moving left raises scrollX: lastX 300 to x 290 adds 10, which moveTo
                // then clamps.
                moveTo(getScrollX() + (int) (lastX - ev.getX()));
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == SlideState.DRAGGING) {
                    for (SlidePanelListener l : new ArrayList<>(listeners)) {
                        l.onSlideDragEnded(this, (int) (ev.getX() - downX), (int) (ev.getY() - downY));
                    }
                    // Half way decides: with maxScrollX 120, a release at scroll 61 opens and one
                    // at 60 closes.
                    settleTo(getScrollX() > maxScrollX / 2);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(float x) {
        if (animator != null) animator.cancel();
        lastX = x;
        setState(SlideState.DRAGGING);
        for (SlidePanelListener l : new ArrayList<>(listeners)) l.onSlideDragStarted(this);
    }

    private void moveTo(int x) {
        int old = getScrollX();
        x = Math.max(0, Math.min(maxScrollX, x));
        if (x == old) return;
        scrollTo(x, 0);
        for (SlidePanelListener l : new ArrayList<>(listeners)) {
            if (state == SlideState.SETTLING) l.onSlideSettling(this, x, 0);
            l.onSlideScrolled(this, x, 0);
            // Visibility is reported when the panel leaves 0 or returns to 0.
            if (old == 0) l.onSlideVisibilityChanged(this, true);
            else if (x == 0) l.onSlideVisibilityChanged(this, false);
        }
    }

    private void settleTo(boolean open) {
        int target = open ? maxScrollX : 0;
        if (animator != null) animator.cancel();
        setState(SlideState.SETTLING);
        animator = ValueAnimator.ofInt(getScrollX(), target).setDuration(200);
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            // A cancelled animation, whether by a new drag or a new settle, must not run
            // finishSettle, which would overwrite the state the newer one set.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled) finishSettle(open);
            }
        });
        animator.start();
    }

    private void finishSettle(boolean open) {
        moveTo(open ? maxScrollX : 0);
        // Opened and closed are reported only when the settled end differs from before; settled is
        // reported every time.
        boolean changed = opened != open;
        opened = open;
        setState(SlideState.IDLE);
        for (SlidePanelListener l : new ArrayList<>(listeners)) {
            l.onSlideSettled(this);
            if (changed && open) l.onSlideOpened(this, false, 1f, getScrollX(), 0, 1);
            if (changed && !open) l.onSlideClosed(this, false, 0f, getScrollX(), 0, -1);
        }
    }

    private void setState(SlideState newState) {
        if (state == newState) return;
        SlideState old = state;
        state = newState;
        for (SlidePanelListener l : new ArrayList<>(listeners)) l.onSlideStateChanged(this, old, newState);
    }

    @Override
    public SlideState getSlideState() {
        return state;
    }

    @Override
    public boolean isOpened() {
        return opened;
    }

    @Override
    public void open() {
        // Always animates, even when already at the target, and in that case fires settled but no
        // opened event.
        settleTo(true);
    }

    @Override
    public void close() {
        settleTo(false);
    }
}
