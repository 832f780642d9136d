/*
 * Phases of a slide panel; onSlideStateChanged passes both an old and a new one.
 */
package slidestate;

public enum SlideState {
    IDLE,
    DRAGGING,
    SETTLING
}
