package com.belvinex.shejiao.activity;

import android.os.Bundle;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.UsersRecommendFollowModel;
import com.belvinex.shejiao.net.UsersRecommendFollowRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import adapters.RecommendFollowAdapter;
import app.databinding.RecommendFollowBinding;
import app.dynamic.feed.RecommendFollowListener;
import event.FollowEvent;

/**
 * 推荐关注：分页列出推荐的用户，点行进入其主页，点关注按钮关注或取消（RecommendFollowListener）
 */
public class RecommendFollowActivity extends BaseActivity {
    public final int pageSize = 20;
    public RecommendFollowBinding binding;
    public RecommendFollowAdapter adapter;
    public int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecommendFollowBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.title_recommend_follow);
        adapter = new RecommendFollowAdapter(new ArrayList<>());
        RecommendFollowListener listener = new RecommendFollowListener(this);
        adapter.setOnItemClickListener(listener);
        adapter.setOnItemChildClickListener(listener);
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(layout -> load(0));
        binding.refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        load(0);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void load(int toPage) {
        new UsersRecommendFollowRequest() {
            @Override
            public void onPostExecute(List<UsersRecommendFollowModel> list) {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                page = toPage;
                if (toPage == 0) {
                    adapter.setList(list);
                } else if (list != null) {
                    adapter.addData(list);
                }
                binding.refreshLayout.setEnableLoadMore(list != null && list.size() >= pageSize);
            }

            @Override
            public void onErrorResult(ErrorResult error) {
                binding.refreshLayout.finishRefresh(false);
                binding.refreshLayout.finishLoadMore(false);
                ToastUtils.showShort(error.msg);
            }
        }.request(toPage, pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        List<UsersRecommendFollowModel> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).uid == event.follow.uid) {
                data.get(i).isFollow = event.follow.isFollow;
                adapter.notifyItemChanged(i);
            }
        }
    }
}
