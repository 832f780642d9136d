/*
 * Holds the shared views and profile fields of a user home screen, and wires them in a fixed order
 * whenever the content view is set: bindViews, then setupViewPager, then linking the tabs to the
 * pager, then initClickListeners. Subclasses assign the view fields, for example through
 * bindHomeViews from the shared binding, and override the empty hooks. Profile data is only stored
 * by onUserInfoChanged; nothing is drawn until refreshViews is called, which tolerates any view
 * that is still null.
 */
package com.belvinex.shejiao.activity.base;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvinex.shejiao.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;

import app.databinding.ActivityUsersHomeBinding;
import app.util.ImageLoader;

/**
 * 个人主页的基类：子类在 bindViews 里给控件赋值，用户信息通过 onUserInfoChanged 传入后由 refreshViews 显示
 */
public class BaseHomeActivity extends BaseActivity {
    public View appBarLayout;
    public View collapsingToolbarLayout;
    public View coordinatorLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView avatarView;
    public ImageView frontCoverView;
    public TextView nicknameView;
    public TextView ageView;
    public TextView signatureView;
    public View sexView;
    public View memberView;
    public TextView praiseNumView;
    public TextView followedNumView;
    public TextView followNumView;
    public TextView distanceView;
    public View infoLayout;
    public MenuItem moreItem;

    public int sex;
    /**
     * Birth time in milliseconds; a value of 0 or less shows an empty age.
     */
    public long birth;
    public boolean isMember;
    public String nickname;
    public String avatarURL;
    public String home;
    public String signature;
    /**
     * Praise count shown as plain digits in praiseNumView.
     */
    public int getPraise;
    public int follow;
    public int fans;

    @Override
    public void setContentView(View view) {
        // Calling super first makes the inflated views available before any hook runs.
        super.setContentView(view);
        // 子类在 setContentView 之前创建 binding，这里控件才可用
        bindViews();
        setupViewPager();
        // The tabs are linked only when a subclass has set both tabLayout and viewPager.
        if (tabLayout != null && viewPager != null) {
            tabLayout.setupWithViewPager(viewPager);
        }
        initClickListeners();
    }

    // 我的主页和他人主页共用 activity_users_home 布局，控件都从它的 binding 取
    public final void bindHomeViews(ActivityUsersHomeBinding binding) {
        appBarLayout = binding.appBarLayout;
        // toolbar and titleView are inherited fields; assigning them here lets bindViews install
        // the toolbar and refreshViews set the title.
        toolbar = binding.toolbar;
        viewPager = binding.viewPager;
        tabLayout = binding.tabLayout;
        coordinatorLayout = binding.coordinatorLayout;
        collapsingToolbarLayout = binding.collapsingToolbarLayout;
        avatarView = binding.userInfo.avatarView;
        frontCoverView = binding.userInfo.frontCoverView;
        nicknameView = binding.userInfo.nicknameView;
        ageView = binding.userInfo.ageView;
        signatureView = binding.userInfo.signatureView;
        sexView = binding.userInfo.sexView;
        memberView = binding.userInfo.memberView;
        praiseNumView = binding.userInfo.praiseNumView;
        followedNumView = binding.userInfo.followedNumView;
        followNumView = binding.userInfo.followNumView;
        infoLayout = binding.userInfo.infoLayout;
        distanceView = binding.userInfo.distanceView;
        titleView = binding.titleView;
    }

    public void bindViews() {
        // Does nothing until toolbar has been assigned, so a subclass must fill it before this
        // runs.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // 标题由 titleView 显示（昵称），不显示工具栏自带的标题
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(v -> finish());
        }
    }

    public void setupViewPager() {
    }

    public void initClickListeners() {
    }

    // home 为封面图
    public void onUserInfoChanged(int sex, long birth, boolean isMember, String nickname,
                                  String avatarURL, String home, String signature, int getPraise,
                                  int follow, int fans) {
        // Only stores the values; the screen changes when refreshViews is called afterwards.
        this.sex = sex;
        this.birth = birth;
        this.isMember = isMember;
        this.nickname = nickname;
        this.avatarURL = avatarURL;
        this.home = home;
        this.signature = signature;
        this.getPraise = getPraise;
        this.follow = follow;
        this.fans = fans;
    }

    public void refreshViews() {
        // Any exception is printed and the updates after the failing one are skipped, so the
        // screen can end up partly refreshed.
        try {
            if (nicknameView != null) nicknameView.setText(nickname);
            if (titleView != null) titleView.setText(nickname);
            if (ageView != null) ageView.setText(birth > 0 ? String.valueOf(getAge(birth)) : "");
            if (signatureView != null) signatureView.setText(signature);
            if (praiseNumView != null) praiseNumView.setText(String.valueOf(getPraise));
            if (followedNumView != null) followedNumView.setText(String.valueOf(follow));
            if (followNumView != null) followNumView.setText(String.valueOf(fans));
            if (memberView != null) memberView.setVisibility(isMember ? View.VISIBLE : View.GONE);
            // Sex 1 shows ♂ and any other value shows ♀; this applies only when sexView is a
            // TextView.
            if (sexView instanceof TextView) ((TextView) sexView).setText(sex == 1 ? "♂" : "♀");
            // The default avatar serves as both the placeholder and the error image.
            ImageLoader.load(this, avatarView, avatarURL, R.mipmap.default_avatar, R.mipmap.default_avatar);
            ImageLoader.load(this, frontCoverView, home);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts whole years from birthMs to now. Example: a 25-year difference where today's day of
     * year is 100 and the birthday's is 200 gives 24. A future birth is clamped to 0.
     */
    public static int getAge(long birthMs) {
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }
}
