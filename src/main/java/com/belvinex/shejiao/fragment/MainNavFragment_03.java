/*
 * Shows the message tab: a conversation list read from the local store with a fixed notice row on
 * top, a banner that prompts the user to enable notifications, and a search button.
 * reloadConversations rebuilds the list each time an ImEvent arrives on the EventBus. The read,
 * sticky and delete actions in the long-press menu either post that event or reload directly.
 * Connection-status events change the toolbar title. Oppo push-status events and each onResume
 * re-run refreshNotificationStatus, which updates the banner and sends an
 * UpdateUsersPushTokenNotifEnabledRequest when the system notification setting has changed.
 */
package com.belvinex.shejiao.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import notification.NotificationHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import databinding.FragmentMainNav03Binding;

import com.blankj.utilcode.util.AppUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.ChatActivity;
import com.belvinex.shejiao.activity.ContactTabsActivity;
import com.belvinex.shejiao.activity.FullSearchActivity;
import com.belvinex.shejiao.activity.NoticeMsgListActivity;
import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.fragment.base.BaseNavFragment;
import com.belvinex.shejiao.net.UpdateUsersPushTokenNotifEnabledRequest;
import com.belvinex.tim.model.enums.TIMConnectStatus;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import widget.ListDialog;

import adapters.ConversationAdapter;

import app.core.SyncManager;
import app.dao.ImContactCache;
import app.dao.MessageDao;
import app.dao.ThreadUtil;

import app.ui.ConfirmDialogs;

import app.event.ImEvent;
import events.ImLoginStatusEvent;
import events.OppoNotificationStatusEvent;
import events.OppoPushStatusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.prefs.PrefsHelper;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息
 */
public class MainNavFragment_03 extends BaseNavFragment {

    /**
     * conversations is the list given to the adapter. Slot 0 always holds null so that the first
     * row is the notice entry.
     */
    public FragmentMainNav03Binding binding;
    public ConversationAdapter adapter;
    public List<ConversationTable> conversations;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment is not asked to build or handle an options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.contacts: {
                Intent intent = new Intent(requireContext(), ContactTabsActivity.class);
                intent.putExtra("tab_position", 0);
                startActivity(intent);
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The toolbar menu is cleared before inflating, because this method can run more than once
        // and would otherwise add the items twice.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.conversation_menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // rootView is kept between view recreations, so inflation, action bar setup, the first
        // load and listener wiring run only once. Later calls just detach the view from its old
        // parent.
        if (rootView == null) {
            initView(inflater, container);

            initActionBar(R.string.bottom_navigation_title_03, R.id.fragment_actionbar_03);

            initData();
            bindListeners();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus throws when an
        // already-registered subscriber is registered again, hence the check. Because
        // unregistering happens only in onDestroy, events keep arriving while the fragment is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks run on every resume, so a notification setting changed outside the app is
        // picked up.
        refreshNotificationStatus();
        checkPushStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentMainNav03Binding.inflate(inflater, container, false);
        rootView = binding.getRoot();
    }

    public final void initData() {
        conversations = new ArrayList<>();
        setupAdapter();
        reloadConversations();

    }

    public final void checkPushStatus() {
        try {
            // Runs only where Heytap push is supported, and the results are not read here. The two
            // Oppo status events handled below re-run refreshNotificationStatus. Any exception is
            // logged and ignored.
            if (HeytapPushManager.isSupportPush(getContext())) {
                //通知栏是否启用
                HeytapPushManager.getNotificationStatus();
                //查询推送状态
                HeytapPushManager.getPushStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindListeners() {
        //点击此关闭推送提示
        binding.closeNoticeButton.setOnClickListener(this::hideNoticeBanner);
        //点击推送提示去打开推送开关
        binding.noticeBanner.setOnClickListener(this::onPushNoticeClick);
        //用户搜索
        binding.searchLayout.searchButton.setOnClickListener(this::openFullSearch);
    }

    public final void setupAdapter() {
        try {
            adapter = new ConversationAdapter(conversations);

            adapter.setEmptyView(createEmptyView());
            binding.recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(this::onConversationClick);
            adapter.setOnItemLongClickListener(this::onConversationLongClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final View createEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.empty_view_01,
                (ViewGroup) binding.recyclerView.getParent(), false);
        TextView tips1 = view.findViewById(R.id.tv1);
        TextView button = view.findViewById(R.id.button);
        tips1.setText(R.string.empty_tips_16);
        button.setVisibility(View.GONE);
        return view;

    }

    /**
     * 刷新会话
     */
    public final void reloadConversations() {
        try {
            List<ConversationTable> tables = ThreadUtil.getConversations();
            conversations.clear();
            // The null placeholder shifts every stored conversation down by one. Click, long-click
            // and id lookup treat position 0 specially or skip null items.
            conversations.add(null);
            conversations.addAll(tables);
            adapter.notifyDataSetChanged();
            // peers without a cached contact are fetched; their rows show the name on the next ImEvent
            List<Integer> uids = new ArrayList<>();
            for (ConversationTable table : tables) {
                if (!ImContactCache.isCached(table.to_account)) {
                    uids.add(table.to_account);
                }
            }
            if (!uids.isEmpty()) {
                SyncManager.getInstance().syncImContacts(uids);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onConversationClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

        try {
            // Position 0 opens the notice list. Other rows are read with getItemOrNull, so an
            // out-of-range position yields null and opens nothing.
            if (position == 0) {
                //查看通知消息
                Intent intent = new Intent(getContext(), NoticeMsgListActivity.class);
                startActivity(intent);
            } else {
                ConversationTable table = this.adapter.getItemOrNull(position);
                if (table != null) {
                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    intent.putExtra("to_account", table.to_account);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final int indexOfConversation(long conversationId) {

        try {
            // Linear scan by conversation id that skips the null notice row. It returns -1 when
            // the id is no longer in the adapter, for example after a reload removed it.
            for (int i = 0; i < adapter.getData().size(); i++) {
                ConversationTable table = adapter.getItemOrNull(i);
                if (table != null && table.id == conversationId) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private boolean onConversationLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view,
                                            int position) {
        // No menu is shown for the notice row or for the conversation whose to_account is 10000.
        // The method returns true for every position, reporting the long press as handled.
        if (position != 0) {
            try {
                ConversationTable table = this.adapter.getItemOrNull(position);
                if (table != null && table.to_account != 10000) {
                    showConversationMenu(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }


    public final void setTitle(int stringRes) {
        TextView title = getTitleView();
        // The title change is dropped when getTitleView returns null.
        if (title != null) {
            title.setText(stringRes);
        }
    }


    private void hideNoticeBanner(View view) {
        binding.noticeBanner.setVisibility(View.GONE);
        // Storing the close time starts the six-hour quiet period that refreshNotificationStatus
        // checks.
        PrefsHelper.putLong(getContext(), "close_conversation_push_notice_time", System.currentTimeMillis());
    }

    private void openFullSearch(View view) {
        Intent intent = new Intent(getContext(), FullSearchActivity.class);
        startActivity(intent);
    }

    public final void refreshNotificationStatus() {
        try {
            if (getContext() != null) {
                long closeConversationPushNoticeTime = PrefsHelper.getLong(getContext(), "close_conversation_push_notice_time");
                // 6 * 60 * 60 * 1000 = 21,600,000 ms, which is six hours. A banner closed two
                // hours ago stays hidden, and one closed seven hours ago may show again.
                boolean closeNoticeTimeout = System.currentTimeMillis() - closeConversationPushNoticeTime > 6 * 60 * 60 * 1000;

                boolean isNotificationEnabled = NotificationHelper.from(getContext()).areNotificationsEnabled();
                //通知提示
                binding.noticeBanner.setVisibility(isNotificationEnabled || !closeNoticeTimeout ? View.GONE : View.VISIBLE);
                if (isNotificationEnabled) {
                    // Resetting the time to 0 means that if notifications are later turned off,
                    // the current time minus 0 exceeds six hours and the banner shows at once.
                    PrefsHelper.putLong(getContext(), "close_conversation_push_notice_time", 0L);
                }
                // With the default of true, the first check with notifications off sends the
                // update. After that, only a change since the last stored value sends it, and the
                // value is stored again below.
                boolean isNotifEnabled = PrefsHelper.getBoolean(getContext(), "are_notifications_enabled", true);
                if (isNotifEnabled != isNotificationEnabled) {
                    //通知开关变化 更新推送通知状态
                    new UpdateUsersPushTokenNotifEnabledRequest().request(isNotificationEnabled);
                }
                PrefsHelper.putBoolean(getContext(), "are_notifications_enabled", isNotificationEnabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used as the cancel-button handler of the delete confirmation; it only closes the dialog.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public final void showDeleteDialog(ConversationTable table) {
        try {
            ConfirmDialogs.show(getContext(), R.string.tips,
                    R.string.delete_conversation_tips, R.string.delete,
                    (dialog, which) -> deleteConversation(table, dialog, which),
                    R.string.cancel,
                    (dialog, which) -> dismissDialog(dialog, which));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPushNoticeClick(View view) {
        //是否支持Oppo推送
        if (HeytapPushManager.isSupportPush(getContext())) {
            // The flag makes the system permission prompt appear only on the first tap. Later taps
            // open Heytap notification settings when a register ID exists, and otherwise the app's
            // system settings page.
            boolean isRequestNotification = PrefsHelper.getBoolean(getContext(), "is_request_oppo_notification_permission", false);
            if (!isRequestNotification) {
                //通知权限只申请一次
                HeytapPushManager.requestNotificationPermission();
                PrefsHelper.putBoolean(getContext(), "is_request_oppo_notification_permission", true);
            } else {
                String registerID = HeytapPushManager.getRegisterID();
                if (!TextUtils.isEmpty(registerID)) {
                    //去开启推送通知
                    HeytapPushManager.openNotificationSettings();
                } else {
                    openAppSettings();
                }
            }

        } else {
            //无法注册OPPO推送 需要用户自己去设置应用通知
            openAppSettings();
        }
    }

    public final void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package: URI with this app's package name selects this app's details page in
            // system settings.
            intent.setData(Uri.fromParts("package", AppUtils.getAppPackageName(), null));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showConversationMenu(int position) {

        try {
            if (getContext() == null) {
                return;
            }
            ConversationTable item = adapter.getItemOrNull(position);
            if (item == null) {
                return;
            }
            ListDialog dialog = new ListDialog(getContext());
            dialog.setTitle(R.string.operating);
            // The order of these entries fixes the which values 0, 1 and 2 that
            // onConversationActionSelected branches on. The first two labels follow the item's
            // current unread and sticky state.
            String[] items = {
                    item.unread_count > 0 ? getString(R.string.mark_have_read) : getString(R.string.mark_un_read),
                    item.is_sticky ? getString(R.string.cancel_sticky) : getString(R.string.sticky),
                    getString(R.string.delete)
            };
            dialog.setItems(items, (dialogInterface, which) -> onConversationActionSelected(item,
                    dialogInterface, which));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onConversationActionSelected(ConversationTable table, DialogInterface dialogInterface, int which) {
        try {

            // The list dialog is closed first, so the delete confirmation opens without it still
            // showing.
            dialogInterface.dismiss();
            if (which == 0) {
                //已读未读
                int i = indexOfConversation(table.id);
                if (i != -1) {
                    ConversationTable item = adapter.getItemOrNull(i);
                    if (item != null) {
                        //未读数 改为已读
                        if (table.unread_count > 0) {
                            item.unread_count = 0;
                            MessageDao.markConversationRead(item.id);
                        } else {
                            //改为未读
                            item.unread_count = item.unread_count > 0 ? item.unread_count : 1;
                        }
                        ThreadUtil.saveConversation(item);
                    }
                }
                // This fragment receives the ImEvent in onConversationChangeEvent and reloads the
                // list from the store.
                EventBus.getDefault().post(new ImEvent());
            } else if (which == 1) {
                //置顶与取消置顶
                int i = indexOfConversation(table.id);
                if (i != -1) {
                    ConversationTable item = adapter.getItemOrNull(i);
                    if (item != null) {
                        item.is_sticky = !item.is_sticky;
                        // sticky_time is set on both pin and unpin. The list is then reloaded
                        // directly to show the new state.
                        item.sticky_time = System.currentTimeMillis();
                        ThreadUtil.saveConversation(item);
                    }
                    reloadConversations();
                }
            } else if (which == 2) {
                //删除
                showDeleteDialog(table);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void deleteConversation(ConversationTable table, DialogInterface dialogInterface,
                                    int i) {
        try {
            // The store and the adapter are changed only while the row is still present, and the
            // confirmation dialog is closed either way.
            int index = indexOfConversation(table.id);
            if (index != -1) {
                // 删除数据库会话
                ThreadUtil.deleteConversation(table.id);
                //UI 删除会话
                adapter.removeAt(index);
                // The posted ImEvent also makes this fragment reload the whole list from the
                // store.
                EventBus.getDefault().post(new ImEvent());
            }
            dialogInterface.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMLoginStatusChangeEvent(ImLoginStatusEvent event) {
        try {
            // Each connection status has its own title, and any other status leaves the title
            // unchanged.
            if (event.status == TIMConnectStatus.ONLINE) {
                setTitle(R.string.bottom_navigation_title_03);
            } else if (event.status == TIMConnectStatus.CONNECTING) {
                setTitle(R.string.connecting);
            } else if (event.status == TIMConnectStatus.OFFLINE) {
                setTitle(R.string.not_connected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationChangeEvent(ImEvent event) {
        try {
            reloadConversations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOPPOPushStatusEvent(OppoPushStatusEvent event) {
        try {
            refreshNotificationStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOPPONotificationStatusEvent(OppoNotificationStatusEvent event) {
        try {
            refreshNotificationStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
