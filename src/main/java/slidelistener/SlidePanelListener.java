/*
 * Callback contract for a sliding panel. It reports an item's scroll range, changes between
 * SlideState values, the start and end of a drag, settling and settled points, and open and close
 * progress with a signed direction. It also reports plain scroll offsets, a hold while the panel
 * is open, and visibility changes. Each callback receives the panel, an item or a view, depending
 * on the event.
 */
package slidelistener;

import androidx.annotation.NonNull;

import slide.SlidePanel;
import slide.SlideItem;
import slide.SlideView;
import slidestate.SlideState;

public interface SlidePanelListener {
    void onSlideRangeChanged(SlideItem slideItem, int minScrollX, int maxScrollX);

    void onSlideStateChanged(@NonNull SlidePanel slidePanel, @NonNull SlideState oldState, @NonNull SlideState newState);

    void onSlideDragStarted(@NonNull SlidePanel slidePanel);

    void onSlideDragEnded(SlideItem slideItem, int dragX, int dragY);

    void onSlideSettling(SlideView slideView, int scrollX, int scrollY);

    void onSlideSettled(@NonNull SlidePanel slidePanel);

    // direction: 1 opening, -1 closing
    void onSlideOpened(SlideItem slideItem, boolean openLeft, float relativeScrollOffset, int scrollX, int scrollY, int direction);

    void onSlideClosed(SlideView slideView, boolean openLeft, float relativeScrollOffset, int scrollX, int scrollY, int direction);

    void onSlideScrolled(SlideView slideView, int scrollX, int scrollY);

    // 面板打开时按住
    void onSlideHolding(SlideView slideView, boolean slideRootItem);

    void onSlideVisibilityChanged(SlideItem slideItem, boolean isVisible);
}
