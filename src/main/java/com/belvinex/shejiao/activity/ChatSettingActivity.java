/*
 * Settings screen for a one-to-one chat with the account passed in the "to_account" extra. It
 * takes the contact from ImContactCache, or fetches it over the network. updateHeader then looks
 * up the local conversation by session id, which drives the sticky switch, the visibility of
 * message search and the list of type-1 messages. Row clicks open confirm dialogs or bottom
 * sheets, which either change the local database (pin, delete history) or start network requests
 * (blacklist, report, paged history sync) whose inner request classes handle the replies. Through
 * EventBus it posts ImEvent and ImSessionEvent after local changes, and receives the chosen report
 * reason and WeChat pay results while registered.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.Nullable;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.fragment.MemberBottomSheetDialogFragment;
import com.belvinex.shejiao.fragment.ReportBottomSheetDialogFragment;
import com.belvinex.shejiao.model.BlacklistModel;
import com.belvinex.shejiao.model.IMessageSyncModel;
import com.belvinex.shejiao.model.MemberPriceModel;
import com.belvinex.shejiao.model.ReportModel;
import com.belvinex.shejiao.net.AddBlacklistRequest;
import com.belvinex.shejiao.net.IMContactListRequest;
import com.belvinex.shejiao.net.IMessageSyncRequest;
import com.belvinex.shejiao.net.ReportRequest;
import com.belvinex.shejiao.net.ReportUsersRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import databinding.ChatSettingBinding;

import app.dao.ImContactCache;
import app.dao.MessageDao;
import app.dao.ThreadUtil;

import app.ui.ConfirmDialogs;

import adapter.MessageAdapter;

import im.ImMessageStore;
import im.ImSessions;

import pay.PayManager;

import app.event.ImEvent;
import event.ImSessionEvent;
import events.ReportSelectEvent;
import events.WechatPayEvent;

import app.core.AccountManager;
import app.core.LoginManager;

import app.dialog.LoadingDialog;

import app.util.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天设置界面
 */
public class ChatSettingActivity extends BaseActivity {

    public ChatSettingBinding binding;
    /**
     * Set from the cache or by LoadContactRequest, and null when "to_account" is missing or the
     * lookup finds nothing; the user-dependent actions check it before acting.
     */
    public IMContactTable contact;
    /**
     * Local conversation row, found by session id in updateHeader or created by the first sticky
     * toggle; null means this chat has no local conversation yet.
     */
    public ConversationTable conversation;
    /**
     * Stays 0 when the extra is absent, and in that case no contact is loaded at all.
     */
    public int toAccount;
    /**
     * Used both as the page size of each sync request and as the end test: a reply with fewer rows
     * than this is the last page.
     */
    public final int pageSize = 50;
    /**
     * Starts empty so the field is never null, and is replaced with the type-1 messages when
     * updateHeader finds a conversation.
     */
    public List<IMessageTable> messages;
    public MessageAdapter adapter;
    /**
     * Tags the report sheet opened here, so that ReportSelectEvent posts from other screens'
     * report sheets are ignored.
     */
    public final int REPORT_REQUEST_CODE = 1001;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChatSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // 读取传入参数
        loadIntentData();

        // 事件绑定
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps the screen subscribed while it is stopped but not yet
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    // 接收举报原因选择回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportSelectEvent(ReportSelectEvent event) {
        // A report is sent only when the user is known and the event comes from this screen's own
        // sheet.
        if (contact != null && event.report != null && event.requestCode == REPORT_REQUEST_CODE) {
            new LoadReportUserRequest().request(event.report.id, (int)contact.uid);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns to the foreground, and EventBus throws
        // if a subscriber that is already registered registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayEvent(WechatPayEvent event) {
        // A WeChat payment started from the member sheet reports back through this event, so
        // PayManager gets the outcome.
        PayManager.getInstance().onWechatPayResult(event);
    }
    /**
     * 读取传入参数
     */
    public final void loadIntentData() {
        try {
            // 初始化消息列表
            messages = new ArrayList<>();
            // 获取传参
            toAccount = getIntent().getIntExtra("to_account", 0);
            // Without a target account there is nothing to look up, and the header stays empty.
            if (toAccount != 0) {
                // 获取用户信息
                contact = ImContactCache.getContact(toAccount);
                if (contact != null) {
                    updateHeader();
                } else {
                    // 加载用户信息
                    List<Integer> lists = new ArrayList<>();
                    lists.add(toAccount);
                    // On a cache miss the fetch takes a one-element list; LoadContactRequest then
                    // sets contact and calls updateHeader, just as the cache hit does.
                    new LoadContactRequest().request(lists);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定控件事件
     */
    public final void bindListeners() {
        binding.stickyItem.setOnSettingItemClick(this::setConversationSticky);
        binding.userInfoLayout.setOnClickListener(this::openUserHome);
        binding.clearMessagesItem.setOnClickListener(this::onClearMessagesClick);
        binding.reportItem.setOnClickListener(this::onReportClick);
        binding.searchMessagesItem.setOnClickListener(this::openMessageSearch);
        binding.blacklistItem.setOnClickListener(this::onBlacklistClick);
        binding.syncMessagesItem.setOnClickListener(this::onMemberItemClick);
    }

    // ================== 控件点击事件的方法实现 ==================

    private void onMemberItemClick(View view) {
        // 会员可同步聊天记录
        if ((LoginManager.getInstance().getUser() != null && LoginManager.getInstance().getUser().isMember) || AccountManager.getInstance().hasMemberPrivilege()) {
            // Either the logged-in user's isMember flag or the account's member privilege is
            // enough to skip the upsell sheet.
            showSyncDialog();
        } else {
            MemberBottomSheetDialogFragment.newInstance(true, getString(R.string.member_tips_03), new MemberBottomSheetDialogFragment.MemberActionListener() {
                @Override
                public void onMemberSelected(MemberPriceModel model) {
                    // Picking a plan starts a member payment, and a WeChat result returns through
                    // onWechatPayEvent.
                    PayManager.getInstance().pay(ChatSettingActivity.this, model.payInfo, PayManager.TYPE_MEMBER);
                }

                @Override
                public void onDialogShow(Dialog dialog) {}

                @Override
                public void onDialogCancel(Dialog dialog) {}

                @Override
                public void onDialogClick(Dialog dialog, int i) {}
            }).show(getSupportFragmentManager(), "dialog");
        }
    }

    private void onBlacklistClick(View view) {
        showBlacklistDialog();
    }

    private void onReportClick(View view) {
        // Chain: the reasons arrive in LoadReportReasonsRequest, which opens the report sheet; the
        // reason the user picks comes back in onReportSelectEvent, which sends the report.
        new LoadReportReasonsRequest().request(4);
    }

    private void onClearMessagesClick(View view) {
        showDeleteDialog();
    }

    private void setConversationSticky(boolean isChecked, View view) {
        try {
            if (conversation != null) {
                // The row is read again by id so that only the sticky fields change on the current
                // stored copy, not on the one loaded when the screen opened.
                ConversationTable conversation = ThreadUtil.getConversation(this.conversation.id);
                if (conversation != null) {
                    conversation.is_sticky = isChecked;
                    // sticky_time is refreshed on both pin and unpin.
                    conversation.sticky_time = System.currentTimeMillis();
                    ThreadUtil.saveConversation(conversation);
                    EventBus.getDefault().post(new ImEvent());
                }
            } else if (contact != null) {
                // With no local conversation yet, an empty row with zero counts is built for this
                // session, so pinning works before any message exists; it needs a logged-in user,
                // and any failure is caught below.
                ConversationTable conversation = new ConversationTable();
                conversation.session_id = ImSessions.buildSessionId(toAccount);
                conversation.content = null;
                conversation.user_id = LoginManager.getInstance().getUser().uid;
                conversation.to_account = toAccount;
                conversation.send_uid = LoginManager.getInstance().getUser().uid;
                conversation.unread_count = 0;
                conversation.send_time = System.currentTimeMillis();
                conversation.mtime = System.currentTimeMillis();
                conversation.msg_type = 0;
                conversation.msg_count = 0;
                conversation.isRecall = false;
                conversation.is_sticky = isChecked;
                conversation.sticky_time = System.currentTimeMillis();
                ThreadUtil.saveConversation(conversation);
                // Kept, so the next toggle updates this row instead of creating another.
                this.conversation = conversation;
                // ImEvent tells the conversation list to reload after the pin state changes.
                EventBus.getDefault().post(new ImEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openUserHome(View view) {
        if (contact != null) {
            Intent intent = new Intent(ChatSettingActivity.this, UsersHomeActivity.class);
            intent.putExtra("uid", (int)contact.uid);
            startActivity(intent);
        }
    }

    private void openMessageSearch(View view) {
        Intent intent = new Intent(ChatSettingActivity.this, FullChatIMessageSearchActivity.class);
        // conversation.id is read without a null check; updateHeader hides this item when it finds
        // no conversation.
        intent.putExtra("conversation_id", conversation.id);
        startActivity(intent);
    }

    private void onMessageItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // The item is read from the field adapter, not from the callback's parameter, and the
            // preview opens at this message id within its conversation's target.
            IMessageTable model = this.adapter.getItem(position);
            if (model != null) {
                Intent intent = new Intent(ChatSettingActivity.this, ChatImagePreviewActivity.class);
                intent.putExtra("conversation_id", model.conversation.getTargetId());
                intent.putExtra("id", model.id);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 拉黑确认
    private void onBlacklistConfirm(DialogInterface dialog, int which) {
        if (contact != null) {
            // The request only goes out when the user is known, but the dialog is closed in either
            // case.
            new AddToBlacklistRequest().request((int)contact.uid);
        }
        dialog.dismiss();
    }

    private static void onCancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // 删除确认
    private void onDeleteConfirm(DialogInterface dialog, int which) {
        if (conversation != null) {
            // Messages are deleted before their conversation row, then ImSessionEvent (with the
            // session id) and ImEvent are posted so other screens drop the session.
            MessageDao.deleteMessagesByConversation(conversation.id);
            ThreadUtil.deleteConversation(conversation.id);
            EventBus.getDefault().post(new ImSessionEvent(conversation.session_id));
            EventBus.getDefault().post(new ImEvent());
            if (adapter != null) {
                // The preview list is emptied in place, so the on-screen images match the deleted
                // history.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
        dialog.dismiss();
    }

    private static void onCancelDelete(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // 同步确认
    private void onSyncConfirm(DialogInterface dialog, int which) {
        syncMessages();
        dialog.dismiss();
    }

    private static void onCancelSync(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // ================== 业务方法 ==================

    public final void syncMessages() {
        if (contact != null) {
            LoadingDialog.getInstance().showMessage(this, R.string.dialog_request_submit);
            // Sync starts from cursor 0, and SyncMessagesRequest requests the following pages
            // itself until a short page arrives.
            new SyncMessagesRequest().request((int)contact.uid, 0, pageSize);
        }
    }

    public final void setupMessageList() {
        try {
            adapter = new MessageAdapter(messages);
            binding.imageRecyclerView.setAdapter(adapter);
            // The listener is attached on each rebuild because a new adapter replaces the old one.
            adapter.setOnItemClickListener((a,v, p) -> onMessageItemClick(a, v, p));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showBlacklistDialog() {
        try {
            ConfirmDialogs.show(ChatSettingActivity.this,
                            R.string.tips,
                            R.string.add_blacklist_tips,
                            R.string.blacklist,
                            (dialog, which) -> onBlacklistConfirm(dialog, which),
                            R.string.cancel,
                            (dialog, which) -> onCancelDialog(dialog, which))
                    .setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showDeleteDialog() {
        try {
            ConfirmDialogs.show(ChatSettingActivity.this,
                    R.string.tips,
                    R.string.delete_all_message_tips,
                    R.string.delete,
                    (dialog, which) -> onDeleteConfirm(dialog, which),
                    R.string.cancel,
                    (dialog, which) -> onCancelDelete(dialog, which));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showSyncDialog() {
        try {
            ConfirmDialogs.show(ChatSettingActivity.this,
                    R.string.tips,
                    R.string.imessage_sync_tips_content,
                    R.string.ok,
                    (dialog, which) -> onSyncConfirm(dialog, which),
                    R.string.cancel,
                    (dialog, which) -> onCancelSync(dialog, which));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 更新UI
    public final void updateHeader() {
        try {
            if (contact != null) {
                ImageLoader.load(ChatSettingActivity.this, binding.avatarImage, contact.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
                binding.nicknameText.setText(contact.nickname);
                // If conversation stays null, search is hidden and toggling sticky takes the
                // branch that creates a new row and keeps it.
                conversation = ThreadUtil.getConversationBySession(ImSessions.buildSessionId((int)contact.uid));
                if (conversation != null) {
                    binding.searchMessagesItem.setVisibility(View.VISIBLE);
                    binding.stickyItem.setRightSwitch(conversation.is_sticky);
                    // Only messages of type 1 feed the preview strip; when there are none, the
                    // strip stays in its default layout state.
                    messages = MessageDao.getMessagesByType(conversation.id, 1);
                    if (messages != null && messages.size() > 0) {
                        // The list is reversed in place before display, so the adapter shows the
                        // DAO's order flipped.
                        Collections.reverse(messages);
                        setupMessageList();
                        binding.imageLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.searchMessagesItem.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示举报列表
    public final void showReportDialog(List<ReportModel> list) {
        // A null or empty reply opens nothing.
        if (list != null && list.size() > 0) {
            ReportBottomSheetDialogFragment.newInstance(list, REPORT_REQUEST_CODE)
                    .show(getSupportFragmentManager(), "dialog");
        }
    }

    // ================== 内部类 ==================

    // 分页同步聊天记录
    public class SyncMessagesRequest extends IMessageSyncRequest {
        @Override
        public void onPostExecute(List<IMessageSyncModel> messageSyncModels) {
            // Each non-empty page is saved locally before the decision whether to continue.
            if (messageSyncModels != null && messageSyncModels.size() > 0) {
                ImMessageStore.getInstance().saveSyncMessages(messageSyncModels);
                // Example: 120 messages on the server come as pages of 50, 50 and 20; the 20-row
                // page is under pageSize, so the third reply closes the loading dialog and shows
                // the success toast.
                if (messageSyncModels.size() < pageSize) {
                    LoadingDialog.getInstance().dismiss();
                    ToastUtils.showShort("同步成功");
                } else {
                    // The next page uses the createTime of the last row of this page as its
                    // cursor, so each reply starts where the previous one ended.
                    new SyncMessagesRequest().request((int)contact.uid, messageSyncModels.get(messageSyncModels.size()-1).createTime, pageSize);
                }
            } else {
                // An empty page also ends the sync but shows no toast; for example, exactly 100
                // messages give 50, 50 and then an empty reply.
                LoadingDialog.getInstance().dismiss();
            }
        }
        @Override
        public void onErrorResult(ErrorResult errorResult) {
            // Any error stops the chain, and pages already saved stay saved.
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(errorResult.msg);
        }
    }

    // 加载用户信息
    public class LoadContactRequest extends IMContactListRequest {
        @Override
        public void onPostExecute(List<IMContactTable> list) {
            try {
                if (list != null && list.size() > 0) {
                    // Only the first entry is used, since the request asked for the single account
                    // toAccount.
                    contact = list.get(0);
                    updateHeader();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, so it holds no reference to the activity; a false result is silent, and only success
     * or an error message shows a toast.
     */
    public static class LoadReportUserRequest extends ReportUsersRequest {
        @Override
        public void onPostExecute(Boolean result) {
            if (result) {
                ToastUtils.showShort(R.string.report_success);
            }
        }
        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
        }
    }

    // 添加黑名单
    public static class AddToBlacklistRequest extends AddBlacklistRequest {
        @Override
        public void onPostExecute(BlacklistModel model) {
            // The returned model is not read; success is shown only as a toast.
            ToastUtils.showShort(R.string.add_blacklist_success);
        }
        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
        }
    }

    // 获取举报原因
    public class LoadReportReasonsRequest extends ReportRequest {
        @Override
        public void onPostExecute(List<ReportModel> reportModels) {
            // showReportDialog ignores an empty list, so a reply without reasons makes the click
            // do nothing.
            showReportDialog(reportModels);
        }
        @Override
        public void onErrorResult(ErrorResult errorResult) {
            ToastUtils.showShort(errorResult.msg);
        }
    }
}
