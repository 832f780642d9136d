package com.belvinex.shejiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.DynamicDetailActivity;
import com.belvinex.shejiao.fragment.base.BaseNavFragment;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.net.base.BaseRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import okhttp3.Call;

/**
 * 动态：服务器上的动态列表（点赞、评论等在动态的各页面里完成）
 */
public class MainNavFragment_01 extends BaseNavFragment {
    public RecyclerView recyclerView;
    public View emptyView;
    public FeedAdapter adapter;

    public final int pageSize = 20;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_nav_01, container, false);
            initActionBar(R.string.bottom_navigation_title_02, R.id.fragment_actionbar_01);
            recyclerView = rootView.findViewById(R.id.recycler_view);
            emptyView = rootView.findViewById(R.id.empty_text);
            adapter = new FeedAdapter();
            adapter.setOnItemClickListener(this::onItemClick);
            recyclerView.setAdapter(adapter);
            loadData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public final void loadData() {
        new FeedRequest() {
            @Override
            public void onPostExecute(List<DynamicModel> list) {
                if (list != null) {
                    adapter.setList(list);
                }
                emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onErrorResult(ErrorResult error) {
                emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                ToastUtils.showShort(error.msg);
            }
        }.request(0, pageSize);
    }

    private void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
        DynamicModel dynamic = adapter.getItemOrNull(position);
        if (dynamic != null) {
            Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
            intent.putExtra("dynamic", dynamic);
            startActivity(intent);
        }
    }

    // 动态列表（分页从0开始）
    public static class FeedRequest extends BaseRequest<List<DynamicModel>> {
        public Call request(int page, int size) {
            return send("dynamic/list", params("page", page, "size", size));
        }
    }

    public static class FeedAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {
        public FeedAdapter() {
            super(android.R.layout.simple_list_item_2);
        }

        @Override
        protected void convert(BaseViewHolder holder, DynamicModel item) {
            holder.setText(android.R.id.text1, item.users != null ? item.users.nickname : "");
            holder.setText(android.R.id.text2, item.content);
        }
    }
}
