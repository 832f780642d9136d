/*
 * Builds the menu view once and keeps it in rootView, then wires its rows in bindListeners. The
 * avatar and nickname are filled in onResume rather than at creation, so they are reread from
 * LoginManager each time the fragment comes back into view. Each row starts its own activity with
 * a plain intent that carries no extras.
 */
package com.belvinex.shejiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.EditUsersInfoActivity;
import com.belvinex.shejiao.activity.HelpFeedbackActivity;
import com.belvinex.shejiao.activity.GiftIncomeWithdrawActivity;
import com.belvinex.shejiao.activity.VisitorsActivity;
import com.belvinex.shejiao.activity.MyHomeActivity;
import com.belvinex.shejiao.activity.SecurityCenterActivity;
import com.belvinex.shejiao.fragment.base.BaseNavFragment;
import com.belvinex.shejiao.model.UsersLoginModel;

import app.core.LoginManager;
import app.util.ImageLoader;

/**
 * 我的：头像、昵称和各功能入口
 */
public class MainNavFragment_04 extends BaseNavFragment {
    public ImageView avatarView;
    public TextView nicknameView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_nav_04, container, false);
            initActionBar(R.string.bottom_navigation_title_04, R.id.fragment_actionbar_04);
            avatarView = rootView.findViewById(R.id.avatar);
            nicknameView = rootView.findViewById(R.id.nickname);
            bindListeners();
        }
        // The cached root is taken off any old parent, since a view can't be added to two parents.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the profile-editing activity, so
        // changes made there show without rebuilding the view.
        refreshUserInfo();
    }

    public final void bindListeners() {
        // The header and the home row both open MyHomeActivity through the same method.
        rootView.findViewById(R.id.users_info_layout).setOnClickListener(this::openMyHome);
        rootView.findViewById(R.id.my_home_item).setOnClickListener(this::openMyHome);
        rootView.findViewById(R.id.edit_users_info_item).setOnClickListener(this::openEditUsersInfo);
        rootView.findViewById(R.id.help_feedback_item).setOnClickListener(v -> startActivity(new Intent(getContext(), HelpFeedbackActivity.class)));
        rootView.findViewById(R.id.security_center_item).setOnClickListener(v -> startActivity(new Intent(getContext(), SecurityCenterActivity.class)));
        rootView.findViewById(R.id.visitors_item).setOnClickListener(v -> startActivity(new Intent(getContext(), VisitorsActivity.class)));
        rootView.findViewById(R.id.gift_income_item).setOnClickListener(v -> startActivity(new Intent(getContext(), GiftIncomeWithdrawActivity.class)));
    }

    public final void refreshUserInfo() {
        UsersLoginModel user = LoginManager.getInstance().getUser();
        // With no logged-in user, or before the view exists, the method returns and leaves the
        // previous name and avatar as they were.
        if (user == null || rootView == null) {
            return;
        }
        nicknameView.setText(user.nickname);
        ImageLoader.load(getContext(), avatarView, user.avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
    }

    private void openMyHome(View view) {
        startActivity(new Intent(getContext(), MyHomeActivity.class));
    }

    private void openEditUsersInfo(View view) {
        startActivity(new Intent(getContext(), EditUsersInfoActivity.class));
    }
}
