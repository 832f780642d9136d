package slide;

import slidestate.SlideState;

/** A slide panel as seen by the state callbacks of SlidePanelListener. */
public interface SlidePanel {
    SlideState getSlideState();
}
