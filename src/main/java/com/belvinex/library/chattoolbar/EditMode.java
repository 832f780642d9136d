package com.belvinex.library.chattoolbar;

/** Panel shown under the chat input: none (DEFAULT), the sticker panel or the voice panel. */
public enum EditMode {
    DEFAULT,
    STICKER,
    VOICE
}
