/*
 * Builds the pager once and keeps it in rootView. Its pages are two child fragments: the recommend
 * feed (TYPE_ALL, uid 0) and MainNavFragment_02_02.
 */
package com.belvinex.shejiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.fragment.base.BaseNavFragment;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import adapter.FragmentAdapter;

import app.databinding.FragmentMainNav02Binding;

/**
 * 首页：顶部指示器 + ViewPager（推荐动态、同城）
 */
public class MainNavFragment_02 extends BaseNavFragment {
    public FragmentMainNav02Binding binding;
    public FragmentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            binding = FragmentMainNav02Binding.inflate(inflater, container, false);
            rootView = binding.getRoot();
            toolbar = binding.toolbar;
            toolbar.setTitle(R.string.bottom_navigation_title_01);
            initViewPager();
        }
        // The cached root is detached from any old parent before it is returned, because a view
        // can't be added to two parents.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public final void initViewPager() {
        // The child fragment manager ties the pages to this fragment's lifecycle;
        // ViewPagerHelper.bind then links the indicator to the pager's scrolling.
        adapter = new FragmentAdapter(getChildFragmentManager());
        adapter.addFragment(DynamicListFragment.newInstance(DynamicListFragment.TYPE_ALL, 0), getString(R.string.feed_recommend));
        adapter.addFragment(new MainNavFragment_02_02(), getString(R.string.same_city));
        binding.viewPager.setAdapter(adapter);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }
}
