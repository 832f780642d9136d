/*
 * Shows the logged-in user's own home page on top of BaseHomeActivity, with chat and distance
 * hidden and the follow button reused to open EditUsersInfoActivity. Profile data is requested on
 * every onResume. The reply fills the header through onUserInfoChanged and refreshViews, is posted
 * as a UsersInfoEvent and reveals the page behind the loading shimmer. Tapping the avatar goes
 * through the storage permission flow to AvatarUpload, whose returned key is saved at once with
 * the current nickname and job, and the profile is then loaded again.
 */
package com.belvinex.shejiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseHomeActivity;
import com.belvinex.shejiao.fragment.UsersHomeFragment_01;
import com.belvinex.shejiao.fragment.UsersHomeFragment_02;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.net.UsersInfoRequest;
import com.belvinex.shejiao.net.UsersInfoUpdateRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import adapter.FragmentAdapter;
import app.core.LoginManager;
import app.databinding.ActivityUsersHomeBinding;
import app.dialog.LoadingDialog;
import app.permission.MyHomePermissions;
import app.upload.AvatarUpload;
import event.UsersInfoEvent;

/**
 * 我的主页：与他人主页同样的资料头和“资料 / 动态”两页；按钮改为编辑资料，点头像从相册选择
 */
public class MyHomeActivity extends BaseHomeActivity {
    public ActivityUsersHomeBinding binding;
    public UsersModel user;
    public AvatarUpload avatarUpload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUsersHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // saveAvatar is the callback, so each uploaded key is sent to the server straight away.
        avatarUpload = new AvatarUpload(this, avatarView, this::saveAvatar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        avatarUpload.release();
    }

    // 每次回到本页重新读取资料（编辑资料后返回也会刷新）
    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }

    @Override
    public void bindViews() {
        // The layout is handed to bindHomeViews before super.bindViews; the lines after it then
        // adjust the views for one's own profile.
        bindHomeViews(binding);
        super.bindViews();
        binding.userInfo.chatButton.setVisibility(View.GONE);
        distanceView.setVisibility(View.GONE);
        binding.userInfo.followButton.setText(getString(R.string.edit_profile));
    }

    @Override
    public void setupViewPager() {
        // Tabs are added in the order the pager shows them: ziliao first, then dynamic.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new UsersHomeFragment_01(), getString(R.string.ziliao));
        adapter.addFragment(new UsersHomeFragment_02(), getString(R.string.dynamic));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initClickListeners() {
        avatarView.setOnClickListener(v -> MyHomePermissions.requestStoragePermissions(this));
        // On one's own page the follow button opens the profile editor instead.
        binding.userInfo.followButton.setOnClickListener(v -> startActivity(new Intent(this, EditUsersInfoActivity.class)));
    }

    public final void loadUserInfo() {
        // Profile is requested for the uid of LoginManager's current user.
        new UsersInfoRequest() {
            @Override
            public void onPostExecute(UsersModel users) {
                // A null reply leaves the loading view and the hidden page as they were.
                if (users == null) {
                    return;
                }
                user = users;
                onUserInfoChanged(users.sex, users.birthday, users.isMember, users.nickname, users.avatarUrl,
                        users.frontCover, users.signature, users.praiseNum, users.followedNum, users.followNum);
                refreshViews();
                // Posting the event hands the fresh profile to any subscribers.
                EventBus.getDefault().post(new UsersInfoEvent(users));
                binding.loading.loadingView.stopShimmer();
                binding.loading.loadingView.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onErrorResult(ErrorResult error) {
                ToastUtils.showShort(error.msg);
            }
        }.request(LoginManager.getInstance().getUser().uid);
    }

    public void onStoragePermissionGranted() {
        avatarUpload.pick();
    }

    // 头像上传后与编辑资料一样提交保存，昵称和职业不变
    public final void saveAvatar(String avatarKey) {
        // The cached user supplies the unchanged nickname and job id (0 with no job) sent with the
        // new avatar key.
        UsersLoginModel me = LoginManager.getInstance().getUser();
        LoadingDialog.getInstance().showMessage(this, R.string.dialog_request_submit);
        new UsersInfoUpdateRequest() {
            @Override
            public void onPostExecute(UsersLoginModel model) {
                LoadingDialog.getInstance().dismiss();
                if (model != null) {
                    // Only the avatar URL is copied into the cached user. The profile is reloaded
                    // in either case, so the header picks up the server's current image.
                    me.avatarUrl = model.avatarUrl;
                    LoginManager.getInstance().saveUserInfo(me);
                }
                loadUserInfo();
            }

            @Override
            public void onErrorResult(ErrorResult error) {
                LoadingDialog.getInstance().dismiss();
                ToastUtils.showShort(error.msg);
            }
        }.request(me.nickname, avatarKey, me.job == null ? 0 : me.job.id);
    }

    public void showStorageRationale(MyHomePermissions.MyHomeStorageRequest request) {
        // Continues the permission request right away without showing an explanation.
        request.proceed();
    }

    public void onStorageNeverAskAgain() {
        ToastUtils.showShort(R.string.storage_permission_denied);
    }

    public void onStoragePermissionDenied() {
        ToastUtils.showShort(R.string.storage_permission_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to MyHomePermissions so it can resolve the request started from the
        // avatar tap.
        MyHomePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
