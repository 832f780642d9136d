/*
 * Shows the feed with getType fixed to TYPE_FOLLOWING, so the request and getSourceType (1011 + 1
 * = 1012 while uid is 0) both follow it, and uses its own layout with an action bar in place of
 * the binding.
 */
package com.belvinex.shejiao.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvinex.shejiao.R;

/**
 * 动态：关注的人和自己的动态（点赞、收藏、评论等由 DynamicListListener 处理）
 */
public class MainNavFragment_01 extends DynamicListFragment {

    @Override
    public int getType() {
        return TYPE_FOLLOWING;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_main_nav_01, container, false);
        initActionBar(R.string.bottom_navigation_title_02, R.id.fragment_actionbar_01);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        return rootView;
    }
}
