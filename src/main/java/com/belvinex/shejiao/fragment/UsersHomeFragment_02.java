package com.belvinex.shejiao.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belvinex.shejiao.R;

/**
 * 他的主页：动态页
 */
public class UsersHomeFragment_02 extends Fragment {
    public TextView emptyText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (emptyText == null) {
            emptyText = new TextView(inflater.getContext());
            emptyText.setGravity(Gravity.CENTER);
            emptyText.setText(R.string.users_home_dynamic_empty);
        }
        ViewGroup parent = (ViewGroup) emptyText.getParent();
        if (parent != null) {
            parent.removeView(emptyText);
        }
        return emptyText;
    }
}
