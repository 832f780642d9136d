/*
 * Hosts the app's main screen: a four-page pager that cannot be swiped and is driven by the bottom
 * navigation bar, plus a publish button, an unread-count badge and several startup prompts.
 * onCreate inflates the binding and wires the pages and listeners. It then runs, in order, the
 * badge sync, the location permission flow, push token fetch, service init, and the avatar-review
 * and password prompts. The location flow runs through checkLocationPermission, a throttled
 * privacy dialog and the permission callbacks, which share state through two SPUtils keys.
 * EventBus subscriptions, registered in onStart and dropped in onDestroy, update the badge,
 * message notifications and publish state.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.fragment.MainNavFragment_01;
import com.belvinex.shejiao.fragment.MainNavFragment_02;
import com.belvinex.shejiao.fragment.MainNavFragment_03;
import com.belvinex.shejiao.fragment.MainNavFragment_04;
import com.belvinex.shejiao.ui.widget.NoSlideViewPager;

import mehdi.sakout.fancybuttons.FancyButton;

import adapter.MainPagerAdapter;

import databinding.ActivityMainBinding;
import app.databinding.Dialog13Binding;

import app.dao.ThreadUtil;
import app.dao.NoticeMessageDao;

import event.PublishDynamicEvent;
import app.event.ImEvent;
import event.ImMessageEvent;

import app.im.ImManager;

import core.LocationManager;
import app.core.SyncManager;
import app.core.MessageNotifier;
import app.core.LoginManager;
import app.core.PushTokenManager;
import app.core.ConfigManager;
import app.core.AccountManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.RuntimePermissions;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;

import permission.PermissionHelper;

import app.util.ImageLoader;

import org.greenrobot.eventbus.ThreadMode;

@RuntimePermissions
public
class MainActivity extends BaseActivity {
    /**
     * Set in onCreate before any other method reads it; the view fields below are copied from it
     * in initViewPager.
     */
    public ActivityMainBinding binding;

    public BottomNavigationView bottomNavigationView;
    public NoSlideViewPager viewPager;
    public View publishButton;

    /**
     * Position in the bottom menu, not a pager page, of the item that carries the unread badge; 3
     * is the fourth menu item.
     */
    public int dynamicTabIndex = 3;
    //当前发布动态状态
    public int publishDynamicState = 2;

    private
    void onPublishClick(View view) {
        // State 0 blocks a new publish and only shows a tip; every other value, including the
        // initial 2, opens the publish screen. Each PublishDynamicEvent replaces the value.
        if (publishDynamicState != 0) {
            Intent intent = new Intent(this, PublishDynamicActivity.class);
            // With CLEAR_TOP, if the publish screen is already in the task, the activities above
            // it are closed and that instance is reused instead of a second one being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            ToastUtils.showShort(R.string.publish_dynamic_in_tips);
        }
    }

    private
    boolean onBottomNavItemSelected(MenuItem item) {
        // Menu item ids map to pager pages in menu order. Returning true lets the bar mark the
        // item selected, and false for an unknown id leaves the selection unchanged.
        int i = item.getItemId();
        if (i == R.id.bottom_navigation_01) {
            viewPager.setCurrentItem(0);
            return true;
        } else if (i == R.id.bottom_navigation_02) {
            viewPager.setCurrentItem(1);
            return true;
        } else if (i == R.id.bottom_navigation_03) {
            viewPager.setCurrentItem(2);
            return true;
        } else if (i == R.id.bottom_navigation_04) {
            viewPager.setCurrentItem(3);
            return true;
        }
        return false;
    }

    private
    void onPermissionDialogSettings(androidx.appcompat.app.AlertDialog dialog, View view) {
        dialog.dismiss();
        // Hands off to PermissionHelper for the actual location request; the result comes back
        // through onRequestPermissionsResult.
        PermissionHelper.requestLocationPermission(this);
    }

    private
    void onProfileDialogEdit(androidx.appcompat.app.AlertDialog dialog, View view) {
        dialog.dismiss();
        MainActivity.this.startActivity(new Intent(this, EditUsersInfoActivity.class));
    }

    public static
    void dismissDialog(androidx.appcompat.app.AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public void initViewPager() {
        bottomNavigationView = binding.bottomNavigationView;
        viewPager = binding.viewPager;
        publishButton = binding.publishButton;

        // Turns off swipe paging, so pages change only through the bottom navigation, including
        // the switch made by the publish event.
        viewPager.setScanScroll(false);

        // Pages are added in the order 02, 01, 03, 04. Page 0 therefore shows MainNavFragment_02,
        // and page 2, which suppresses message notifications, shows MainNavFragment_03.
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MainNavFragment_02());
        adapter.addFragment(new MainNavFragment_01());
        adapter.addFragment(new MainNavFragment_03());
        adapter.addFragment(new MainNavFragment_04());
        viewPager.setAdapter(adapter);
    }

    public final
    void refreshMessageBadge() {
        try {
            // The badge number is unread notices plus unread chat messages; for example, 2 notices
            // and 5 messages give 7. A failure in either count leaves the badge as it was.
            int count = (int) NoticeMessageDao.countUnreadNotices();
            count = count + (int) ThreadUtil.getUnreadMessageCount();
            updateBadge(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final
    void updateBadge(int count) {
        try {
            // The badge is attached by item id, looked up from the menu position; getOrCreateBadge
            // reuses an existing badge, so repeated refreshes do not add more badges.
            MenuItem item = bottomNavigationView.getMenu().getItem(dynamicTabIndex);
            int id = item.getItemId();
            com.google.android.material.badge.BadgeDrawable badge = bottomNavigationView.getOrCreateBadge(id);
            // A zero total hides the badge and clears its number; any other total shows it with
            // that number on a red background.
            if (count != 0) {
                badge.setVisible(true);
                badge.setNumber(count);
                badge.setBackgroundColor(Color.parseColor("#E74E3F"));
            } else {
                badge.setVisible(false);
                badge.clearNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final
    void resetMessageCount() {
        try {
            // Runs a full SyncManager sync, then recounts the badge from the local stores.
            SyncManager.getInstance().syncAll();
            refreshMessageBadge();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindNavigationListeners() {
        // Must run after initViewPager, which assigns both views; before that these fields are
        // null.
        bottomNavigationView.setOnItemSelectedListener(item -> onBottomNavItemSelected(item));
        publishButton.setOnClickListener(view -> onPublishClick(view));
    }

    public final
    void refreshImSession() {
        // Called on every resume, so the IM session is refreshed each time the main screen comes
        // back to the foreground.
        ImManager.getInstance().refreshSession();
    }

    /**
     * Once both location permissions are granted, this rechecks them and, finding them granted,
     * starts location updates.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationPermissionGranted() {
        checkLocationPermission();
    }

    public final
    void showPrivacyDialog() {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_19, null);
            FancyButton button = view.findViewById(R.id.button);
            TextView notAgreeBtn = view.findViewById(R.id.not_agree_exit);
            TextView content = view.findViewById(R.id.content);
            // A zero highlight colour removes the tap highlight on links, and LinkMovementMethod
            // makes the links in the tip text clickable.
            content.setHighlightColor(0);
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setText(R.string.dialog_tips_content_04);
            // Not cancelable, so back or an outside tap cannot close it; only the confirm or
            // decline button does.
            builder.setCancelable(false);
            builder.setView(view);
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.inset_round_dialog_bg_01);
            }

            // Confirm dismisses the dialog and starts the permission request. Decline only
            // dismisses it and records nothing, so the dialog can return after the next two-day
            // window.
            button.setOnClickListener(v -> onPermissionDialogSettings(dialog, v));
            notAgreeBtn.setOnClickListener(v -> MainActivity.dismissDialog(dialog, v));

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationPermissionRequest() {
        SPUtils.getInstance()
                .put("main_activity_permission_never_ask_again", true);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationPermissionDenied() {
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationPermissionRationale(final PermissionRequest request) {
        request.proceed();
    }

    public final
    void showAvatarReviewDialog() {
        try {
            // Shown only when the user has review data with avatar status 2 or 3, and only while
            // AccountManager's avatarReviewShown flag is still false.
            if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().usersInfoReview == null) {
                return;
            }
            int avatarStatus = LoginManager.getInstance().getUser().usersInfoReview.avatarStatus;
            boolean res = avatarStatus == 2 || avatarStatus == 3;
            if (!res) {
                return;
            }

            res = !AccountManager.getInstance().avatarReviewShown;
            if (!res) {
                return;
            }

            // The dialog is built on whatever activity is on top, which may not be this one; if
            // there is none, nothing is shown and the flag stays unset.
            Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            if (activity != null) {
                Dialog13Binding dialogBinding = Dialog13Binding.inflate(LayoutInflater.from(activity));
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                String avatarUrl = "";
                if (LoginManager.getInstance().getUser() != null) {
                    avatarUrl = LoginManager.getInstance().getUser().avatarUrl;
                }
                ImageLoader.load(this, dialogBinding.image, avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
                builder.setView(dialogBinding.getRoot());
                androidx.appcompat.app.AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.inset_round_dialog_bg_01);
                }
                dialogBinding.goButton.setOnClickListener(v -> onProfileDialogEdit(dialog, v));
                // The dialog appears three seconds later, but the flag is set now, so a second
                // call during the delay does not queue another dialog.
                new Handler().postDelayed(() -> dialog.show(), 3000L);
                AccountManager.getInstance().avatarReviewShown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final
    void checkLocationPermission() {
        // Both permissions must be granted for location to start at once.
        boolean result = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (result) {
            LocationManager.getInstance().startLocation();
        } else {
            boolean neverAskAgain = SPUtils.getInstance()
                    .getBoolean("main_activity_permission_never_ask_again", false);
            // A missing request time reads as an early value, so the first check passes; otherwise
            // the window is 172,800,000 ms, so a request 3 days ago reopens the prompt and one 1
            // day ago does not.
            long requestTime = SPUtils.getInstance().getLong("permission_request_time");
            // ask again at most once every two days
            if (!neverAskAgain && (System.currentTimeMillis() - requestTime) > (1000 * 60 * 60 * 24 * 2L)) {
                // The dialog appears 1.5 s later, while the request time is saved immediately.
                new Handler().postDelayed(() -> showPrivacyDialog(), 1500);
                SPUtils.getInstance()
                        .put("permission_request_time", System.currentTimeMillis());
            }
            // LocationManager is asked for permission on every ungranted check, whether or not the
            // dialog was scheduled.
            LocationManager.getInstance().requestPermission();
        }
    }

    public final
    void checkPasswordSettingPrompt() {
        try {
            // With no logged-in user nothing happens; a user flagged to set a password is sent to
            // the password screen with from_type 1.
            if (LoginManager.getInstance().getUser() == null) {
                return;
            }

            if (LoginManager.getInstance().getUser().isToSettingPwd) {
                Intent intent = new Intent(this, ModifyPasswordActivity.class);
                intent.putExtra("from_type", 1);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public
    void onAddIMessageEvent(ImMessageEvent event) {
        try {
            // No notification is raised while page 2 is on screen; on any other page the incoming
            // message goes to MessageNotifier.
            if (binding.viewPager.getCurrentItem() == 2) {
                return;
            }

            MessageNotifier.getInstance().showMessageNotification(event.message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public
    void onConversationChangeEvent(ImEvent event) {
        try {
            // Any conversation change recounts the badge from the local stores.
            refreshMessageBadge();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The binding must exist before initViewPager, and the views that initViewPager assigns
        // are used by the listener wiring and by the badge refresh in resetMessageCount.
        initViewPager();
        bindNavigationListeners();
        resetMessageCount();
        checkLocationPermission();
        MyApplication.getInstance().init();
        PushTokenManager.getInstance().fetchPushToken();
        showAvatarReviewDialog();
        ConfigManager.getInstance().init();
        checkPasswordSettingPrompt();
    }

    @Override
    public
    void onDestroy() {
        super.onDestroy();
        // Unregisters only at destroy, so events still arrive while the activity is stopped in the
        // background. The stopLocation call ends updates started by checkLocationPermission.
        EventBus.getDefault().unregister(this);
        LocationManager.getInstance().stopLocation();
    }

    @Override
    public
    boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back sends the whole task to the background instead of finishing, so this activity
            // and its pages stay alive.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public
    void onPublishDynamicEvent(PublishDynamicEvent event) {
        try {
            // The new state governs onPublishClick; state 0 also selects the second menu item,
            // which shows page 1.
            publishDynamicState = event.state;
            if (event.state == 0) {
                bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_02);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to PermissionHelper, which made the request from the privacy dialog.
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public
    void onResume() {
        super.onResume();
        refreshImSession();
    }

    @Override
    public
    void onStart() {
        super.onStart();
        // onStart runs after every return from the background, so the check prevents a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
