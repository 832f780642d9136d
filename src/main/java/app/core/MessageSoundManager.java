/*
 * Plays the new-message sound and vibration for a batch of incoming messages. Alerts are throttled
 * and filtered by the user's notification settings from NotifySettingManager.
 */
package app.core;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.huoxiong.fjyljy.R;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.model.UsersNotifySettingModel;

import im.ImSession;

import java.util.List;

public class MessageSoundManager {
    public static MessageSoundManager instance;
    public synchronized static MessageSoundManager getInstance() {
        if (instance == null) {
            instance = new MessageSoundManager();
        }
        return instance;
    }

    public long lastPlayTime = 0;

    public void playNotificationSound(List<IMessageTable> list){
        try {
            // A batch stays silent unless at least one message was received, not sent, in a
            // conversation other than the one currently open. An empty list stays silent too.
            boolean isFromSelf=true;
            for (IMessageTable iMessageTable:list) {
                if (!iMessageTable.isSend&&!(iMessageTable.conversation.getTarget().session_id.equals(ImSession.getInstance().currentSessionId))) {
                    isFromSelf = false;
                    break;
                }
            }
            // Throttles alerts to one per 1500 ms. A batch arriving 1000 ms after the last alert
            // plays nothing, and lastPlayTime is not updated for it.
            if (!isFromSelf && (System.currentTimeMillis() - lastPlayTime >1500)) {
                lastPlayTime = System.currentTimeMillis();

                UsersNotifySettingModel tmpModel = NotifySettingManager.getInstance().getSetting();
                // A missing setting counts as enabled for both sound and vibration.
                if (tmpModel==null||tmpModel.isNotifySound) {
                    Uri uri = Uri.parse("android.resource://" + AppUtils.getAppPackageName() + "/" + R.raw.sms_message);
                    Ringtone ringtone = RingtoneManager.getRingtone(AccountManager.getInstance().getActivity(), uri);
                    ringtone.play();
                }

                if (tmpModel!=null&&(!tmpModel.isNotifyShock)) return;
                // Pattern in ms: no delay, vibrate 250, pause 250, vibrate 250. The -1 plays it
                // once without repeating.
                long[] vibratePattern = {0, 250, 250, 250};
                VibrateUtils.vibrate(vibratePattern, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
