/*
 * Shows a paged list of recommended users fetched through a same-city request. It displays shimmer
 * placeholders during the first load and an empty view that retries on tap, and it supports
 * pull-to-refresh and load-more. Every fetch goes through the inner RecommendRequest, whose
 * callbacks read the shared page counter to decide whether to replace or append rows, and whose
 * error path rolls that counter back. Tapping a row opens that user's home page, and tapping its
 * greet child opens a chat with them.
 */
package com.belvinex.shejiao.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.databinding.FragmentMainNav0202Binding;

import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.ChatActivity;
import com.belvinex.shejiao.activity.UsersHomeActivity;
import com.belvinex.shejiao.model.UsersRecommendModel;
import com.belvinex.shejiao.net.UsersSameCityRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import adapters.UsersRecommendAdapter;

public class MainNavFragment_02_02 extends Fragment {

    public FragmentMainNav0202Binding binding;
    public View rootView;
    public UsersRecommendAdapter adapter;

    public List<UsersRecommendModel> users;

    /**
     * Each request asks for 20 users. page is a zero-based index, and the value 0 makes a
     * successful result replace the list instead of appending to it.
     */
    public final int pageSize = 20;
    public int page = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The binding and view are built once and kept in rootView, so a recreated view reuses the
        // rows already loaded instead of fetching and wiring listeners again.
        if (rootView == null) {
            binding = FragmentMainNav0202Binding.inflate(inflater, container, false);
            rootView = binding.getRoot();
            initData();
            bindListeners();
        }

        // A view can have only one parent, and Android throws if a view that still has one is
        // added elsewhere, so the cached view is detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    public final void initData() {
        users = new ArrayList<>();
        setupAdapter();

        new RecommendRequest().request(page, pageSize);
    }

    public final void setupAdapter() {
        adapter = new UsersRecommendAdapter(users);
        binding.recyclerView.setAdapter(adapter);
        adapter.setEmptyView(createEmptyView());

        // Refresh and load-more stay off until the first non-empty page arrives, so no paging is
        // offered over an empty list.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(false);
        binding.recyclerView.showShimmerAdapter();


        // Both handlers index into users by adapter position, so they depend on users being the
        // list handed to the adapter.
        adapter.setOnItemClickListener(this::openUserHome);
        adapter.setOnItemChildClickListener(this::openChatOnGreet);
    }

    public final void bindListeners() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    public final View createEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.empty_view_09,
                (ViewGroup) binding.recyclerView.getParent(), false);
        TextView tips1 = view.findViewById(R.id.tv1);
        tips1.setText(R.string.empty_tips_17);
        TextView tips2 = view.findViewById(R.id.tv2);
        tips2.setText(R.string.empty_tips_18);
        // Tapping the empty view shows the shimmer again and restarts from page 0.
        view.setOnClickListener(this::reloadData);
        return view;
    }

    private void reloadData(View view) {
        binding.recyclerView.showShimmerAdapter();
        page = 0;
        new RecommendRequest().request(page, pageSize);
    }

    private void onLoadMore(RefreshLayout refreshEvent) {
        // The counter is raised before the request, so the callbacks see the number of the page
        // being fetched.
        page++;
        new RecommendRequest().request(page, pageSize);
    }

    private void onRefresh(RefreshLayout refreshEvent) {
        page = 0;
        new RecommendRequest().request(page, pageSize);
    }

    private void openUserHome(BaseQuickAdapter adapter, View view, int position) {
        UsersRecommendModel model = users.get(position);
        Intent intent = new Intent(getContext(), UsersHomeActivity.class);
        intent.putExtra("uid", model.uid);
        startActivity(intent);
    }

    private void openChatOnGreet(BaseQuickAdapter adapter, View view, int position) {
        UsersRecommendModel model = users.get(position);
        if (view.getId() == R.id.greet) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("to_account", model.uid);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }


    public class RecommendRequest extends UsersSameCityRequest {

        @Override
        public void onPostExecute(List<UsersRecommendModel> recommendModels) {

            try {
                // The shimmer is hidden, after 300 ms, only when no rows were present at callback
                // time, which covers the first load and a reload from the empty view.
                if (users == null || users.size() == 0) {
                    binding.recyclerView.postDelayed(this::stopRefreshOnSuccess, 300);
                }

                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();


                if (recommendModels != null && recommendModels.size() > 0) {
                    // Page 0 replaces the rows: after a refresh with 40 rows shown, they are
                    // cleared and the new 20 are added. Later pages append. A null or empty result
                    // leaves the rows and the refresh switches unchanged.
                    if (page == 0) {
                        binding.refreshLayout.setEnableLoadMore(true);
                        binding.refreshLayout.setEnableRefresh(true);
                        adapter.getData().clear();
                    }

                    adapter.addData(recommendModels);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onErrorResult(ErrorResult errorResult) {

            if (users == null || users.size() == 0) {
                binding.recyclerView.postDelayed(this::stopRefreshOnError, 300);
            }

            ToastUtils.showShort(errorResult.msg);
            // Passing false ends the refresh and load-more animations as failed rather than
            // successful.
            binding.refreshLayout.finishRefresh(false);
            binding.refreshLayout.finishLoadMore(false);
            // A failed load-more asks for the same page again next time.
            if (page > 0) {
                page--;
            }
        }


        private void stopRefreshOnSuccess() {
            binding.recyclerView.hideShimmerAdapter();
        }

        private void stopRefreshOnError() {
            binding.recyclerView.hideShimmerAdapter();
        }

    }

}
