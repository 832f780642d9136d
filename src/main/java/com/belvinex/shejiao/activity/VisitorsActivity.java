/*
 * Shows a paged list of the user's visitors. onCreate inflates the binding, loadData builds an
 * empty adapter with both gestures off and requests the first page, and setupListeners wires
 * refresh, load-more and the member-centre button. Each VisitorsPageRequest reports back in
 * onPostExecute. For a member or a privileged account it appends rows and enables paging;
 * otherwise it only fills the header through renderHeader. The page field is shared by the
 * listeners and the callbacks: refresh resets it, load-more increments it, and a failed load-more
 * rolls it back.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.AccountManager;
import app.core.LoginManager;
import databinding.VisitorsBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.VisitorsDataModel;
import com.belvinex.shejiao.model.VisitorsModel;
import com.belvinex.shejiao.net.VisitorsListRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import adapters.VisitorsAdapter;

import app.util.ImageLoader;

/**
 * 访客列表
 */
public class VisitorsActivity extends BaseActivity {
    public VisitorsBinding binding;
    public VisitorsAdapter adapter;
    public List<VisitorsModel> visitors;
    /**
     * A response with fewer rows than this is taken as the last page, which switches load-more
     * off.
     */
    public final int PAGE_SIZE = 20;
    /**
     * Zero-based page index; 0 means first page, which clears existing rows before new ones are
     * added.
     */
    public int page = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VisitorsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadData();
        setupListeners();
    }

    /**
     * Creates a new list and adapter on each call, so calling it again drops rows already shown,
     * then requests whatever page currently holds (0 on the first call).
     */
    public final void loadData() {
        visitors = new ArrayList<>();
        setupList();
        // 加载数据
        new VisitorsPageRequest().request(page, PAGE_SIZE);
    }

    /**
     * Inner class so the callbacks can reach binding, adapter and page of the enclosing activity.
     */
    public class VisitorsPageRequest extends VisitorsListRequest {
        @Override
        public void onPostExecute(VisitorsDataModel model) {
            try {
                // Both indicators are finished because the callback cannot tell whether a refresh
                // or a load-more started the request.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                if (model != null) {
                    // Rows are added only when the response reports membership or the local
                    // account has member privilege; otherwise only the header is rendered.
                    if (model.isMember || AccountManager.getInstance().hasMemberPrivilege()) {
                        if (model.visitors != null && model.visitors.size() > 0) {
                            // The first page turns on pull-to-refresh and load-more, which
                            // setupList left disabled, so neither gesture works until a non-empty
                            // page arrives on this path.
                            if (page == 0) {
                                binding.refreshLayout.setEnableRefresh(true);
                                binding.refreshLayout.setEnableLoadMore(true);
                                adapter.getData().clear();
                            }
                            adapter.addData(model.visitors);
                        }
                        // 没有更多数据时关闭上拉加载
                        if (model.visitors == null || model.visitors.size() <= 0 || model.visitors.size() < PAGE_SIZE) {
                            binding.refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        renderHeader(model);
                    }
                    if (!model.isMember && visitors == null || visitors.size() == 0 || page == 0) {
                        binding.recyclerView.postDelayed(this::scrollToTop, 300); //延迟300毫秒执行回到顶部
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            ToastUtils.showShort(error.msg);
            // A failed first page marks the refresh as failed; a failed later page marks load-more
            // as failed and decrements page so the next pull retries the same index, e.g. page 2
            // fails, page returns to 1 and the next load-more asks for 2 again.
            if (page == 0) {
                binding.refreshLayout.finishRefresh(false);
            } else {
                binding.refreshLayout.finishLoadMore(false);
                page--;
            }
        }

        private void scrollToTop() {
            binding.recyclerView.scrollToTop();
        }
    }

    /**
     * Inflated with the list's parent for layout parameters but not attached; the button is hidden
     * so only the text tip shows.
     */
    public final View createEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.empty_view_01, (ViewGroup) binding.recyclerView.getParent(), false);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView button = view.findViewById(R.id.button);
        tv1.setText(R.string.empty_tips_07);
        button.setVisibility(View.GONE);
        return view;
    }

    public final void setupList() {
        // The adapter wraps the visitors list created in loadData.
        adapter = new VisitorsAdapter(visitors);
        adapter.setEmptyView(createEmptyView());
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setEnableLoadMore(false); // 不能上拉加载
        binding.refreshLayout.setEnableRefresh(false); // 不能下拉刷新
        binding.recyclerView.initLayout();
        adapter.setOnItemClickListener((adapter, view, position) -> openVisitorProfile(adapter, view, position));
    }

    public final void setupListeners() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh); //下拉刷新
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore); // 上拉加载更多
        binding.memberCentreButton.setOnClickListener(this::openMemberCentre); // 会员中心
    }

    /**
     * The increment happens before the request; onErrorResult undoes it if the request fails.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        new VisitorsPageRequest().request(page, PAGE_SIZE);
    }

    /**
     * Resetting to 0 makes onPostExecute clear current rows before adding the fresh first page.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 0;
        new VisitorsPageRequest().request(page, PAGE_SIZE);
    }

    /**
     * Fills the header only for non-members: a greeting with the logged-in user's nickname and the
     * visitor count, formatted as HTML.
     */
    public final void renderHeader(VisitorsDataModel vm) {
        try {
            if (!vm.isMember) {
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.greetText.setText(String.format(getResources().getString(R.string.greet_user_name_format), LoginManager.getInstance().getUser().nickname));
                binding.visitorsNumText.setText(Html.fromHtml(String.format(getString(R.string.visitors_num_format), vm.visitorsNum)));
                // The avatar row needs at least three visitors; with fewer it is made INVISIBLE,
                // keeping its space. Otherwise the loop loads the first three avatars and breaks
                // at index 3, so with 5 visitors indices 0 to 2 are loaded.
                if (vm.visitors == null || vm.visitors.size() < 3) {
                    binding.avatarsLayout.setVisibility(View.INVISIBLE);
                } else {
                    binding.avatarsLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < vm.visitors.size(); i++) {
                        if (i == 0) {
                            ImageLoader.load(this, binding.avatar1, vm.visitors.get(i).avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
                        } else if (i == 1) {
                            ImageLoader.load(this, binding.avatar2, vm.visitors.get(i).avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
                        } else if (i == 2) {
                            ImageLoader.load(this, binding.avatar3, vm.visitors.get(i).avatarUrl, R.mipmap.default_avatar, R.mipmap.default_avatar);
                        } else {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMemberCentre(View view) {
        startActivity(new Intent(this, MemberCentreActivity.class));
    }

    private void openVisitorProfile(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up by the clicked position; a null item opens nothing, otherwise its
        // uid goes to UsersHomeActivity as the "uid" extra.
        VisitorsModel visitor = (VisitorsModel) adapter.getItem(position);
        if (visitor != null) {
            Intent intent = new Intent(this, UsersHomeActivity.class);
            intent.putExtra("uid", visitor.uid);
            startActivity(intent);
        }
    }
}
