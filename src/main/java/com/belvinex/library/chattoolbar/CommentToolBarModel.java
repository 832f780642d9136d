package com.belvinex.library.chattoolbar;

/**
 * Input state of the comment toolbar: DEFAULT is collapsed, KEYBOARD has the input focused with the
 * soft keyboard up.
 */
public enum CommentToolBarModel {
    DEFAULT,
    KEYBOARD
}
