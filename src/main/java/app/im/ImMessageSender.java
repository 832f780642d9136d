/*
 * Builds outgoing IM packets (MsgData), serializes them to JSON bytes with Gson, sends them
 * through the TIMClient, and tracks the send state on the stored IMessageTable rows through
 * MessageDao. Every packet starts from buildMsgData, which stamps the sender profile, the server
 * time and client metadata; the typed builders then add one payload and a msgType string. Image
 * and voice chat messages are not sent straight away: their file is uploaded under a stored
 * ossPath first. onUploadSuccess, reached through the UploadManager listener registration, finds
 * the row by the upload's object key and hands it to resendMessage, which sends it. Packet ids
 * returned by the client are written back by updateMessagePacketId.
 */
package app.im;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.huoxiong.fjyljy.R;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.im.bean.IMCommandData;
import com.belvinex.shejiao.im.bean.IMReadData;
import com.belvinex.shejiao.im.bean.IMRecallData;
import com.belvinex.shejiao.im.bean.IMUserData;
import com.belvinex.shejiao.im.bean.Imessage;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.net.OSSFileUploadRequest;
import com.belvinex.tim.TIMClient;

import app.oss.UploadResult;
import app.oss.UploadTask;

import app.proxy.ProxyError;
import app.proxy.ProxyException;

import com.google.gson.Gson;

import app.event.MessageUpdateEvent;

import app.dao.ImContactCache;
import app.dao.MessageDao;

import app.core.AccountManager;
import app.core.LoginManager;
import app.core.RemoteConfig;
import app.core.ServerTimeManager;

import app.upload.UploadListener;
import app.upload.UploadManager;

import app.util.OssPaths;

import org.greenrobot.eventbus.EventBus;

/**
 * Declares no instance fields; its state lives in MessageDao rows, LoginManager's user and the
 * TIMClient held by TimManager.
 */
public class ImMessageSender implements UploadListener {

    public static ImMessageSender instance;

    /**
     * The first call creates the instance and registers it once with UploadManager, so upload
     * callbacks reach onUploadSuccess and onUploadFailed; later calls return the same object
     * without registering again.
     */
    public static ImMessageSender getInstance() {
        if (instance == null) {
            instance = new ImMessageSender();
            UploadManager.getInstance().addListener(instance);
        }

        return instance;
    }

    /**
     * Called after each send with the id the client returned. sendChatMessage also passes null
     * when there is no client, which marks the row as failed. A missing row makes this a no-op,
     * and exceptions from the lookup or save are printed and swallowed.
     */
    public static void updateMessagePacketId(String packetId, String msgId) {
        try {
            IMessageTable iMessageTable = MessageDao.getMessageByMsgId(msgId);
            if (iMessageTable == null) {
                return;
            }
            // No packet id: mark the message with status 2 and notify listeners
            iMessageTable.status = TextUtils.isEmpty(packetId) ? 2 : iMessageTable.status;
            iMessageTable.packetId = packetId;
            MessageDao.saveMessage(iMessageTable);
            if (TextUtils.isEmpty(packetId)) {
                EventBus.getDefault().post(new MessageUpdateEvent(iMessageTable));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes each profile field from the cached contact row for the logged-in uid, falling back to
     * LoginManager's user only when no cached row exists; chatPayModel and reviewStatus always
     * come from the user. With no logged-in user it returns an IMUserData with default values.
     */
    public final IMUserData buildUserData() {
        IMUserData userData = new IMUserData();

        if (LoginManager.getInstance().getUser() != null) {

            IMContactTable imContactTable = ImContactCache.getContact(LoginManager.getInstance().getUser().uid);
            userData.uid = imContactTable != null ? (int) imContactTable.uid : LoginManager.getInstance().getUser().uid;
            userData.sex = imContactTable != null ? imContactTable.sex : LoginManager.getInstance().getUser().sex;
            userData.usersType = imContactTable != null ? imContactTable.UType : LoginManager.getInstance().getUser().UType;
            userData.nickname = imContactTable != null ? imContactTable.nickname : LoginManager.getInstance().getUser().nickname;
            userData.avatarUrl = imContactTable != null ? imContactTable.avatarUrl : LoginManager.getInstance().getUser().avatarUrl;
            userData.isMember = imContactTable != null ? imContactTable.isMember : LoginManager.getInstance().getUser().isMember;
            userData.birthday = imContactTable != null ? imContactTable.birthday : LoginManager.getInstance().getUser().birthday;
            userData.chatPayModel = LoginManager.getInstance().getUser().chatPayModel;
            userData.reviewStatus = LoginManager.getInstance().getUser().reviewStatus;
        }

        return userData;
    }

    /**
     * Finds the message by the object key that uploadImage or uploadVoice stored as its ossPath.
     * Status 4 with a cleared fileUrl is what dispatchMessage later treats as a re-upload under
     * the same ossPath.
     */
    @Override
    public void onUploadFailed(UploadTask uploadTask, ProxyError serviceError, ProxyException clientError) {
        try {
            Log.d("test", "上传失败");
            IMessageTable iMessageTable = MessageDao.getMessageByOssPath(uploadTask.getObjectKey());
            if (iMessageTable != null) {
                iMessageTable.status = 4;
                iMessageTable.fileUrl = null;
                MessageDao.saveMessage(iMessageTable);
                EventBus.getDefault().post(new MessageUpdateEvent(iMessageTable));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadProgress(UploadTask uploadTask, long progress, long total) {
    }

    /**
     * If no row matches the object key, nothing is sent. Otherwise the public URL is the fixed
     * prefix plus the object key.
     */
    @Override
    public void onUploadSuccess(UploadTask uploadTask, UploadResult uploadResult) {
        try {
            Log.d("test", "上传成功");
            IMessageTable iMessageTable = MessageDao.getMessageByOssPath(uploadTask.getObjectKey());
            if (iMessageTable != null) {
                iMessageTable.fileUrl = "https://media-bucket.example/" + uploadTask.getObjectKey();
                iMessageTable.fileSize = uploadTask.getFileSize();
                // The row is saved with fileUrl set before sending, so a later retry through
                // dispatchMessage sees a non-empty fileUrl and sends the message instead of
                // uploading it again.
                MessageDao.saveMessage(iMessageTable);

                resendMessage(iMessageTable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh header on every call, so each packet carries the current profile and server
     * time; fromUid is 0 when no user is logged in.
     */
    public final MsgData buildMsgData() {
        MsgData msgData = new MsgData();
        msgData.userData = buildUserData();
        msgData.timestamp = ServerTimeManager.getInstance().getServerTime();
        msgData.appid = 1023;
        msgData.channel = 1001;
        msgData.platform = "android";
        msgData.osVersion = DeviceUtils.getSDKVersionName();
        msgData.appVersion = AppUtils.getAppVersionName();
        msgData.platformCode = "shejiao_v1";
        msgData.fromUid = LoginManager.getInstance().getUser() != null ? LoginManager.getInstance().getUser().uid : 0;
        return msgData;
    }

    /**
     * Each typed builder starts from a new header and sets one payload field plus its msgType
     * string: read, command, recall or msg.
     */
    public final MsgData buildReadMsgData(IMReadData readData) {
        MsgData msgData = buildMsgData();
        msgData.readData = readData;
        msgData.msgType = "read";
        return msgData;
    }

    public final MsgData buildCommandMsgData(IMCommandData commandData) {
        MsgData msgData = buildMsgData();
        msgData.commandData = commandData;
        msgData.msgType = "command";
        return msgData;
    }

    public final MsgData buildRecallMsgData(IMRecallData recallData) {
        MsgData msgData = buildMsgData();
        msgData.recallData = recallData;
        msgData.msgType = "recall";
        return msgData;
    }

    /**
     * Chat packets also report coinNum in userData, as computed by getAvailableCoins for this
     * particular message.
     */
    public final MsgData buildChatMsgData(Imessage imessage) {
        MsgData msgData = buildMsgData();
        msgData.imessage = imessage;
        msgData.msgType = "msg";
        msgData.userData.coinNum = getAvailableCoins(imessage);
        return msgData;
    }

    /**
     * For msgType 0 to 4 with a logged-in user on chatPayModel 0, returns the wallet balance minus
     * the configured per-message price. For example, 50 coins and a price of 10 give 40, and the
     * result goes negative when the price exceeds the balance. Any other case, or an exception on
     * that path such as a null wallet, falls through to the plain balance below.
     */
    public final int getAvailableCoins(Imessage imessage) {
        try {
            if (imessage != null) {
                int msgType = imessage.msgType;
                if ((msgType == 0 ||
                        msgType == 1 ||
                        msgType == 2 ||
                        msgType == 3 ||
                        msgType == 4) &&
                        LoginManager.getInstance().getUser() != null &&
                        LoginManager.getInstance().getUser().chatPayModel == 0) {
                    return LoginManager.getInstance().getUser().wallet.coinNum - RemoteConfig.getInstance().getConfig().getMsgCoinPrice();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Plain balance: 0 when there is no user or no wallet.
        return LoginManager.getInstance().getUser() != null && LoginManager.getInstance().getUser().wallet != null ?
                LoginManager.getInstance().getUser().wallet.coinNum : 0;
    }

    /**
     * Types 6 and 7 only produce a tips message to the conversation peer. Otherwise both a client
     * and a logged-in user are required, or nothing happens. Status 2 or 3 sends at once, except
     * an image or voice not uploaded yet, which is uploaded first; status 4 restarts the upload
     * under the stored ossPath. onUploadSuccess then completes the send. Any other status does
     * nothing.
     */
    public void dispatchMessage(IMessageTable messageTable, int type, int toUid) {
        try {
            if(type == 6||type == 7){
                // Tips go to the conversation target's account; toUid is not used on this path.
                sendTipsMessage(type,messageTable.conversation.getTarget().to_account);
            }else{
                TIMClient client = TimManager.getInstance().getClient();
                if(client != null && LoginManager.getInstance().getUser() != null) {
                    Imessage imessage = new Imessage();
                    imessage.msgId = messageTable.msgId;
                    imessage.msgType = messageTable.msgType;
                    imessage.content = messageTable.content;
                    imessage.toAccount = messageTable.conversation.getTarget().to_account;
                    imessage.sendUid = LoginManager.getInstance().getUser().uid;
                    imessage.fileUrl = messageTable.fileUrl;
                    // localPath stays null on the outgoing copy, so the JSON never carries a
                    // device file path; the upload branch below reads the path from messageTable
                    // instead.
                    imessage.localPath = null;
                    imessage.fileSize = messageTable.fileSize;
                    imessage.imgW = messageTable.imgW;
                    imessage.imgH = messageTable.imgH;
                    imessage.isGif = messageTable.isGif;
                    imessage.duration = messageTable.duration;
                    imessage.stickerId = messageTable.stickerId;
                    imessage.stickerUri = messageTable.stickerUri;
                    imessage.stickerAnimatedUri = messageTable.stickerAnimatedUri;
                    imessage.latitude = messageTable.latitude;
                    imessage.longitude = messageTable.longitude;
                    imessage.address = messageTable.address;
                    imessage.addressTitle = messageTable.addressTitle;
                    // For example, a voice row with status 3 and a null fileUrl goes to
                    // uploadVoice with the row's localPath; the actual send happens later in
                    // onUploadSuccess through resendMessage.
                    if((messageTable.status == 2||messageTable.status == 3) && (messageTable.msgType == 1||messageTable.msgType == 2) && TextUtils.isEmpty(messageTable.fileUrl)){
                        // 未上传的图片或语音先上传，上传成功后再发送
                        if (messageTable.msgType == 1) uploadImage(messageTable.msgId); else uploadVoice(messageTable.localPath, messageTable.msgId);
                    }else if(messageTable.status == 2||messageTable.status == 3){
                        MsgData msgData = buildChatMsgData(imessage);
                        // The packet is addressed to the toUid argument, while imessage.toAccount
                        // comes from the conversation target.
                        msgData.toUid = toUid;

                        // 发送
                        msgData.packetId = client.sendMessage(String.valueOf(toUid), (new Gson().toJson(msgData)).getBytes());

                        updateMessagePacketId(msgData.packetId, messageTable.msgId);
                    }else if(messageTable.status == 4){
                        // Reuses the ossPath stored by the earlier upload, so the success or
                        // failure callback finds this same row by its key.
                        OSSFileUploadRequest Oss = new OSSFileUploadRequest();
                        Oss.request("media-bucket",messageTable.ossPath,messageTable.localPath);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 7 selects the first string resource and type 6 the second; any other type leaves
     * tipsMsg null and nothing happens. The tip is built as msgType 7 with a freshly generated
     * msgId and passed to ImMessageDispatcher.dispatch; this method makes no TIMClient send.
     */
    public final void sendTipsMessage(int type, int currentUid) {
        try {
            String tipsMsg = null;
            if (type == 7) {
                tipsMsg = AccountManager.getInstance().getContext().getString(R.string.im_message_center_tips_01);
            } else if (type == 6) {
                tipsMsg = AccountManager.getInstance().getContext().getString(R.string.im_message_center_tips_02);
            }

            if (!TextUtils.isEmpty(tipsMsg)&&LoginManager.getInstance().getUser()!=null) {
                Imessage imessage = new Imessage();
                imessage.msgId = AccountManager.getInstance().generateMsgId();
                imessage.msgType = 7;
                imessage.content = tipsMsg;
                imessage.toAccount = currentUid;
                imessage.status = 0;
                imessage.sendUid = LoginManager.getInstance().getUser().uid;

                MsgData msgData = buildChatMsgData(imessage);
                ImMessageDispatcher.getInstance().dispatch(msgData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the referenced message is stored, its conversation target has
     * isTipsPublishDynamic false, and a user is logged in. It builds a contentless msgType 101
     * message with a new msgId and passes it to ImMessageDispatcher.dispatch without a TIMClient
     * send.
     */
    public final void sendDynamicTips(int to_account, String msgId) {
        try {
            IMessageTable iMessageTable = MessageDao.getMessageByMsgId(msgId);
            if (iMessageTable != null && !iMessageTable.conversation.getTarget().isTipsPublishDynamic&&LoginManager.getInstance().getUser()!=null) {
                Imessage imessage = new Imessage();
                imessage.msgId = AccountManager.getInstance().generateMsgId();
                imessage.msgType = 101;
                imessage.toAccount = to_account;
                imessage.status = 0;
                imessage.sendUid = LoginManager.getInstance().getUser().uid;

                MsgData msgData = buildChatMsgData(imessage);
                ImMessageDispatcher.getInstance().dispatch(msgData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped silently when there is no client. The returned packetId is set only on this local
     * msgData and is not written to any row. Unlike the chat paths there is no try/catch, so
     * exceptions reach the caller; sendReadReceipt and sendRecall follow the same pattern.
     */
    public void sendCommand(IMCommandData cmdData) {
        TIMClient client = TimManager.getInstance().getClient();
        if (client != null) {
            MsgData msgData = buildCommandMsgData(cmdData);
            msgData.packetId = client.sendMessage(String.valueOf(cmdData.toAccount), (new Gson().toJson(msgData)).getBytes());
        }
    }

    public void sendReadReceipt(IMReadData readData) {
        TIMClient client = TimManager.getInstance().getClient();
        if (client != null) {
            MsgData msgData = buildReadMsgData(readData);
            msgData.packetId = client.sendMessage(String.valueOf(readData.toUid), (new Gson().toJson(msgData)).getBytes());
        }
    }

    /**
     * The packet is dispatched through ImMessageDispatcher before any status or client check. So
     * even a status 6 or 7 message, or one sent with no client available, has already been
     * dispatched, and the dynamic-tips check also runs first.
     */
    public void sendChatMessage(Imessage imessage, int toUid) {
        try {
            MsgData msgData = buildChatMsgData(imessage);
            msgData.toUid = toUid;

            ImMessageDispatcher.getInstance().dispatch(msgData);

            sendDynamicTips(imessage.toAccount, imessage.msgId);

            if (imessage.status == 6 ||
                    imessage.status == 7) {
                // Status 6 or 7 only produces a tips message, nothing is sent
                sendTipsMessage(imessage.status, imessage.toAccount);

                return;
            }

            TIMClient client = TimManager.getInstance().getClient();
            if (client == null) {
                // Without a client, the null packet id sets the row to status 2 and posts an
                // update, so the message appears as failed.
                updateMessagePacketId(null, imessage.msgId);
                return;
            }

            // Images upload from the row's stored localPath, while voice uses imessage.localPath
            // and writes it onto the row; both are sent later from onUploadSuccess.
            if (imessage.msgType == 1) {
                // 图片上传
                uploadImage(imessage.msgId);
            } else if (imessage.msgType == 2) {
                // 语音上传
                uploadVoice(imessage.localPath, imessage.msgId);
            } else {
                // 发送
                msgData.packetId = client.sendMessage(String.valueOf(toUid), (new Gson().toJson(msgData)).getBytes());

                updateMessagePacketId(msgData.packetId, imessage.msgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendRecall(IMRecallData recallData) {
        TIMClient client = TimManager.getInstance().getClient();
        if (client != null) {
            MsgData msgData = buildRecallMsgData(recallData);
            msgData.packetId = client.sendMessage(String.valueOf(recallData.toAccount), (new Gson().toJson(msgData)).getBytes());
        }
    }

    /**
     * Unlike dispatchMessage, this copies only the text and media fields, with no sticker or
     * location fields, and addresses the packet to the row's realToAccount instead of a
     * caller-supplied uid. Nothing is sent without a client and a logged-in user.
     */
    public final void resendMessage(IMessageTable iMessageTable) {
        try {
            TIMClient client = TimManager.getInstance().getClient();
            if (client != null && LoginManager.getInstance().getUser() != null) {
                Imessage imessage = new Imessage();
                imessage.msgId = iMessageTable.msgId;
                imessage.msgType = iMessageTable.msgType;
                imessage.content = iMessageTable.content;
                imessage.toAccount = iMessageTable.conversation.getTarget().to_account;
                imessage.sendUid = LoginManager.getInstance().getUser().uid;
                imessage.fileUrl = iMessageTable.fileUrl;
                imessage.localPath = null;
                imessage.fileSize = iMessageTable.fileSize;
                imessage.imgW = iMessageTable.imgW;
                imessage.imgH = iMessageTable.imgH;
                imessage.isGif = iMessageTable.isGif;
                imessage.duration = iMessageTable.duration;

                MsgData msgData = buildChatMsgData(imessage);
                msgData.toUid = iMessageTable.realToAccount;

                // 发送
                msgData.packetId = client.sendMessage(String.valueOf(msgData.toUid), (new Gson().toJson(msgData)).getBytes());

                updateMessagePacketId(msgData.packetId, iMessageTable.msgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void uploadImage(String msgId) {
        try {
            IMessageTable iMessageTable = MessageDao.getMessageByMsgId(msgId);
            if (iMessageTable == null) {
                return;
            }

            // The key is the image folder plus a freshly generated id and the MD5 of the local
            // file, so every call produces a new key even for the same file.
            iMessageTable.ossPath = OssPaths.buildPath("shejiao_v2/im/image/",
                    AccountManager.getInstance().generateMsgId(),
                    FileUtils.getFileMD5ToString(iMessageTable.localPath));

            // Saved before the upload request so the upload callbacks can find this row by its
            // ossPath.
            MessageDao.saveMessage(iMessageTable);

            OSSFileUploadRequest Oss = new OSSFileUploadRequest();
            Oss.request("media-bucket",iMessageTable.ossPath,iMessageTable.localPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same key scheme as uploadImage under the voice folder, except that the file path comes from
     * the caller and is also stored on the row. A missing row means no upload is started.
     */
    public final void uploadVoice(String localPath, String msgId) {
        try {
            IMessageTable iMessageTable = MessageDao.getMessageByMsgId(msgId);
            if (iMessageTable != null) {
                String ossPath = OssPaths.buildPath("shejiao_v2/im/voice/",
                        AccountManager.getInstance().generateMsgId(),
                        FileUtils.getFileMD5ToString(localPath));

                iMessageTable.localPath = localPath;
                iMessageTable.ossPath = ossPath;

                MessageDao.saveMessage(iMessageTable);

                OSSFileUploadRequest Oss = new OSSFileUploadRequest();
                Oss.request("media-bucket",ossPath,localPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
