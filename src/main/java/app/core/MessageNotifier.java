/*
 * Shows an in-app popup for one received message from a batch and opens that sender's chat when it
 * is tapped. showMessageNotification picks the message and drops it on a series of checks. If it
 * passes, the message goes into pendingMessage and the time into lastNotifyTime before the popup
 * is built. The tap handler later reads pendingMessage in openChat, and getMessagePreview supplies
 * the popup's body text.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.huoxiong.fjyljy.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belvinex.shejiao.activity.ChatActivity;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMessageTable;

import java.util.Collections;
import java.util.List;

import app.dao.ImContactCache;

import app.notification.NotificationBuilder;

import app.util.ImageLoader;

public class MessageNotifier {
    public static MessageNotifier instance;
    public static synchronized MessageNotifier getInstance() {
        if (instance == null) {
            instance = new MessageNotifier();
        }
        return instance;
    }
    public MessageNotifier() {
        lastNotifyTime = 0;
    }
    /**
     * Starts at 0, so the first message always passes the 3-second throttle; it is updated only
     * when a popup is actually shown.
     */
    public long lastNotifyTime;
    /**
     * Read when the popup is tapped, not when it was built, so a tap opens the sender of the
     * latest popup shown.
     */
    public IMessageTable pendingMessage;
    /**
     * Dismisses the popup first, then launches the chat for pendingMessage's sender; the view
     * argument is not used.
     */
    private void openChat(Activity activity, View v) {
        NotificationBuilder.dismiss();
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("to_account", pendingMessage.sender_uid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
    public void showMessageNotification(List<IMessageTable> messages) {
        try {
            if (messages != null && messages.size() != 0) {
                // Reverses the caller's list in place, so the loop finds the last received message
                // in the original order: [A in, B sent, C in] becomes [C, B, A] and C is chosen.
                Collections.reverse(messages);
                IMessageTable incomingMessage = null;
                for (IMessageTable msg :
                        messages) {
                    if (!msg.isSend) {
                        incomingMessage = msg;
                        break;
                    }

                }

                if (incomingMessage == null) {
                    return;
                }

                IMContactTable contact = ImContactCache.getContact(incomingMessage.sender_uid);

                // Only senders already in the contact cache get a popup; nothing is fetched here.
                if (contact == null) {
                    return;
                }

                // at most one notification every 3 seconds
                if (((System.currentTimeMillis() - lastNotifyTime) < 3000)) {

                    // E.g. last popup at 10,000 ms and now 12,500 ms: 2,500 < 3,000, so the
                    // message is dropped without touching lastNotifyTime.
                    return;
                }
                // skip messages older than 6 seconds
                if (System.currentTimeMillis() - incomingMessage.sendTime > 60 * 100) {

                    // 60 * 100 is 6,000 ms: a message sent 7,000 ms ago is skipped, and one sent
                    // 5,000 ms ago goes on.
                    return;
                }
                // E.g. a sender uid of 9,999,999 gets no popup, while 10,000,000 continues.
                if (incomingMessage.sender_uid < 10000000) {

                    return;
                }
                Activity currentActivity = ActivityUtils.getTopActivity();
                // Any open chat screen suppresses the popup, whoever the chat is with.
                if (currentActivity instanceof ChatActivity) {

                    return;
                } else {
                    // Set before the popup is built so the tap handler and the next throttle check
                    // see this message.
                    pendingMessage = incomingMessage;
                    lastNotifyTime = System.currentTimeMillis();
                    NotificationBuilder builder = NotificationBuilder.create(currentActivity, R.layout.custom_notification_layout);
                    builder.setBackgroundColorRes(R.color.app_color_transparent);
                    builder.setCancelable(false);
                    builder.show();
                    builder.setOnClickListener((vie) -> {

                        openChat(currentActivity, vie);
                    });
                    if (builder.getContentView() != null) {
                        RoundedImageView avatarRiv = builder.getContentView().findViewById(R.id.icon);
                        AppCompatTextView titleTv = builder.getContentView().findViewById(R.id.title);
                        AppCompatTextView contentTv = builder.getContentView().findViewById(R.id.text);
                        ImageLoader.load(currentActivity, avatarRiv, contact.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
                        titleTv.setText(contact.nickname);
                        // A type that getMessagePreview does not map yields null text here.
                        contentTv.setText(getMessagePreview(incomingMessage));
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Maps msgType to preview text: types 0, 5 and 7 show the raw content, 1, 2 and 4 a fixed
     * bracketed label, and 3 the content in brackets; any other type returns null.
     */
    public final String getMessagePreview(IMessageTable message) {
        String preview = null;
        try {
            switch (message.msgType) {
                case 0:
                case 5:
                case 7:
                    preview = message.content;
                    break;
                case 1:
                    preview = "[图片]";
                    break;
                case 2:
                    preview = "[语音]";
                    break;
                case 3:
                    // E.g. content "smile" gives "[smile]"; null or empty content gives the fixed
                    // label instead.
                    preview = TextUtils.isEmpty(message.content) ? "[贴图]" : "[" + message.content + "]";
                    break;
                case 4:
                    preview = "[位置]";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return preview;
    }

}
