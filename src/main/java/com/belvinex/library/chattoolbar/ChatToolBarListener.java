/*
 * Callbacks the chat toolbar panels raise to the host. StickerToolbar raises onStickerSelected and
 * onStickerStoreClick, and VoiceToolbar raises onStateChanged; a panel whose listener is unset
 * skips the call.
 */
package com.belvinex.library.chattoolbar;

import android.view.View;

import com.belvinex.library.chattoolbar.model.StickersModel;

public interface ChatToolBarListener {
    // 点击发送；返回 true 时清空输入框
    boolean onSendText(String text);

    void onToolBarHeightChanged(int height);

    // 语音：type 1 按下开始录音；type 2 松开结束，state 为 true 表示取消发送
    void onStateChanged(int type, boolean state);

    void onEditModeChanged(EditMode newMode);

    void onStickerSelected(StickersModel stickersModel);

    void onLocationOption(int option);

    void onStickerStoreClick();

    void onTextChanged(String text);

    // 菜单按钮（menu_camera、menu_album、menu_voice、menu_gift、menu_location、menu_sticker）
    void onClick(View v);
}
