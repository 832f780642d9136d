/*
 * Shows a single TextView holding the signature from UsersInfoEvent. The fragment stays subscribed
 * to EventBus from onCreate to onDestroy, which outlasts its view. It also keeps the same TextView
 * across view recreation, so text set while the view was gone is still shown.
 */
package com.belvinex.shejiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.UsersInfoEvent;

/**
 * 他的主页：资料页（用户信息由 UsersInfoEvent 传入）
 */
public class UsersHomeFragment_01 extends Fragment {
    public TextView infoText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The TextView is created once per fragment and reused each time the view is recreated.
        if (infoText == null) {
            infoText = new TextView(inflater.getContext());
            // 16 dp of padding converted to pixels; at density 2.0 that is 32 px.
            int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
            infoText.setPadding(padding, padding, padding, padding);
        }
        // A reused TextView may still be attached to the old container, and a view that already
        // has a parent cannot be added again.
        ViewGroup parent = (ViewGroup) infoText.getParent();
        if (parent != null) {
            parent.removeView(infoText);
        }
        return infoText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check prevents a second register, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the TextView can be updated here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUsersInfoEvent(UsersInfoEvent event) {
        // Events without users, or arriving before the TextView exists, are ignored.
        if (event.users != null && infoText != null) {
            infoText.setText(event.users.signature);
        }
    }
}
