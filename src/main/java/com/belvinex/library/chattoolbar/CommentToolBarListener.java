/*
 * Callbacks from CommentToolBar for send taps and input state changes.
 */
package com.belvinex.library.chattoolbar;

public interface CommentToolBarListener {
    // 点击发送，text 为输入框原文
    void onSend(String text);

    // 输入状态变化
    void onModelChanged(CommentToolBarModel model);
}
