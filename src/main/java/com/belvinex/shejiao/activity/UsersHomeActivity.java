/*
 * Shows another user's home page and the actions a visitor can take on it. The activity takes a
 * uid from its Intent and redirects to the viewer's own home page when the uid is their own. For
 * any other user it shows the locally stored follow state, then fetches the profile with
 * LoadUserInfoTask, which fills the shared user field and the views. The chat, follow, blacklist,
 * clear-visitors and report actions all read user.uid, so they depend on that load having
 * finished. Results come back through request callbacks and EventBus events, such as FollowEvent
 * and ReportSelectEvent, which the subscriber methods filter by uid or request code.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseHomeActivity;
import com.belvinex.shejiao.fragment.BottomSheetDialogListFragment;
import com.belvinex.shejiao.fragment.MemberBottomSheetDialogFragment;
import com.belvinex.shejiao.fragment.ReportBottomSheetDialogFragment;
import com.belvinex.shejiao.fragment.UsersHomeFragment_01;
import com.belvinex.shejiao.fragment.UsersHomeFragment_02;
import com.belvinex.shejiao.model.BlacklistModel;
import com.belvinex.shejiao.model.BottomSheetItemModel;
import com.belvinex.shejiao.model.FollowModel;
import com.belvinex.shejiao.model.MemberPriceModel;
import com.belvinex.shejiao.model.ReportModel;
import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.net.AddBlacklistRequest;
import com.belvinex.shejiao.net.AddVisitorsRequest;
import com.belvinex.shejiao.net.DeleteVisitorsRequest;
import com.belvinex.shejiao.net.FollowRequest;
import com.belvinex.shejiao.net.ReportRequest;
import com.belvinex.shejiao.net.ReportUsersRequest;
import com.belvinex.shejiao.net.UsersInfoRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.util.ArrayList;
import java.util.List;

import adapter.FragmentAdapter;

import app.databinding.ActivityUsersHomeBinding;

import app.dao.FollowDao;

import app.ui.ConfirmDialogs;

import pay.PayManager;

import events.DynamicPraiseEvent;
import event.UsersInfoEvent;
import events.WechatPayEvent;
import events.ReportSelectEvent;
import event.FollowEvent;

import app.core.AccountManager;
import app.core.RemoteConfig;
import app.core.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 他的主页
 */
public class UsersHomeActivity extends BaseHomeActivity implements
        BottomSheetDialogListFragment.OnItemClickListener {

    /**
     * Created in onCreate before anything else reads it; bindViews hands it to bindHomeViews so
     * the inherited view fields point into this layout.
     */
    public ActivityUsersHomeBinding binding;
    /**
     * Null until LoadUserInfoTask succeeds; every click handler and event handler below reads its
     * uid or nickname.
     */
    public UsersModel user;
    /**
     * Request code given to the report sheet, so onReportSelectEvent only acts on selections made
     * from this page.
     */
    public final int reportType = 1008; // 举报类型


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUsersHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The user is loaded only after the binding is set as content, because the load and its
        // callbacks update views through the binding.
        loadUserFromIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.menu_users_home, menu);
        // Kept in the inherited moreItem field; onOptionsItemSelected matches clicks by the same
        // R.id.more id.
        moreItem = menu.findItem(R.id.more);
        return true;
    }

    //选择下面更多选项后回调
    @Override
    public void onBottomSheetItemClick(int type) {
        // The type codes match the ids built in showMoreMenu: 1002 clears visitor records, 1003
        // blacklists and 1004 reports. Any exception is printed and the click is dropped.
        try {
            switch (type) {
                case 1002:
                    //清除访问记录
                    if (LoginManager.getInstance().getUser().isMember
                            || AccountManager.getInstance().hasMemberPrivilege()) {
                        // Allowed when either the logged-in user is a member or the account
                        // manager reports member privilege; otherwise the membership sheet below
                        // is shown.
                        new ClearVisitorsTask().request(user.uid);
                    } else {
                        //不是会员无法使用此功能
                        String singleLineText = getString(R.string.member_tips_02);
                        // The sheet's dismiss, select and cancel callbacks do nothing; only a
                        // payment choice leads anywhere.
                        MemberBottomSheetDialogFragment dialog
                                = MemberBottomSheetDialogFragment.newInstance(true,
                                singleLineText, new MemberBottomSheetDialogFragment.OnMemberPayListener() {
                            @Override
                            public void onDismiss(Dialog dialog) {

                            }

                            @Override
                            public void onMemberSelected(Dialog dialog, int memberId) {

                            }

                            @Override
                            public void onPay(
                                    MemberPriceModel payMemberModelList) {
                                // The selected price's payInfo is handed to PayManager as a
                                // membership payment.
                                PayManager.getInstance()
                                        .pay(UsersHomeActivity.this,
                                                payMemberModelList.payInfo, PayManager.TYPE_MEMBER);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        });
                        dialog.show(getSupportFragmentManager(), "dialog");
                    }
                    break;
                case 1003:
                    //加入黑名单
                    showBlacklistDialog();
                    break;
                case 1004:
                    //举报
                    new LoadReportOptionsTask().request(1);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化点击监听器
    // 覆写：绑定子类特有的点击事件
    @Override
    public void initClickListeners() {
        // The base listeners are registered first and the three profile buttons are added on top
        // of them.
        super.initClickListeners();
        // 消息按钮
        binding.userInfo.chatButton
                .setOnClickListener(this::openChat);
        // 关注按钮
        binding.userInfo.followButton
                .setOnClickListener(this::followUser);
        // 头像点击预览大图
        binding.userInfo.avatarView
                .setOnClickListener(this::openAvatarPreview);
    }

    @Override
    public void onUserInfoChanged(int sex, long birth, boolean isMember,
                                  String nickname,
                                  String avatarURL, String home, String signature, int getPraise,
                                  int follow, int fans) {
        // The base class applies the values first, then refreshViews redraws from them.
        super.onUserInfoChanged(sex, birth, isMember, nickname, avatarURL, home,
                signature, getPraise, follow, fans);
        refreshViews();
    }

    // 绑定视图控件到Binding对象
    // 覆写：包含基类控件和子类特有控件
    @Override
    public void bindViews() {
        // 绑定所有视图控件（包括基类控件）
        bindHomeViews(binding);
        // 调用父类的bindViews方法
        super.bindViews();
        // Status bar icons stay in the non-light mode while loading; LoadUserInfoTask switches
        // them once the profile is shown.
        utils.StatusBarHelper.setLightStatusBar(getWindow(), false);
        //是否开放距离
        distanceView.setVisibility(RemoteConfig.getInstance().getConfig().getIsOpenDistance() ?
                View.VISIBLE : View.GONE);
    }

    // 设置ViewPager
    @Override
    public void setupViewPager() {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        // The tab order is profile details first and dynamics second, each titled from a string
        // resource.
        adapter.addFragment(new UsersHomeFragment_01(), getString(R.string.ziliao));
        adapter.addFragment(new UsersHomeFragment_02(),
                getString(R.string.dynamic));
        viewPager.setAdapter(adapter);
    }

    // 加载用户信息（从Intent获取uid）
    public final void loadUserFromIntent() {
        try {
            // -1 marks a missing extra; in that case nothing is requested and the page stays in
            // its loading state.
            int uid = getIntent().getIntExtra("uid", -1);
            if (uid != -1) {
                // 判断是否是自己
                if (uid != LoginManager.getInstance().getUser().uid) {
                    // 判断是否已关注
                    boolean isFollow = FollowDao.isFollowing(uid);
                    updateFollowButton(isFollow);
                    // 请求数据(重新请求最新数据回来)
                    new LoadUserInfoTask().request(uid);
                } else {
                    // 跳入个人主页
                    startActivity(new Intent(this, MyHomeActivity.class));
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 更新关注按钮状态
    public final void updateFollowButton(boolean isFollow) {
        try {
            // Followed users get an outlined transparent button in the default follow color.
            // Unfollowed users get a filled button in that color with the normal text color. Both
            // states use the same focus color.
            if (isFollow) {
                binding.userInfo.followButton.setText(getString(R.string.is_follow));
                binding.userInfo.followButton.setBorderWidth(2);
                binding.userInfo.followButton
                        .setBorderColor(getResources().getColor(R.color.fb_home_follow_defaultColor));
                binding.userInfo.followButton.setBackgroundColor(Color.TRANSPARENT);
                binding.userInfo.followButton
                        .setFocusBackgroundColor(getResources().getColor(R.color.fb_home_follow_focusColor));
                binding.userInfo.followButton
                        .setTextColor(getResources().getColor(R.color.fb_home_follow_defaultColor));
            } else {
                binding.userInfo.followButton.setText(getString(R.string.follow));
                binding.userInfo.followButton.setBorderWidth(0);
                binding.userInfo.followButton.setBorderColor(Color.TRANSPARENT);
                binding.userInfo.followButton
                        .setBackgroundColor(getResources().getColor(R.color.fb_home_follow_defaultColor));
                binding.userInfo.followButton
                        .setFocusBackgroundColor(getResources().getColor(R.color.fb_home_follow_focusColor));
                binding.userInfo.followButton
                        .setTextColor(getResources().getColor(R.color.fb_textColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开聊天
    private void openChat(View view) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("to_account", user.uid);
        // CLEAR_TOP reuses a ChatActivity already in the task by clearing the activities above it,
        // and NEW_TASK lets the chat start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // 打开头像预览
    private void openAvatarPreview(View view) {
        Intent intent = new Intent(this, SinglePhotoViewPreviewActivity.class);
        // The stored avatar value is turned into a full URL before the preview loads it.
        intent.putExtra("url", image.ImageUrlUtils.getFullUrl(user.avatarUrl));
        startActivity(intent);
    }

    // 关注用户
    private void followUser(View view) {
        // The button is not changed here; FollowUserTask posts a FollowEvent and
        // onFollowChangeEvent updates the button when the uid matches.
        new FollowUserTask().request(user.uid);
    }

    // 显示黑名单确认对话框
    public final void showBlacklistDialog() {
        try {
            // Not cancelable, so only the blacklist or cancel buttons close the dialog.
            ConfirmDialogs.show(this, R.string.tips,
                            R.string.add_blacklist_tips, R.string.blacklist,
                            (dialog, which) -> confirmBlacklist(dialog, which),
                            R.string.cancel,
                            (dialog, which) -> dismissDialog(
                                    dialog, which))
                    .setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 确认加入黑名单
    private void confirmBlacklist(DialogInterface dialog, int which) {
        // The request is sent and the dialog closes at once; the activity stays open and the
        // outcome appears later as a toast.
        new AddBlacklistTask().request(user.uid);
        dialog.dismiss();
    }

    // 关闭对话框并结束Activity
    private void closeDialogAndFinish(DialogInterface dialog, int which) {
        // Used by showMessageDialog, so confirming a frozen or deleted account message also leaves
        // the page.
        dialog.dismiss();
        finish();
    }

    // 静态方法：关闭对话框
    public static void dismissDialog(DialogInterface dialog, int which) {
        // Static because it only closes the dialog; it serves as the cancel action of the
        // blacklist dialog.
        dialog.dismiss();
    }

    // 显示更多菜单
    public final void showMoreMenu() {
        try {
            // The ids 1002, 1003 and 1004 must match the cases in onBottomSheetItemClick. The
            // blacklist and report labels include the nickname, so this needs a loaded user.
            List<BottomSheetItemModel> data = new ArrayList<>();
            data.add(new BottomSheetItemModel(1002,
                    R.mipmap.user_home_more_icon_02, "清除访问记录",
                    Color.parseColor("#687684")));
            data.add(new BottomSheetItemModel(1003,
                    R.mipmap.user_home_more_icon_03,
                    ("拉黑@" + user.nickname),
                    Color.parseColor("#687684")));
            data.add(new BottomSheetItemModel(1004,
                    R.mipmap.user_home_more_icon_04,
                    "举报@" + user.nickname,
                    Color.parseColor("#687684")));
            BottomSheetDialogListFragment dialogFragment = BottomSheetDialogListFragment.newInstance(
                    data, null);
            dialogFragment.show(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示举报选项
    public final void showReportOptions(List<ReportModel> datas) {
        try {
            // A null or empty list shows nothing; reportType goes with the list so the selection
            // event can be matched later.
            if (datas != null && datas.size() > 0) {
                ReportBottomSheetDialogFragment dialog = ReportBottomSheetDialogFragment.newInstance(
                        datas, reportType);
                dialog.show(getSupportFragmentManager(), "dialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示消息对话框
    public final void showMessageDialog(int resId) {
        try {
            // Single-button dialog that cannot be cancelled; its OK button both dismisses it and
            // finishes the activity.
            ConfirmDialogs.show(this, R.string.tips, resId,
                    R.string.ok,
                    (dialog, which) -> closeDialogAndFinish(dialog, which)
            ).setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 覆写：注册事件总线
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, and EventBus throws if the same
        // subscriber registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // 覆写：销毁时取消总线注册
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    // 覆写：处理菜单项点击
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.more) {
            // The sheet is shown and the item is still passed to the base class.
            showMoreMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 点赞事件（点赞动态后，同步更新用户信息）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPraiseEvent(DynamicPraiseEvent event) {
        try {
            // Only dynamic-type praise events for this user with isPraised set update the count;
            // anything else leaves the number as it is. For example, a new total of 15 in
            // toUsersPraiseNum becomes the shown text "15".
            if (event.type == DynamicPraiseEvent.Type.DYNAMIC) {
                if (event.uid == user.uid) {
                    if (event.isPraised) {
                        user.praiseNum = event.toUsersPraiseNum;
                        praiseNumView.setText(String.valueOf
                                (user.praiseNum));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //选择举报回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportSelectEvent(ReportSelectEvent event) {
        // Selections from other report sheets carry a different request code and are ignored, as
        // are events before the user is loaded or without a report.
        if (event.requestCode == reportType) {
            if (user != null) {
                if (event.report != null) {
                    new ReportUserTask().request(
                            event.report.id, user.uid);
                }
            }
        }
    }

    // 关注状态变化：更新关注按钮状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChangeEvent(FollowEvent event) {
        try {
            FollowModel follow = event.follow;
            // Follow events for other users leave this button alone.
            if (follow.uid == user.uid) {
                updateFollowButton(follow.isFollow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 事件处理：微信支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayEvent(WechatPayEvent event) {
        // The payment result event is handed to PayManager, which started the membership payment
        // in onBottomSheetItemClick.
        PayManager.getInstance()
                .onWechatPayResult(event);
    }

    // 内部任务类：加载用户信息

    public class LoadUserInfoTask extends UsersInfoRequest {
        @Override
        public void onPostExecute(UsersModel users) {
            if (users != null) {
                try {
                    // Stored before the checks so that even a frozen or deleted account's data is
                    // kept in the field.
                    user = users;
                    // 判断账号是否被冻结
                    if (user.isFreeze) {
                        binding.loading.loadingView.stopShimmer();
                        showMessageDialog(R.string.account_freeze_tips);
                        return;
                    }
                    // 判断账号是否正在注销或者是已注销状态
                    if (user.destroyStatus != 0) {
                        binding.loading.loadingView.stopShimmer();
                        showMessageDialog(R.string.account_destroy_tips);
                        return;
                    }
                    // Shown only where remote config opens distances, as bindViews chose, and the
                    // user has one.
                    distanceView.setVisibility(RemoteConfig.getInstance().getConfig().getIsOpenDistance() && user.distance > 0 ? View.VISIBLE : View.GONE);
                    // The value is divided by 1000.0 before formatting, so a distance of 2500 is
                    // shown through the format as 2.5.
                    distanceView.setText(getString(R.string.distance_km_format, user.distance / 1000.0));
                    // Passes the loaded fields in the order the base method takes them; frontCover
                    // fills the home parameter, followedNum fills follow and followNum fills fans.
                    onUserInfoChanged(user.sex, user.birthday,
                            user.isMember, user.nickname,
                            user.avatarUrl, user.frontCover,
                            user.signature,
                            user.praiseNum, user.followedNum,
                            user.followNum);
                    // Lets any other subscribers receive the freshly loaded user.
                    EventBus.getDefault()
                            .post(new UsersInfoEvent(users));
                    // The loading view fades from full to zero opacity over 400 ms while the
                    // content fades in over the same 400 ms, so one replaces the other.
                    binding.loading.loadingView.stopShimmer();
                    binding.loading.loadingView.setVisibility(View.GONE);
                    Animation animation = new AlphaAnimation(1, 0);
                    animation.setDuration(400);
                    binding.loading.loadingView
                            .startAnimation(animation);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    animation = new AlphaAnimation(0, 1);
                    animation.setDuration(400);
                    coordinatorLayout.startAnimation(animation);
                    utils.StatusBarHelper.setLightStatusBar(getWindow(), true);
                    // Records this visit once the profile is shown; the request's result is not
                    // handled here.
                    new AddVisitorsRequest().request(user.uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            ToastUtils.showShort(error.msg);
        }
    }

    // 内部任务类：添加黑名单
    public static class AddBlacklistTask extends AddBlacklistRequest {
        /**
         * Only a toast confirms success; the bean is not used and the page stays open.
         */
        @Override
        public void onPostExecute(BlacklistModel bean) {
            ToastUtils.showShort(R.string.add_blacklist_success);
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            ToastUtils.showShort(error.msg);
        }
    }

    // 内部任务类：清除访问记录
    public static class ClearVisitorsTask extends DeleteVisitorsRequest {
        /**
         * Toasts on any reply; the Boolean is not checked, unlike ReportUserTask.
         */
        @Override
        public void onPostExecute(Boolean value) {
            ToastUtils.showShort(R.string.clear_success);
        }

        @Override
        public void onErrorResult(ErrorResult result) {
            ToastUtils.showShort(result.msg);
        }
    }

    // 内部任务类：关注用户
    public static class FollowUserTask extends FollowRequest {
        @Override
        public void onPostExecute(FollowModel follow) {
            if (follow != null) {
                // Saved locally first so later follow checks through FollowDao, such as in
                // loadUserFromIntent, see the new state. The event then updates any open page for
                // this uid.
                FollowDao.saveFollow(follow);
                EventBus.getDefault()
                        .post(new FollowEvent(follow));
            }
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            ToastUtils.showShort(error.msg);
        }
    }

    // 内部任务类：举报用户
    public static class ReportUserTask extends ReportUsersRequest {
        @Override
        public void onPostExecute(Boolean value) {
            // A false reply produces no toast at all; only true confirms the report.
            if (value) {
                ToastUtils.showShort(R.string.report_success);
            }
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            ToastUtils.showShort(error.msg);
        }
    }

    // 内部任务类：加载举报选项
    public class LoadReportOptionsTask extends ReportRequest {

        @Override
        public void onPostExecute(List<ReportModel> model) {
            // Goes to showReportOptions, which ignores null or empty lists, so no sheet appears
            // when there are no reasons.
            showReportOptions(model);
        }

        @Override
        public void onErrorResult(ErrorResult e) {
            ToastUtils.showShort(e.msg);
        }
    }
}
