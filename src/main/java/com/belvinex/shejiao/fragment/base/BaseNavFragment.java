/*
 * Gives each navigation page its own Toolbar. A subclass sets rootView and then calls
 * initActionBar, which finds the Toolbar and puts the title in a toolbar_title view when the
 * layout has one. Menu creation and item clicks go through the fragment's usual options-menu
 * methods.
 */
package com.belvinex.shejiao.fragment.base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.belvinex.shejiao.R;

/**
 * 主页底部导航各页的基类：每页自带 Toolbar，菜单点击交给 onOptionsItemSelected
 */
public class BaseNavFragment extends Fragment {
    public View rootView;
    public Toolbar toolbar;
    public TextView titleView;

    public TextView getTitleView() {
        // The lookup is kept once it succeeds; before rootView is set, this returns null.
        if (titleView == null && rootView != null) {
            titleView = rootView.findViewById(R.id.toolbar_title);
        }
        return titleView;
    }

    /**
     * rootView 赋值后调用：找到本页的 Toolbar，设置标题并接管菜单
     */
    public void initActionBar(int titleRes, int toolbarId) {
        try {
            toolbar = rootView.findViewById(toolbarId);
            if (toolbar == null) {
                // A layout without that Toolbar id leaves the page without a title or menu.
                return;
            }
            // Clearing the Toolbar's own title keeps it from showing beside toolbar_title.
            toolbar.setTitle("");
            if (getTitleView() != null) {
                titleView.setText(titleRes);
            } else {
                toolbar.setTitle(titleRes);
            }
            toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
            // 菜单直接放进本页的 Toolbar
            onCreateOptionsMenu(toolbar.getMenu(), requireActivity().getMenuInflater());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
