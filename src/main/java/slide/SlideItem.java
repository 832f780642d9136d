package slide;

/** Something that slides open and closed. */
public interface SlideItem {
    boolean isOpened();

    void open();

    void close();
}
