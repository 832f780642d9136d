/*
 * Runs a one-to-one chat screen for the account id passed in the intent. It loads stored messages
 * page by page into a MessageAdapter and keeps that list in step with add, update, delete,
 * send-status and read events received over EventBus. Text, sticker, image, voice and location
 * input becomes an Imessage that ImMessageSender sends, but only after checkSendPermission applies
 * the free-chat, coin and membership rules that ConversationInfoLoader refreshes from the server.
 * State shared across methods includes sessionId, which onResume publishes to ImSession and
 * onPause clears, playingPosition for voice playback, and voiceFile for a recording in progress.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.belvinex.library.chattoolbar.model.StickerPacksModel;
import com.belvinex.library.chattoolbar.model.StickersModel;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMConversationLineTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.db.table.UsersContactTable;
import com.belvinex.shejiao.fragment.CoinTopupBottomSheetDialogFragment;
import com.belvinex.shejiao.fragment.GiftStoreBottomSheetDialogFragment;
import com.belvinex.shejiao.fragment.MemberBottomSheetDialogFragment;
import com.belvinex.shejiao.im.bean.IMReadData;
import com.belvinex.shejiao.im.bean.IMRecallData;
import com.belvinex.shejiao.im.bean.Imessage;
import com.belvinex.shejiao.model.ChatConversationInfoModel;
import com.belvinex.shejiao.model.CoinPriceModel;
import com.belvinex.shejiao.model.GiftStoreModel;
import com.belvinex.shejiao.model.MapInfoModel;
import com.belvinex.shejiao.model.MemberPriceModel;
import com.belvinex.shejiao.model.PoiModel;
import com.belvinex.shejiao.model.SendGiftModel;
import com.belvinex.shejiao.model.WalletModel;
import com.belvinex.shejiao.net.ChatConversationInfoRequest;
import com.belvinex.shejiao.net.IMContactListRequest;
import com.belvinex.shejiao.net.ImConversationLineRequest;
import com.belvinex.shejiao.net.SendGiftRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.belvinex.shejiao.ui.widget.AudioPlayAnimView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import audio.AudioRequest;
import audio.VoicePlayer;
import audio.VoiceRecorder;

import listdialog.ListDialogBuilder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import messagelist.MessageAdapter;

import databinding.ActivityChatBinding;
import app.databinding.Dialog12Binding;
import databinding.DialogFreezeBinding;

import app.dao.BlacklistCache;
import app.dao.ConversationLineDao;
import app.dao.ImContactCache;
import app.dao.MessageDao;
import app.dao.StickerPackDao;
import app.dao.ThreadUtil;
import app.dao.UsersContactDao;

import pay.PayManager;

import events.ChatInitEvent;
import events.ConversationReadEvent;
import events.ImAddEvent;
import events.ImDeleteEvent;
import app.event.ImEvent;
import events.ImSendStatusEvent;
import app.event.MessageUpdateEvent;
import events.StickerPacksAddEvent;
import events.StickerPacksRemoveEvent;
import events.WechatPayEvent;

import app.core.AccountManager;
import core.FreeChatConfig;
import core.LocationHelper;
import app.core.LoginManager;
import app.core.RemoteConfig;
import app.core.ServerTimeManager;

import io.reactivex.rxjava3.core.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import app.permission.ChatPermissions;


import util.AppDirs;
import util.ImageEngine;
import image.ImageUtils;
import util.MessageConverter;
import app.prefs.PrefsHelper;

import com.belvinex.library.chattoolbar.ChatToolBarListener;
import com.belvinex.library.chattoolbar.EditMode;

import picture.PictureSelectorHelper;

import app.ui.ConfirmDialogs;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.im.ImMessageSender;
import im.ImSession;
import im.ImSessions;

import graphics.DrawableUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The RuntimePermissions annotation hands this class to the permissions library, which ties each
 * NeedsPermission method to the OnShowRationale, OnPermissionDenied and OnNeverAskAgain handlers
 * declared for the same permission set.
 */
@RuntimePermissions
public class ChatActivity extends BaseActivity {

    /**
     * Rows per page, used for the first load and for each load-more. A page shorter than this
     * turns paging off.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Request code for ShareLocationActivity. onActivityResult reads the "poi" extra only for this
     * code.
     */
    public static final int REQUEST_CODE_LOCATION = 103;
    public ActivityChatBinding binding;
    // bottom
    public int keyboardHeight = 0;
    // message
    public int toAccount;
    /**
     * Built from toAccount by ImSessions.buildSessionId. The event handlers compare an event's
     * conversation session_id against it so that messages from other chats are ignored.
     */
    public String sessionId;
    /**
     * Backing list that initMessageList passes to MessageAdapter. loadMessages clears and refills
     * this same object, and the event handlers use its indexes as adapter positions.
     */
    public List<IMessageTable> messages;
    public MessageAdapter adapter;
    /**
     * Message to open at, looked up from the to_top_imessage_id extra. loadMessages loads forward
     * from it and then nulls it, so any later reload returns to the latest page.
     */
    public IMessageTable topMessage;
    /**
     * Profile of the other party. It starts from ImContactCache and is replaced by
     * ContactListLoader; its nickname sets the title and it supplies the name and avatar for the
     * gift sheet.
     */
    public IMContactTable contact;
    /**
     * Conversation row for sessionId, set by loadMessages. onLoadMoreMessages does nothing while
     * it is null.
     */
    public ConversationTable conversation;
    // audio
    public int playingPosition = -1;
    /**
     * Shared instance from VoiceRecorder.getInstance. Toolbar state changes drive it through
     * startVoiceRecord and stopVoiceRecord.
     */
    public VoiceRecorder voiceRecorder;
    /**
     * Shared player. One voice row plays at a time, and playingPosition tracks which one, with -1
     * meaning none.
     */
    public VoicePlayer voicePlayer;
    /**
     * Output file of the current recording. startVoiceRecord sets it and stopVoiceRecord sets it
     * back to null, so a non-null value means this screen started a recording.
     */
    public File voiceFile;
    /**
     * Latest server reply from ConversationInfoLoader, or null after a failed reply.
     * getReceiverUid and the send-frequency check in checkSendPermission read it.
     */
    public ChatConversationInfoModel conversationInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The binding must already be set as content view before initFromIntent touches its views.
        // initToolBarListener runs after initFromIntent because it registers on voiceRecorder,
        // which initFromIntent assigns.
        initFromIntent();
        initToolBarListener();
    }

    /**
     * Reads to_account and to_top_imessage_id and builds the session. With a non-zero account and
     * a session id, it sets up the toolbar, the list, the contact title, the server loaders and
     * the bottom bar. Otherwise it shows an error dialog whose OK button finishes the screen.
     */
    public void initFromIntent() {
        try {
            Intent intent = getIntent();
            toAccount = intent.getIntExtra("to_account", 0);
            sessionId = ImSessions.buildSessionId(toAccount);
            // When the extra is missing, id 0 is passed to getMessageById. A null result only
            // means the list opens at the latest messages.
            topMessage = MessageDao.getMessageById(getIntent().getLongExtra("to_top_imessage_id", 0L));
            messages = new ArrayList<>();
            // Recorder and player are assigned before the account check, so initToolBarListener
            // finds voiceRecorder set even when the account is invalid.
            voiceRecorder = VoiceRecorder.getInstance();
            voicePlayer = VoicePlayer.getInstance();
            // check session id
            if (toAccount != 0 && !TextUtils.isEmpty(sessionId)) {
                // bottom
                initKeyboardHeight();
                // message
                initMessageList();
                // load contact list
                contact = ImContactCache.getContact(toAccount);
                // A cached contact sets the title at once; ContactListLoader overwrites it when
                // the server answers.
                if (contact != null) {
                    setTitleText(contact.nickname);
                }
                // Both parties' profiles are requested together. ContactListLoader keeps the
                // peer's entry as contact and caches the current user's entry.
                List<Integer> uids = new ArrayList<>();
                uids.add(toAccount);
                uids.add(LoginManager.getInstance().getUser().uid);
                new ContactListLoader().request(uids);
                // load conversation info
                new ConversationInfoLoader().request(toAccount);
                // load conversation line
                if (!isContactOrConversation()) {
                    // Requested only when no UsersContactTable row and no stored conversation line
                    // exist. ConversationLineLoader saves the result and calls
                    // invalidateOptionsMenu, so the menu is rebuilt with the setting item.
                    new ConversationLineLoader().request(toAccount);
                }
                // show and hide bottom bar
                if (toAccount == 10000) {
                    // Account 10000 gets no input bar. onCreateOptionsMenu, the gift and avatar
                    // taps and the long-press menu also skip this account.
                    binding.bottomBar.setVisibility(View.GONE);
                } else {
                    binding.bottomBar.setVisibility(View.VISIBLE);
                }
            } else {
                // Reached when the account is 0 or no session id could be built; onExitDialogClick
                // closes the screen.
                ConfirmDialogs.showInfo(
                        this,
                        getString(R.string.tips),
                        getString(R.string.users_account_error),
                        getString(R.string.ok),
                        this::onExitDialogClick
                );
            }
            // menu gift
            binding.chatToolBar.setMenuGiftVisibility(AccountManager.getInstance().isFreeChat() ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OK handler of the account error dialog: dismisses the dialog, then finishes the activity.
     */
    private void onExitDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Restores the keyboard height last saved under keyboard_height, so toolbar panels open at the
     * size the keyboard had before. Sets the image engine and fills the sticker panel.
     */
    public void initKeyboardHeight() {
        try {
            keyboardHeight = PrefsHelper.getInt(this, "keyboard_height");
            binding.chatToolBar.setToolBarHeight(keyboardHeight);
            binding.chatToolBar.setImageEngine(new ImageEngine());
            loadStickerPacks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the packs from StickerPackDao into the sticker panel. The pack add and remove events
     * call it again so the panel follows the store.
     */
    public void loadStickerPacks() {
        try {
            List<StickerPacksModel> models = StickerPackDao.findAllStickerPackModels();
            binding.chatToolBar.getStickerToolbar().setStickerData(models);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the adapter over a fresh list, loads the first page, then wires the row tap and
     * long-press handlers.
     */
    public void initMessageList() {
        try {
            messages = new ArrayList<>();
            // The adapter keeps this same list object, which loadMessages later refills in place.
            adapter = new MessageAdapter(messages);
            binding.messageList.setAdapter(adapter);
            loadMessages();
            // item click
            adapter.setOnItemChildClickListener(this::onItemChildClick);
            // Long presses go to onItemChildLongClick, which may open the copy, recall and delete
            // menu.
            adapter.setOnItemChildLongClickListener(this::onItemChildLongClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the chat toolbar callbacks: text and sticker sending, keyboard height, start and stop
     * of voice recording, edit mode, location and the menu buttons. It also registers the recorder
     * error callback and the list's load-more handler.
     */
    public void initToolBarListener() {
        try {
            binding.chatToolBar.setChatToolBarListener(new ChatToolBarListener() {
                @Override
                public boolean onSendText(String text) {
                    // check send permission
                    if (!checkSendPermission()) {
                        // The returned boolean goes back to the toolbar. It is false only when
                        // sending is not allowed; blank text still returns true.
                        return false;
                    }
                    // send text
                    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                        // Text consisting only of whitespace fails the trim check and is not sent.
                        // Text goes out as type 0, with its status from getSendStatus, to
                        // getReceiverUid, which may be the server's toUid rather than toAccount.
                        Imessage imessage = new Imessage();
                        imessage.msgId = AccountManager.getInstance().generateMsgId();
                        imessage.msgType = 0;
                        imessage.content = text;
                        imessage.toAccount = toAccount;
                        imessage.status = getSendStatus();
                        imessage.sendUid = LoginManager.getInstance().getUser().uid;
                        ImMessageSender.getInstance().sendChatMessage(imessage, getReceiverUid());
                    }
                    return true;
                }

                @Override
                public void onToolBarHeightChanged(int height) {
                    // Heights of 300 or less are ignored. A changed larger height, e.g. 820
                    // replacing 760, resizes the toolbar and is saved for initKeyboardHeight.
                    if (height > 300 && keyboardHeight != height) {
                        keyboardHeight = height;
                        binding.chatToolBar.setToolBarHeight(height);
                        PrefsHelper.putInt(ChatActivity.this, "keyboard_height", height);
                    }
                }

                @Override
                public void onStateChanged(int type, boolean state) {
                    // Type 1 begins a recording, first stopping any playing voice row so that
                    // player and recorder do not run together. Type 2 ends the recording, and
                    // state is passed on as the cancel flag of stopVoiceRecord.
                    if (type == 1) {
                        stopVoice(playingPosition);
                        startVoiceRecord();
                    } else if (type == 2) {
                        stopVoiceRecord(state);
                    }
                }

                @Override
                public void onEditModeChanged(EditMode newMode) {
                    try {
                        if (newMode != EditMode.DEFAULT) {
                            // Opening any panel scrolls to the last row so the newest message
                            // stays in view. For an empty list the index stays 0.
                            binding.messageList.scrollToPosition(adapter.getItemCount() > 0 ? adapter.getItemCount() - 1 : 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStickerSelected(StickersModel stickersModel) {
                    // check send permission
                    if (!checkSendPermission()) {
                        return;
                    }
                    // send sticker
                    if (stickersModel == null) {
                        return;
                    }
                    // Stickers go out as type 3, with the title as content and the id plus static
                    // and animated uri attached. The model's long id is narrowed to int.
                    Imessage imessage = new Imessage();
                    imessage.msgId = AccountManager.getInstance().generateMsgId();
                    imessage.msgType = 3;
                    imessage.content = stickersModel.title;
                    imessage.toAccount = toAccount;
                    imessage.sendUid = LoginManager.getInstance().getUser().uid;
                    imessage.status = getSendStatus();
                    imessage.stickerId = (int) stickersModel.id;
                    imessage.stickerUri = stickersModel.uri;
                    imessage.stickerAnimatedUri = stickersModel.animatedUri;
                    ImMessageSender.getInstance().sendChatMessage(imessage, getReceiverUid());
                }

                @Override
                public void onLocationOption(int option) {
                    Intent intent = new Intent();
                    // Only option 0 is handled. It opens the picker directly, and the result
                    // returns through onActivityResult under REQUEST_CODE_LOCATION.
                    if (option == 0) {
                        intent.setClass(ChatActivity.this, ShareLocationActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_LOCATION);
                    }
                }

                @Override
                public void onStickerStoreClick() {
                    // Opens the sticker store. Packs added or removed there reach this screen
                    // through the sticker pack events.
                    Intent intent = new Intent(ChatActivity.this, StickerStoreHomeActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onTextChanged(String text) {
                }

                @Override
                public void onClick(View v) {
                    // Each permission button sets its flag back to true before requesting. If the
                    // rationale handler then clears the flag, a later denial skips the settings
                    // dialog; otherwise the denial handler shows it.
                    int id = v.getId();
                    if (id == com.huoxiong.fjyljy.R.id.menu_camera) {
                        cameraPermitted = true;
                        ChatPermissions.requestStorageCameraPermissions(ChatActivity.this);
                    } else if (id == com.huoxiong.fjyljy.R.id.menu_album) {
                        storagePermitted = true;
                        ChatPermissions.requestStoragePermissions(ChatActivity.this);
                    } else if (id == com.huoxiong.fjyljy.R.id.menu_voice) {
                        voicePermitted = true;
                        ChatPermissions.requestAudioPermissions(ChatActivity.this);
                    }
                    // This is a second if chain, checked after the permission buttons, for the
                    // gift, location and sticker buttons. The location button resets its own flag
                    // before requesting.
                    if (id == com.huoxiong.fjyljy.R.id.menu_gift) {
                        showGiftDialog();
                    } else if (id == com.huoxiong.fjyljy.R.id.menu_location) {
                        locationPermitted = true;
                        ChatPermissions.requestLocationPermissions(ChatActivity.this);
                    } else if (id == com.huoxiong.fjyljy.R.id.menu_sticker) {
                        binding.chatToolBar.setEditMode(EditMode.STICKER);
                    }
                }
            });
            // Recorder failures go to onRecordError, which stops the recorder and shows a toast.
            voiceRecorder.setOnErrorListener(this::onRecordError);
            // Pulling past the top of the list pages older rows in through onLoadMoreMessages.
            binding.refreshLayout.setOnLoadMoreListener(this::onLoadMoreMessages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each return to the screen clears unread state and publishes sessionId as the current
     * session. onAddIMessageEvent checks that value before sending read receipts.
     */
    @Override
    public void onResume() {
        super.onResume();
        // refresh unread state
        refreshUnreadState();
        // update session id
        ImSession.getInstance().currentSessionId = sessionId;
    }

    /**
     * Collapses an open panel unless resumeReset is false, then sets the flag back to true. It
     * clears the current session, so messages that arrive in the background are not marked read,
     * and stops playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        // hide edit panel
        if (binding.chatToolBar.getEditModel() != EditMode.DEFAULT && resumeReset) {
            binding.chatToolBar.setEditMode(EditMode.DEFAULT);
        }
        resumeReset = true;
        // update session id
        ImSession.getInstance().currentSessionId = "";
        // stop playing voice
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    /**
     * Acts only when the stored conversation has unread messages. It zeroes and saves the counter,
     * marks the stored messages read, tells the conversation list to refresh and sends a read
     * receipt.
     */
    public void refreshUnreadState() {
        try {
            ConversationTable conversation = ThreadUtil.getConversationBySession(sessionId);
            if (conversation != null && conversation.unread_count > 0) {
                conversation.unread_count = 0;
                ThreadUtil.saveConversation(conversation);
                MessageDao.markConversationRead(conversation.id);
                // 通知会话列表刷新
                EventBus.getDefault().post(new ImEvent());
                // 标记会话已读
                markConversationRead(conversation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registration is guarded because onStart repeats after each stop while unregistering happens
     * only in onDestroy. The screen therefore keeps receiving events while it is in the
     * background.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Clears the current session and stops the location updates that openLocationWithPermission
     * may have started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ImSession.getInstance().currentSessionId = "";
        LocationHelper.getInstance().stop();
        // a recording this screen started is stopped, so the shared recorder frees the microphone
        if (voiceRecorder != null && voiceFile != null) {
            voiceRecorder.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationReadStatusEvent(ConversationReadEvent event) {
        try {
            if (event.conversation.session_id.equals(sessionId)) {
                for (int i = 0; i < messages.size(); i++) {
                    IMessageTable oldMessage = messages.get(i);
                    if (!oldMessage.msgIsRead) {
                        oldMessage.msgIsRead = true;
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMessageSendStatusEvent(ImSendStatusEvent event) {
        try {
            if (event.message != null && event.message.conversation.getTarget().session_id.equals(sessionId)) {
                for (int i = 0; i < messages.size(); i++) {
                    IMessageTable oldMessage = messages.get(i);
                    if (oldMessage.id == event.message.id) {
                        event.message.isTimeShow = oldMessage.isTimeShow;
                        boolean showTimeOfNewStatus = event.message.status == 0 || event.message.status == 1;
                        boolean showTimeOfOldStatus = oldMessage.status == 0 || oldMessage.status == 1;
                        // Statuses 0 and 1 form one group. A move between the group and any other
                        // value, e.g. 1 to 2, redraws the row through updateItem. A move inside
                        // the group, e.g. 0 to 1, only replaces the list entry without a redraw.
                        if (showTimeOfNewStatus != showTimeOfOldStatus) {
                            // adapter
                            adapter.updateItem(i, event.message);
                        } else {
                            // arrays
                            messages.set(i, event.message);
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMessageDeleteEvent(ImDeleteEvent event) {
        try {
            if (!TextUtils.isEmpty(event.msgId)) {
                for (int i = 0; i < messages.size(); i++) {
                    IMessageTable oldMessage = messages.get(i);
                    if (oldMessage.msgId.equals(event.msgId)) {
                        adapter.removeItem(i);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddIMessageEvent(ImAddEvent event) {
        try {
            if (event.messages == null) {
                return;
            }
            for (IMessageTable message : event.messages) {
                if (message.conversation.getTarget().session_id.equals(sessionId)) {
                    adapter.addItem(MessageConverter.checkTimeShow(adapter.getData(), message));
                    binding.messageList.scrollToPosition(adapter.getItemCount() > 0 ? adapter.getItemCount() - 1 : 0);
                    // 标记已读（仅在聊天界面显示时；回到界面时由refreshUnreadState标记）
                    if (message.sender_uid != LoginManager.getInstance().getUser().uid && sessionId.equals(ImSession.getInstance().currentSessionId)) {
                        markConversationRead(message.conversation.getTarget());
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateIMessageEvent(MessageUpdateEvent event) {
        try {
            if (event.message != null && event.message.conversation.getTarget().session_id.equals(sessionId)) {
                for (int i = 0; i < messages.size(); i++) {
                    IMessageTable oldMessage = messages.get(i);
                    if (oldMessage.id == event.message.id) {
                        event.message.isTimeShow = oldMessage.isTimeShow;
                        adapter.updateItem(i, event.message);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageInitChangeEvent(ChatInitEvent event) {
        try {
            if (sessionId.equals(event.sessionId)) {
                loadMessages();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddStickerPacksEvent(StickerPacksAddEvent event) {
        try {
            loadStickerPacks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveStickerPacksEvent(StickerPacksRemoveEvent event) {
        try {
            loadStickerPacks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayEvent(WechatPayEvent event) {
        PayManager.getInstance().onWechatPayResult(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger going down outside the toolbar while the keyboard or a panel is open collapses
        // the toolbar. Returning false without calling super keeps that touch from reaching the
        // list underneath.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isTouchOutsideToolbar(ev) && (KeyboardUtils.isSoftInputVisible(this) || binding.chatToolBar.getEditModel() != EditMode.DEFAULT)) {
            binding.chatToolBar.setEditMode(EditMode.DEFAULT);
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ChatPermissions receives the result and runs the matching NeedsPermission, denial or
        // never-ask handler.
        ChatPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data ends here, before the request code is checked.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_LOCATION) {
            try {
                PoiModel poi = data.getParcelableExtra("poi");
                if (poi != null) {
                    // sendLocation applies the same send checks as the other message types.
                    sendLocation(poi);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            if (toAccount != 10000) {
                getMenuInflater().inflate(R.menu.chat_menu, menu);
                MenuItem setting = menu.findItem(R.id.setting);
                MenuItem users = menu.findItem(R.id.users);
                Drawable drawable;
                if (isContactOrConversation()) {
                    users.setVisible(false);
                    drawable = setting.getIcon();
                } else {
                    drawable = users.getIcon();
                    setting.setVisible(false);
                }
                DrawableUtils.setTint(drawable, Color.BLACK);
                setting.setIcon(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            Intent intent = new Intent();
            int id = item.getItemId();
            if (id == R.id.setting) {
                intent.setClass(this, ChatSettingActivity.class);
                intent.putExtra("to_account", toAccount);
                startActivity(intent);
            } else if (id == R.id.users) {
                intent.setClass(this, UsersHomeActivity.class);
                intent.putExtra("uid", toAccount);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel; a press in DEFAULT mode leaves the screen.
        if (binding.chatToolBar.getEditModel() != EditMode.DEFAULT) {
            binding.chatToolBar.setEditMode(EditMode.DEFAULT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Compares the touch against the toolbar's window position and size. For a toolbar at (0,
     * 1500) sized 1080 by 200, a touch at y 1600 is inside and one at y 1400 is outside. Points
     * exactly on an edge count as outside, and an exception reports the touch as inside.
     */
    public boolean isTouchOutsideToolbar(MotionEvent ev) {
        try {
            int[] location = new int[]{0, 0};
            binding.chatToolBar.getLocationInWindow(location);
            int leftBarX = location[0];
            int topBarY = location[1];
            int bottomBarY = topBarY + binding.chatToolBar.getHeight();
            int rightBarX = binding.chatToolBar.getWidth();
            return !(ev.getX() > leftBarX && ev.getX() < rightBarX && ev.getY() > topBarY && ev.getY() < bottomBarY);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when a stored contact row or a conversation line exists for toAccount. A lookup failure
     * returns false, the same result as having no relation.
     */
    public boolean isContactOrConversation() {
        try {
            UsersContactTable contactTable = UsersContactDao.findContactByUid(toAccount);
            IMConversationLineTable converLine = ConversationLineDao.getConversationLine(toAccount);
            return contactTable != null || converLine != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setTitleText(String name) {
        // The null check covers screens without a title view.
        if (titleView != null) {
            titleView.setText(name);
        }
    }

    /**
     * Returns 7 when BlacklistCache reports toAccount as blocked, otherwise 1. An exception during
     * the lookup leaves the result at 1.
     */
    public int getSendStatus() {
        int status = 1;
        try {
            if (BlacklistCache.isBlocked(toAccount)) {
                status = 7;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Prefers a positive toUid from the server's conversation info. It falls back to toAccount,
     * for example before that info has loaded or after it failed.
     */
    public int getReceiverUid() {
        try {
            if (conversationInfo != null && conversationInfo.toUid > 0) {
                return conversationInfo.toUid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toAccount;
    }

    /**
     * Sending is allowed for a free-chat account, with free quota left, in coin mode (chatPayModel
     * 0) when coins cover the message price, or in member mode (1) with membership or a free count
     * above 0. A refusal opens the coin or member sheet to match the mode. An exception, such as a
     * missing wallet once that term is reached, returns false.
     */
    public boolean checkSendPermission() {
        boolean sent = false;
        try {
            WalletModel wallet = LoginManager.getInstance().getUser().wallet;
            sent = AccountManager.getInstance().isFreeChat()
                    || FreeChatConfig.getInstance().hasFreeQuota()
                    || (LoginManager.getInstance().getUser().chatPayModel == 0 && wallet.coinNum >= FreeChatConfig.getInstance().getCoinPrice())
                    || (LoginManager.getInstance().getUser().chatPayModel == 1 && LoginManager.getInstance().getUser().isMember)
                    || (LoginManager.getInstance().getUser().chatPayModel == 1 && FreeChatConfig.getInstance().getFreeCount() > 0);
            // Example: in coin mode with price 10, 8 coins and no free quota, every term is false.
            // The panel closes and the top-up sheet opens asking for 10.
            if (!sent && LoginManager.getInstance().getUser().chatPayModel == 0) {
                if (binding.chatToolBar.getEditModel() != EditMode.DEFAULT) {
                    binding.chatToolBar.setEditMode(EditMode.DEFAULT);
                }
                // 充值弹框
                CoinTopupBottomSheetDialogFragment.newInstance(
                        FreeChatConfig.getInstance().getCoinPrice(),
                        false,
                        topupDialogListener
                ).show(getSupportFragmentManager(), "dialog");
            } else if (!sent && LoginManager.getInstance().getUser().chatPayModel == 1) {
                // 开通会员的弹框
                showMemberDialogIfNeeded();
            } else if (conversationInfo != null && conversationInfo.frequentThawTime > System.currentTimeMillis()) {
                // Reached when sending was allowed, or when it was refused with a pay model other
                // than 0 or 1. A thaw time still in the future shows the server's tip and forces
                // false.
                ToastUtils.showShort(conversationInfo.frequentSendMsgTips);
                sent = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sent;
    }

    // 是否显示权限设置弹框
    public boolean voicePermitted = true;
    public boolean locationPermitted = true;
    public boolean cameraPermitted = true;
    public boolean storagePermitted = true;
    /**
     * When false, onPause leaves an open panel as it is for that one pause; onPause then sets it
     * back to true.
     */
    public boolean resumeReset = true;

    /**
     * Collapses any panel and opens the gift store for the peer. Name and avatar are blank while
     * contact has not loaded.
     */
    public void showGiftDialog() {
        try {
            if (binding.chatToolBar.getEditModel() != EditMode.DEFAULT) {
                binding.chatToolBar.setEditMode(EditMode.DEFAULT);
            }
            String nickname = contact != null ? contact.nickname : "";
            String avatar = contact != null ? contact.avatarUrl : "";
            GiftStoreBottomSheetDialogFragment.newInstance(
                    avatar, nickname, false,
                    new GiftStoreBottomSheetDialogFragment.GiftStoreListener() {
                        @Override
                        public void onTopupClick(Dialog dialog) {
                            // The store's top-up button closes the store and opens the coin sheet
                            // with 0 and true as arguments, sharing topupDialogListener.
                            dialog.dismiss();
                            CoinTopupBottomSheetDialogFragment.newInstance(
                                    0, true,
                                    topupDialogListener
                            ).show(getSupportFragmentManager(), "dialog");
                        }

                        @Override
                        public void onGiftSelected(Dialog dialog, GiftStoreModel gift) {
                            dialog.dismiss();
                            // The chosen gift id is sent to the server for toAccount through
                            // SendGiftTask.
                            new SendGiftTask().request(toAccount, gift.id);
                        }

                        @Override
                        public void onGiftStoreOpened(Dialog dialog) {
                            // While a sheet is open the chat content is hidden. onHeightChanged
                            // sets the content height to the sheet's height, and onDismissed shows
                            // the content again 300 ms later and scrolls to the newest row.
                            binding.contentLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onHeightChanged(Dialog dialog, int height) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.contentLayout.getLayoutParams();
                            layoutParams.height = height;
                            binding.contentLayout.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void onDismissed(Dialog dialog) {
                            // The Handler posts to this thread's looper, so the restore runs on
                            // the main thread after the delay.
                            new Handler().postDelayed(this::scrollToBottom, 300);
                        }

                        private void scrollToBottom() {
                            binding.contentLayout.setVisibility(View.VISIBLE);
                            binding.messageList.scrollToPosition(adapter.getItemCount() > 0 ? adapter.getItemCount() - 1 : 0);
                        }
                    }
            ).show(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapses any panel and builds the member sheet with the member_tips_01 text. Its pay button
     * starts a member payment through PayManager, whose result comes back through the pay event
     * handler.
     */
    public void showMemberDialogIfNeeded() {
        try {
            if (binding.chatToolBar.getEditModel() != EditMode.DEFAULT) {
                binding.chatToolBar.setEditMode(EditMode.DEFAULT);
            }
            MemberBottomSheetDialogFragment memberDialog = MemberBottomSheetDialogFragment.newInstance(
                    true, getString(R.string.member_tips_01),
                    new MemberBottomSheetDialogFragment.MemberDialogListener() {
                        @Override
                        public void onMemberDialogOpened(Dialog dialog) {
                            binding.contentLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onPayClick(MemberPriceModel item) {
                            PayManager.getInstance().pay(ChatActivity.this, item.payInfo, PayManager.TYPE_MEMBER);
                        }

                        @Override
                        public void onHeightChanged(Dialog dialog, int height) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.contentLayout.getLayoutParams();
                            layoutParams.height = height;
                            binding.contentLayout.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void onDismissed(Dialog dialog) {
                            new Handler().postDelayed(this::scrollToBottom, 300);
                        }

                        private void scrollToBottom() {
                            binding.contentLayout.setVisibility(View.VISIBLE);
                            binding.messageList.scrollToPosition(adapter.getItemCount() > 0 ? adapter.getItemCount() - 1 : 0);
                        }
                    }
            );
            // The sheet is shown 300 ms after the panel was collapsed, through showMemberDialog on
            // the main thread.
            new Handler().postDelayed(() -> showMemberDialog(memberDialog), 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMemberDialog(MemberBottomSheetDialogFragment memberDialog) {
        memberDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Shared by every coin top-up sheet on this screen: the refusal in checkSendPermission, the
     * gift store's top-up button and a gift refused with code 1. Its pay handler dismisses the
     * sheet before starting the coin payment.
     */
    public CoinTopupBottomSheetDialogFragment.CoinTopupListener topupDialogListener = new CoinTopupBottomSheetDialogFragment.CoinTopupListener() {
        @Override
        public void onCoinTopupOpened(Dialog dialog) {
            binding.contentLayout.setVisibility(View.GONE);
        }

        @Override
        public void onPayClick(Dialog dialog, CoinPriceModel item) {
            dialog.dismiss();
            PayManager.getInstance().pay(ChatActivity.this, item.payInfo, PayManager.TYPE_COIN);
        }

        @Override
        public void onHeightChanged(Dialog dialog, int height) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.contentLayout.getLayoutParams();
            layoutParams.height = height;
            binding.contentLayout.setLayoutParams(layoutParams);
        }

        @Override
        public void onDismissed(Dialog dialog) {
            new Handler().postDelayed(this::scrollToBottom, 300);
        }

        private void scrollToBottom() {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.messageList.scrollToPosition(adapter.getItemCount() > 0 ? adapter.getItemCount() - 1 : 0);
        }
    };

    /**
     * A null result does nothing. On code 0 the returned balance replaces the wallet's coins and
     * the user is saved. On code 1 the top-up sheet opens at the gift's price. Request errors show
     * the server message.
     */
    public class SendGiftTask extends SendGiftRequest {
        @Override
        public void onPostExecute(SendGiftModel result) {
            if (result == null) {
                return;
            }
            try {
                if (result.code == 0) {
                    LoginManager.getInstance().getUser().wallet.coinNum = result.balance;
                    LoginManager.getInstance().saveUserInfo(LoginManager.getInstance().getUser());
                } else if (result.code == 1) {
                    CoinTopupBottomSheetDialogFragment.newInstance(
                            result.price, false, topupDialogListener
                    ).show(getSupportFragmentManager(), "dialog");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            ToastUtils.showShort(error.msg);
        }
    }

    /**
     * Counts ConversationInfoLoader requests since the last non-null reply. request increments it,
     * and a non-null result resets it to 0, so loadFreeCount can cap retries.
     */
    public int freeRetryCount = 0;

    /**
     * A non-null reply copies coins, membership and the freeze flag into the logged-in user,
     * creating the wallet if it is missing. It also writes the free flag, message price and free
     * count into FreeChatConfig and RemoteConfig, which checkSendPermission reads. A frozen
     * account gets the blocking dialog; a null reply or an error retries through loadFreeCount.
     */
    public class ConversationInfoLoader extends ChatConversationInfoRequest {
        @Override
        public Call request(int params) {
            ++freeRetryCount;
            return super.request(params);
        }

        @Override
        public void onPostExecute(ChatConversationInfoModel result) {
            try {
                // Assigned even when null, so getReceiverUid falls back to toAccount after a
                // failed reply.
                conversationInfo = result;
                if (result != null) {
                    freeRetryCount = 0;
                    if (LoginManager.getInstance().getUser().wallet == null) {
                        LoginManager.getInstance().getUser().wallet = new WalletModel();
                    }
                    LoginManager.getInstance().getUser().wallet.coinNum = result.coinNum;
                    LoginManager.getInstance().getUser().isMember = result.isMember;
                    LoginManager.getInstance().getUser().wallet.isMember = result.isMember;
                    LoginManager.getInstance().getUser().isFreeze = result.isFreeze;
                    // coin price
                    RemoteConfig.getInstance().getConfig().setMsgCoinPrice(result.msgCoinPrice);
                    FreeChatConfig.getInstance().setFree(result.isFree);
                    FreeChatConfig.getInstance().setCoinPrice(result.msgCoinPrice);
                    FreeChatConfig.getInstance().setFreeCount(result.freeCount);
                    if (result.isFreeze) {
                        showAccountFreezeDialog();
                    }
                } else {
                    loadFreeCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            loadFreeCount();
        }
    }

    /**
     * Retries while the count is under 3. The first request makes it 1, and two retries bring it
     * to 2 and 3, so at most three requests go out before retrying stops.
     */
    public void loadFreeCount() {
        try {
            if (freeRetryCount < 3) {
                new ConversationInfoLoader().request(toAccount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable dialog, so back and outside taps do not close it. Its only button runs
     * onFreezeConfirmClick.
     */
    public void showAccountFreezeDialog() {
        try {
            DialogFreezeBinding freezeBinding = DialogFreezeBinding.inflate(getLayoutInflater());
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            freezeBinding.title.setText(R.string.tips);
            freezeBinding.content.setText(R.string.account_freeze_tips);
            freezeBinding.confirmButton.setText(getString(R.string.ok));
            builder.setCancelable(false);
            builder.setView(freezeBinding.getRoot());
            Dialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.inset_round_dialog_bg_01);
            }
            dialog.show();
            freezeBinding.confirmButton.setOnClickListener(ChatActivity::onFreezeConfirmClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 账号冻结：退出登录并回到登录页
    public static void onFreezeConfirmClick(View view) {
        LoginManager.getInstance().logout();
        // Every activity is finished before the login screen starts. NEW_TASK is required because
        // the start uses the application context rather than an activity.
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        Intent intent = new Intent(AccountManager.getInstance().getContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AccountManager.getInstance().getContext().startActivity(intent);
    }

    public class ConversationLineLoader extends ImConversationLineRequest {
        /**
         * A non-null line is saved, and the options menu is rebuilt so that onCreateOptionsMenu
         * switches from the users item to the setting item.
         */
        @Override
        public void onPostExecute(IMConversationLineTable result) {
            if (result != null) {
                try {
                    ConversationLineDao.saveConversationLine(result);
                    invalidateOptionsMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class ContactListLoader extends IMContactListRequest {
        /**
         * Walks the returned profiles. The peer's entry becomes contact and sets the title, and
         * the current user's entry is cached.
         */
        @Override
        public void onPostExecute(List<IMContactTable> result) {
            try {
                if (result != null && result.size() > 0) {
                    for (IMContactTable item : result) {
                        if (item.uid == toAccount) {
                            contact = item;
                            // The peer is written to ImContactCache only when it is already cached
                            // or ThreadUtil reports it as blocked; otherwise it is kept only in
                            // the contact field.
                            if (ImContactCache.isCached(item.uid) || ThreadUtil.isBlocked(String.valueOf(contact.uid))) {
                                ImContactCache.cacheContact(contact);
                            }
                            // 设置标题
                            setTitleText(contact.nickname);
                        } else if (item.uid == LoginManager.getInstance().getUser().uid) {
                            ImContactCache.cacheContact(item);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a non-cancelable dialog with the given message, filled in with the app name. The first
     * button only closes the dialog; the second closes it and opens the system settings screen for
     * managing apps.
     */
    public void showPermissionRationale(int message) {
        try {
            Dialog12Binding mBinding = Dialog12Binding.inflate(getLayoutInflater());
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ChatActivity.this);
            mBinding.secondButton.setText(getString(R.string.go_to_open));
            mBinding.content.setText(getString(message, getString(R.string.app_name)));
            builder.setCancelable(false);
            builder.setView(mBinding.getRoot());
            androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            Window window = alertDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.inset_round_dialog_bg_01);
            }
            alertDialog.show();
            mBinding.firstButton.setOnClickListener(view -> dismissAlert(alertDialog, view));
            mBinding.secondButton.setOnClickListener(view -> onOpenSettingsClick(alertDialog, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close handler for the first button of the rationale dialog.
     */
    public static void dismissAlert(androidx.appcompat.app.AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Closes the rationale dialog and opens the system settings screen for managing apps.
     */
    private void onOpenSettingsClick(androidx.appcompat.app.AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void pickMediaWithPermission() {
        PictureSelectorHelper.openGallery(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result != null && result.size() > 0) {
                    for (LocalMedia media : result) {
                        // Each picked item whose path still exists on disk is sent as its own
                        // image message.
                        if (FileUtils.isFileExists(media.getPath())) {
                            sendImage(media);
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void startVoiceWithPermission() {
        binding.chatToolBar.setEditMode(EditMode.VOICE);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void openLocationWithPermission() {
        openLocationPicker();
        if (AccountManager.getInstance().getLocation() == null || AccountManager.getInstance().getLocation().type == 1) {
            LocationHelper.getInstance().start();
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void pickCameraWithPermission() {
        PictureSelectorHelper.openCamera(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result != null && result.size() > 0) {
                    for (LocalMedia media : result) {
                        sendImage(media);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    public void onRecordRationale(PermissionRequest request) {
        request.proceed();
        voicePermitted = false;
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void onRecordPermissionDenied() {
        if (voicePermitted) {
            showPermissionRationale(R.string.permission_request_rationale2);
        }
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void onRecordPermissionNeverAsk() {
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationRationale(PermissionRequest request) {
        request.proceed();
        locationPermitted = false;
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationPermissionDenied() {
        if (locationPermitted) {
            showPermissionRationale(R.string.permission_request_rationale4);
        }
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationPermissionNeverAsk() {
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void onCameraRationale(PermissionRequest request) {
        request.proceed();
        cameraPermitted = false;
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void onCameraPermissionDenied() {
        if (cameraPermitted) {
            showPermissionRationale(R.string.permission_request_rationale3);
        }
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void onCameraPermissionNeverAsk() {
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageRationale(PermissionRequest request) {
        request.proceed();
        storagePermitted = false;
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionDenied() {
        if (storagePermitted) {
            showPermissionRationale(R.string.permission_request_rationale6);
        }
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionNeverAsk() {
    }

    /**
     * Dispatches taps inside a row by view id: voice toggles playback, location opens the map,
     * image opens the preview and the failure mark offers a resend. Avatar opens the user's own or
     * the peer's profile, and publish opens the post screen. Gift and avatar taps do nothing for
     * account 10000.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            IMessageTable message = (IMessageTable) adapter.getData().get(position);
            int id = view.getId();
            if (id == R.id.voice_content_lay) {
                playVoice(message, position);
            } else if (id == R.id.location_content_lay) {
                openLocation(message);
            } else if (id == R.id.gift_content_lay) {
                if (toAccount != 10000) {
                    showGiftDialog();
                }
            } else if (id == R.id.message_img) {
                openImagePreview(message);
            } else if (id == R.id.message_send_fail) {
                showResendDialog(position);
            } else if (id == R.id.avatar) {
                if (toAccount != 10000) {
                    boolean yourself = message.sender_uid == LoginManager.getInstance().getUser().uid;
                    Intent intent = new Intent();
                    if (yourself) {
                        intent.setClass(this, MyHomeActivity.class);
                    } else {
                        intent.putExtra("uid", message.sender_uid);
                        intent.setClass(this, UsersHomeActivity.class);
                    }
                    startActivity(intent);
                }
            } else if (id == R.id.publish) {
                Intent intent = new Intent(this, PublishDynamicActivity.class);
                // CLEAR_TOP closes any activities above an existing post screen in its task
                // instead of stacking a new one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only content views open the operation menu, and never for account 10000. Returning true
        // consumes the long press in every case.
        if (toAccount != 10000) {
            int id = view.getId();
            if (id == R.id.message_img
                    || id == R.id.message_text
                    || id == R.id.voice_content_lay
                    || id == R.id.message_sticker
                    || id == R.id.location_content_lay
                    || id == R.id.gift_content_lay) {
                showMessageMenu(position);
            }
        }
        return true;
    }

    /**
     * Builds menu labels: copy for text (type 0), recall for the user's own sent messages other
     * than types 5 and 6, and delete for all rows. onMessageMenuClick matches on the label text,
     * not on its position.
     */
    public void showMessageMenu(int position) {
        try {
            ListDialogBuilder builder = new ListDialogBuilder(this);
            builder.setTitle(R.string.operating);
            List<String> items = new ArrayList<>();
            IMessageTable message = adapter.getData().get(position);
            if (message.msgType == 0) {
                items.add(getString(R.string.copy));
            }
            int msgType = message.msgType;
            // 自己发送的两分钟内的消息可以撤回
            if (msgType != 5 && msgType != 6 && message.isSend && System.currentTimeMillis() - message.createTime < 120000L) {
                items.add(getString(R.string.recall));
            }
            items.add(getString(R.string.delete));
            builder.setItems(items.toArray(new String[0]),
                    (dialog, which) -> onMessageMenuClick(items, message, position, dialog, which));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies coordinates, title and address into a MapInfoModel and opens the map screen with it.
     */
    public void openLocation(IMessageTable message) {
        try {
            MapInfoModel model = new MapInfoModel();
            model.latitude = message.latitude;
            model.longitude = message.longitude;
            model.title = message.addressTitle;
            model.address = message.address;
            Intent intent = new Intent(this, LocationMapActivity.class);
            intent.putExtra("location", model);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the location picker, whose result returns under REQUEST_CODE_LOCATION.
     */
    public void openLocationPicker() {
        Intent intent = new Intent(this, ShareLocationActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LOCATION);
    }

    /**
     * Marks an unheard incoming voice as read and saves it, then toggles playback. Tapping the
     * playing row stops it; tapping another row stops the old one first. An existing local file is
     * played when there is one, otherwise the fileUrl, with caching off in both cases.
     */
    public void playVoice(IMessageTable message, int position) {
        try {
            // set voice read status
            if (!message.voiceIsRead && message.sender_uid != LoginManager.getInstance().getUser().uid) {
                message.voiceIsRead = true;
                MessageDao.saveMessage(message);
                // update list
                adapter.notifyItemChanged(position);
            }

            // Stops at a position no longer in the list; the read flag may already have been
            // saved.
            if (adapter.getData().size() <= position) {
                return;
            }

            // 点击的是自己，停止播放，退出
            if (playingPosition == position) {
                stopVoice(playingPosition);
                return;
            }
            // 停止前一个播放
            if (playingPosition >= 0) {
                stopVoice(playingPosition);
            }
            // 加载语音
            AudioRequest request;
            if (TextUtils.isEmpty(message.localPath) || !new File(message.localPath).exists()) {
                request = AudioRequest.fromUrl(message.fileUrl).setCacheEnabled(false).build();
            } else {
                request = AudioRequest.fromFile(new File(message.localPath)).setCacheEnabled(false).build();
            }
            // 开始播放
            voicePlayer.play(request).subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
                // State is set as the subscription starts: the row's flag, playingPosition, and
                // the animation if the row's view is on screen.
                @Override
                public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                    try {
                        adapter.getData().get(position).isPlayVoice = true;
                        playingPosition = position;
                        AudioPlayAnimView playAnimView = (AudioPlayAnimView) adapter.getViewByPosition(position, R.id.voice_anim);
                        if (playAnimView != null) {
                            playAnimView.startAnim();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNext(@io.reactivex.rxjava3.annotations.NonNull Boolean aBoolean) {
                }

                @Override
                public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                    stopVoice(position);
                }

                @Override
                public void onComplete() {
                    stopVoice(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Names the file after the current time in milliseconds with an .m4a extension and records
     * from the microphone as MPEG-4 with AAC. It then polls every 100 ms for level and duration.
     */
    public void startVoiceRecord() {
        try {
            // init
            String fileName = System.currentTimeMillis() + ".m4a";
            voiceFile = new File(AppDirs.getSubDir("/acmesoft/.voice"), fileName);
            voiceRecorder.start(MediaRecorder.AudioSource.MIC,
                    MediaRecorder.OutputFormat.MPEG_4,
                    MediaRecorder.AudioEncoder.AAC,
                    voiceFile
            );
            voiceRecorder.prepare();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (voiceRecorder.isRecording()) {
                        int max = 32768;
                        int amplitude = voiceRecorder.getAmplitude();
                        // Scales amplitude to 0–100 against 32768, e.g. 16384 * 100 / 32768 = 50.
                        // Multiplying first keeps integer division from collapsing small values to
                        // 0.
                        int value = amplitude * 100 / max;
                        binding.chatToolBar.getVoiceToolbar().setAmplitude(value);
                        binding.chatToolBar.getVoiceToolbar().setDuratio(voiceRecorder.getDuration());
                        // Reposting keeps the poll going. Once the recorder stops, the next tick
                        // removes the runnable and the loop ends.
                        handler.postDelayed(this, 100);
                    } else {
                        handler.removeCallbacks(this);
                    }
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores negative positions, such as the idle value -1. Otherwise it clears playingPosition,
     * stops the player and resets the row's flag and animation while the row still exists.
     */
    public void stopVoice(int position) {
        if (position < 0) {
            return;
        }
        try {
            playingPosition = -1;
            // stop audio player
            voicePlayer.stop();
            if (adapter.getData().size() > position) {
                adapter.getData().get(position).isPlayVoice = false;
                AudioPlayAnimView playAnimView = (AudioPlayAnimView) adapter.getViewByPosition(position, R.id.voice_anim);
                if (playAnimView != null) {
                    playAnimView.stopAnim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * reMove true cancels the recording and deletes the file. Otherwise a duration under 2, e.g.
     * 1, is deleted as too short, and 2 or more is sent. voiceFile is cleared afterwards, so
     * onDestroy does not stop the recorder again.
     */
    public void stopVoiceRecord(boolean reMove) {
        try {
            int duration = 0;
            // save audio
            if (voiceRecorder != null) {
                duration = voiceRecorder.stop();
            }
            // check
            if (reMove) {
                ToastUtils.showShort("取消发送");
                FileUtils.delete(voiceFile.getAbsolutePath());
            } else {
                if (duration < 2) {
                    ToastUtils.showShort("录音时间太短");
                    FileUtils.delete(voiceFile.getAbsolutePath());
                } else {
                    // send audio
                    sendVoice(voiceFile.getAbsolutePath(), duration);
                }
            }
            voiceFile = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the choice by comparing the selected label with each string resource, in the same
     * order showMessageMenu added them.
     */
    private void onMessageMenuClick(List<String> items, IMessageTable message, int position, DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
            if (items.get(which).equals(getString(R.string.copy))) {
                // copy text
                copyToClipboard(message.content);
            } else if (items.get(which).equals(getString(R.string.recall))) {
                // 发送消息撤回
                IMRecallData recallData = new IMRecallData();
                // The recall names the message, the sender and the peer. The local copy is then
                // marked recalled and saved, and the conversation and list are refreshed through
                // events.
                recallData.msgId = message.msgId;
                recallData.fromUid = LoginManager.getInstance().getUser().uid;
                recallData.toAccount = toAccount;
                ImMessageSender.getInstance().sendRecall(recallData);
                // 更新显示和数据库状态
                message.isRecall = true;
                MessageDao.saveMessage(message);
                // update conversation
                ThreadUtil.refreshConversation(message.conversation.getTargetId());
                // update conversation list
                EventBus.getDefault().post(new MessageUpdateEvent(message));
                EventBus.getDefault().post(new ImEvent());
            } else if (items.get(which).equals(getString(R.string.delete))) {
                // stop audio
                if (message.isPlayVoice) {
                    // A playing voice row is stopped before removal, so playingPosition does not
                    // point at a row that has shifted.
                    stopVoice(position);
                }
                // delete message on list
                adapter.removeItem(position);
                // delete from db
                MessageDao.deleteMessage(message.id);
                // update conversation
                ThreadUtil.refreshConversation(message.conversation.getTargetId());
                // reload conversation list
                EventBus.getDefault().post(new ImEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the recorder after a failure and reports it with a toast.
     */
    private void onRecordError(int what) {
        try {
            if (voiceRecorder != null) {
                voiceRecorder.stop();
            }
            ToastUtils.showShort(R.string.recorder_error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the image preview with the conversation id and message id as extras.
     */
    public void openImagePreview(IMessageTable message) {
        try {
            Intent intent = new Intent(this, ChatImagePreviewActivity.class);
            intent.putExtra("conversation_id", message.conversation.getTargetId());
            intent.putExtra("id", message.id);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before resending. OK runs resendMessage for this position, and cancel only closes the
     * dialog.
     */
    public void showResendDialog(final int position) {
        try {
            ConfirmDialogs.showConfirm(
                    this,
                    R.string.tips,
                    R.string.resend_msg,
                    R.string.ok,
                    (dialog, which) -> resendMessage(position, dialog, which),
                    R.string.cancel,
                    ChatActivity::dismissDialog
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-checks permission, then gives the message the server time, saves it, and copies its
     * content, sender, times and type onto the conversation. It moves the row to the end of the
     * list and sends it again with a fresh status and receiver.
     */
    private void resendMessage(final int position, DialogInterface dialog, int which) {
        try {
            IMessageTable message = adapter.getItem(position);
            // 判断是否可以发送
            if (!checkSendPermission()) {
                dialog.dismiss();
                return;
            }
            // resend message
            if (message != null) {
                // loadMessages and load-more page by sendTime, so the new stamp places the resent
                // message after everything already sent.
                message.sendTime = ServerTimeManager.getInstance().getServerTime();
                // 再保存数据库
                MessageDao.saveMessage(message);
                // 同时更新会话
                ConversationTable conversation = message.conversation.getTarget();
                conversation.content = message.content;
                conversation.send_uid = LoginManager.getInstance().getUser().uid;
                conversation.mtime = conversation.send_time = message.sendTime;
                conversation.msg_type = message.msgType;
                ThreadUtil.saveConversation(conversation);
                // reset message position and refresh list
                adapter.removeItem(position);
                adapter.addItem(message);
                binding.messageList.scrollToPosition(adapter.getItemCount() > 0 ? adapter.getItemCount() - 1 : 0);
                // send  again
                ImMessageSender.getInstance().dispatchMessage(message, getSendStatus(), getReceiverUid());
                EventBus.getDefault().post(new ImEvent());
            }
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared cancel handler that only dismisses the dialog.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Puts the text on the clipboard as plain text and confirms with a toast. Nothing happens when
     * no clipboard service is available.
     */
    public void copyToClipboard(String msg) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("Label", msg);
                clipboard.setPrimaryClip(clip);
                ToastUtils.showShort(R.string.copy_text_success);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the stored messages of the conversation read, with false as the second argument, then
     * sends a read receipt from the current user to toAccount.
     */
    public void markConversationRead(ConversationTable conversation) {
        try {
            MessageDao.markMessagesRead(conversation.id, false);
            // mine
            IMReadData readData = new IMReadData();
            readData.fromUid = LoginManager.getInstance().getUser().uid;
            readData.toUid = toAccount;
            ImMessageSender.getInstance().sendReadReceipt(readData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a topMessage, loads every message from its send time onward and scrolls to the top.
     * Otherwise it loads the latest PAGE_SIZE rows before a cutoff and scrolls to the bottom. With
     * no conversation, paging is turned off.
     */
    public void loadMessages() {
        try {
            // load conversation and message
            conversation = ThreadUtil.getConversationBySession(sessionId);
            if (conversation != null) {
                binding.refreshLayout.setEnableLoadMore(true);
                List<IMessageTable> messages = null;
                boolean atHit = topMessage != null;
                long timeMills = System.currentTimeMillis();
                if (topMessage != null) {
                    // Subtracting 1 makes the query include the hit itself, e.g. sendTime 5000
                    // queries from 4999.
                    messages = MessageDao.getMessagesAfter(conversation.id, topMessage.sendTime - 1);
                } else {
                    IMessageTable latestMessage = MessageDao.getLatestMessage(conversation.id);
                    // A newest message stamped after the device clock moves the cutoff past it.
                    // For example, device time 1000 and newest 5000 give a cutoff of 15000, so
                    // that message still falls within the page.
                    if (latestMessage != null && latestMessage.sendTime > timeMills) {
                        timeMills = latestMessage.sendTime + 10000;
                    }
                    messages = MessageDao.getMessagesBefore(conversation.id, PAGE_SIZE, timeMills);
                }
                if (messages != null) {
                    // The local messages shadows the field. this.messages is the adapter's own
                    // list and is refilled in place.
                    this.messages.clear();
                    this.messages.addAll(MessageConverter.toMessageTables(messages));
                    adapter.notifyDataSetChanged();
                    if (topMessage != null) {
                        binding.messageList.scrollToPosition(0);
                        topMessage = null;
                    } else {
                        binding.messageList.scrollToPosition(adapter.getItemCount() > 0 ? adapter.getItemCount() - 1 : 0);
                    }
                }
                // A latest page shorter than PAGE_SIZE means the store is exhausted (12 rows against
                // 20 turn off load-more). Opened at a hit, older messages may still precede it.
                if (messages == null || (!atHit && messages.size() < PAGE_SIZE)) {
                    binding.refreshLayout.setNoMoreData(true);
                }
            } else {
                binding.refreshLayout.setNoMoreData(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages backwards from the send time of the first row and inserts older rows at the top. A
     * short page ends paging, and finishLoadMore runs in finally so the spinner also stops after a
     * failure.
     */
    private void onLoadMoreMessages(RefreshLayout refreshLayout) {
        try {
            if (adapter.getItemCount() > 0 && conversation != null) {
                IMessageTable firstMessage = adapter.getItem(0);
                if (firstMessage != null) {
                    List<IMessageTable> oldMessages = MessageDao.getMessagesBefore(conversation.id, PAGE_SIZE, firstMessage.sendTime);
                    if (oldMessages != null && oldMessages.size() > 0) {
                        adapter.addAll(0, MessageConverter.toMessageTables(oldMessages));
                    }
                    // no more data
                    if (oldMessages == null || oldMessages.size() < PAGE_SIZE) {
                        binding.refreshLayout.setNoMoreData(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束加载更多
            binding.refreshLayout.finishLoadMore();
        }
    }

    /**
     * Uses the sandbox copy first, then the compressed file, then the original path. Width and
     * height are read from that file through ImageUtils.
     */
    public void sendImage(LocalMedia media) {
        try {
            if (!checkSendPermission()) {
                return;
            }
            String photoPath;
            if (media.isToSandboxPath()) {
                photoPath = media.getSandboxPath();
            } else if (media.isCompressed()) {
                photoPath = media.getCompressPath();
            } else {
                photoPath = media.getPath();
            }
            BitmapFactory.Options options = ImageUtils.getImageOptions(photoPath);
            Imessage imessage = new Imessage();
            imessage.msgId = AccountManager.getInstance().generateMsgId();
            imessage.msgType = 1;
            imessage.content = null;
            imessage.toAccount = toAccount;
            imessage.sendUid = LoginManager.getInstance().getUser().uid;
            imessage.status = getSendStatus();
            imessage.localPath = photoPath;
            imessage.imgW = options.outWidth;
            imessage.imgH = options.outHeight;
            // GIF detection is a substring test on the MIME type, e.g. image/gif.
            imessage.isGif = media.getMimeType().contains("gif");
            imessage.fileSize = media.getSize();
            // 发送图片
            ImMessageSender.getInstance().sendChatMessage(imessage, getReceiverUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the recording as type 2 with its duration and its file length read from disk.
     */
    public void sendVoice(String path, int duration) {
        try {
            if (!checkSendPermission()) {
                return;
            }
            Imessage imessage = new Imessage();
            imessage.msgId = AccountManager.getInstance().generateMsgId();
            imessage.msgType = 2;
            imessage.content = null;
            imessage.toAccount = toAccount;
            imessage.sendUid = LoginManager.getInstance().getUser().uid;
            imessage.status = getSendStatus();
            imessage.localPath = path;
            imessage.duration = duration;
            imessage.fileSize = FileUtils.getFileLength(path);
            // 发送语音
            ImMessageSender.getInstance().sendChatMessage(imessage, getReceiverUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends type 4. The picker's title becomes addressTitle and its snippet becomes the address.
     */
    public void sendLocation(PoiModel model) {
        if (!checkSendPermission() || model == null) {
            return;
        }
        Imessage imessage = new Imessage();
        imessage.msgId = AccountManager.getInstance().generateMsgId();
        imessage.msgType = 4;
        imessage.content = null;
        imessage.toAccount = toAccount;
        imessage.sendUid = LoginManager.getInstance().getUser().uid;
        imessage.status = getSendStatus();
        imessage.latitude = model.latitude;
        imessage.longitude = model.longitude;
        imessage.addressTitle = model.title;
        imessage.address = model.snippet;
        ImMessageSender.getInstance().sendChatMessage(imessage, getReceiverUid());
    }

}
