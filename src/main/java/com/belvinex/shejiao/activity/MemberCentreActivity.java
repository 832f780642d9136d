/*
 * Shows the membership purchase screen with the current user's avatar, name and membership expiry,
 * a selectable price list and a privilege list. Prices are read first from a disk-cached JSON copy
 * and refetched from the server when the cache is empty or more than five minutes old; a
 * successful fetch refills the list and rewrites the cache and sync time. The buy button pays the
 * selected price through PayManager. WeChat pay results are forwarded to PayManager over EventBus,
 * and wallet updates redraw the user header.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.MemberPriceModel;
import com.belvinex.shejiao.net.MemberPriceListRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import adapter.PrivilegeAdapter;
import adapter.MemberPriceAdapter;

import app.databinding.ActivityMemberCentreBinding;

import pay.PayManager;

import events.WechatPayEvent;
import app.event.WalletUpdateEvent;

import app.core.LoginManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import app.util.ImageLoader;
import app.prefs.PrefsHelper;
import utils.StatusBarHelper;

import org.greenrobot.eventbus.ThreadMode;

public
class MemberCentreActivity extends BaseActivity {
    public ActivityMemberCentreBinding binding;

    /**
     * Created in loadMemberPrices before the price adapter is built from it; the network task
     * later clears and refills it and notifies that adapter.
     */
    public List<MemberPriceModel> memberPrices;

    public MemberPriceAdapter memberPriceAdapter;
    public PrivilegeAdapter privilegeAdapter;

    private
    void onPriceItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the adapter tracks the selection; onPayClick reads it back when buying.
        memberPriceAdapter.setSelectedIndex(position);
    }

    private
    void onPayClick(View v) {
        try {
            // The selected index picks the price whose payInfo is sent. An empty list or an
            // out-of-range index throws and is caught, so no payment starts.
            int index = memberPriceAdapter.getSelectedIndex();
            MemberPriceModel model = memberPrices.get(index);
            PayManager.getInstance().pay(MemberCentreActivity.this, model.payInfo, PayManager.TYPE_MEMBER);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final
    void initPriceList() {
        memberPriceAdapter = new MemberPriceAdapter(memberPrices);
        binding.recyclerView.setAdapter(memberPriceAdapter);
        memberPriceAdapter.setOnItemClickListener((adapter, view, position) -> onPriceItemClick(adapter, view, position));
    }

    public final
    void bindPayButton() {
        binding.buy.setOnClickListener(v -> onPayClick(v));
    }

    public final
    void loadMemberPrices() {
        try {
            memberPrices = new ArrayList<>();
            // Only a non-empty cached array is used; a missing or empty cache, or one that parses
            // to null, leaves the list empty.
            String json = CacheDiskUtils.getInstance()
                    .getString("member_price.json");
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<List<MemberPriceModel>>() {}.getType();
                List<MemberPriceModel> tmpMemberPrices = new Gson().fromJson(json, type);
                if (tmpMemberPrices != null && tmpMemberPrices.size() > 0) {
                    memberPrices.addAll(tmpMemberPrices);
                }
            }
            // The list must exist before initPriceList, which builds the adapter from it.
            initPriceList();
            initPrivilegeList();
            long lastSyncTime = PrefsHelper.getLong(this, "syn_member_price_time");
            // Refetches when nothing is cached or the last sync is over 300,000 ms old; for
            // example, a list synced 2 minutes ago is shown as is, and one synced 6 minutes ago is
            // refreshed.
            boolean shouldSync = (System.currentTimeMillis() - lastSyncTime) > (1000 * 60 * 5L);
            if (memberPrices.size() <= 0 || shouldSync) {
                new MemberPriceListTask().request();
            }
            refreshUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final
    void initPrivilegeList() {
        privilegeAdapter = new PrivilegeAdapter();
        binding.recyclerView2.setAdapter(privilegeAdapter);
    }

    /**
     * Moves the content below the status bar and action bar by setting its top margin to their
     * combined height.
     */
    public final
    void adjustHeaderMargin() {
        ((FrameLayout.LayoutParams) binding.memberContentLay.getLayoutParams()).topMargin = BarUtils.getStatusBarHeight() + BarUtils.getActionBarHeight();
    }

    public final
    void refreshUserInfo() {
        try {
            // With no logged-in user this line throws and is caught, leaving the header as laid
            // out.
            ImageLoader.load(this, binding.avatar, LoginManager.getInstance().getUser().avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);

            binding.nickname.setText(LoginManager.getInstance().getUser().nickname);

            // Members see their deadline, stored in milliseconds, formatted as yyyy-MM-dd;
            // everyone else sees the non-member text.
            if (LoginManager.getInstance().getUser().isMember) {
                binding.memberInfo.setText(getString(R.string.memebr_deadline,
                        TimeUtils.millis2String(LoginManager.getInstance().getUser().memberDeadline, "yyyy-MM-dd")));
            } else {
                binding.memberInfo.setText(R.string.not_memebr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public
    void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMemberCentreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarHelper.setLightStatusBar(getWindow(), false);
        // When there is no toolbar, only the back icon is skipped.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.mipmap.icon_action_bar_back_white);
        }
        adjustHeaderMargin();
        // Runs before bindPayButton, so the adapter that onPayClick reads from exists by the time
        // the button can be tapped.
        loadMemberPrices();
        bindPayButton();
    }

    @Override
    public
    void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public
    void onStart() {
        super.onStart();
        // onStart repeats after each stop, so the check prevents a second registration; the
        // subscription lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public
    void onWalletChangeEvent(WalletUpdateEvent event) {
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public
    void onWechatPayEvent(WechatPayEvent event) {
        // PayManager handles the payment outcome; this screen only forwards the event.
        PayManager.getInstance().onWechatPayResult(event);
    }

    public
    class MemberPriceListTask extends MemberPriceListRequest {
        @Override
        public
        void onErrorResult(ErrorResult result) {
            // A failed fetch only shows the server's message; the cached list stays on screen.
            ToastUtils.showShort(result.msg);
        }

        @Override
        public
        void onPostExecute(List<MemberPriceModel> memberPriceModels) {
            // A null result is ignored. Any list, even an empty one, replaces the shown prices, is
            // cached as JSON and resets the five-minute sync clock.
            if (memberPriceModels != null) {
                try {
                    memberPrices.clear();
                    memberPrices.addAll(memberPriceModels);
                    memberPriceAdapter.notifyDataSetChanged();
                    CacheDiskUtils.getInstance()
                            .put("member_price.json", new Gson().toJson(memberPriceModels));
                    PrefsHelper.putLong(MemberCentreActivity.this, "syn_member_price_time", System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
