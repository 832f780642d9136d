/*
 * Builds its view once and keeps it in rootView, so a later onCreateView reuses the list and
 * doesn't load it again. Subclasses change the layout through createView and the feed through
 * getType. Every fetch goes through load, which the first view, pull-to-refresh, load-more and a
 * finished publish all call, and only load moves page. The bus subscription lasts from onCreate to
 * onDestroy, longer than the view, and each event finds its row with indexOf before changing the
 * adapter's model in place.
 */
package com.belvinex.shejiao.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.fragment.base.BaseNavFragment;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.net.DynamicListRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import adapters.DynamicAdapter;
import app.databinding.FragmentMainNav0202Binding;
import app.dynamic.feed.DynamicListListener;
import event.DynamicCollectEvent;
import event.DynamicDeleteEvent;
import event.DynamicPublicEvent;
import event.PublishDynamicEvent;
import events.DynamicPraiseEvent;
import events.ReportSelectEvent;

/**
 * A feed from the server, a page (from 0) at a time: type 0 everyone's posts, type 1 those of the
 * people followed and one's own, or one user's posts (uid). Taps go to DynamicListListener; the bus
 * events of likes, collects, deletes, visibility and a finished publish update the rows.
 */
public class DynamicListFragment extends BaseNavFragment {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FOLLOWING = 1;

    public final int pageSize = 20;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public DynamicAdapter adapter;
    public DynamicListListener listener;
    public int page = 0;

    public static DynamicListFragment newInstance(int type, int uid) {
        DynamicListFragment fragment = new DynamicListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    public int getType() {
        // Without arguments, for example when a subclass is built with new instead of newInstance,
        // the feed is TYPE_ALL and uid is 0.
        return getArguments() != null ? getArguments().getInt("type") : TYPE_ALL;
    }

    public int getUid() {
        return getArguments() != null ? getArguments().getInt("uid") : 0;
    }

    // the report sheet's request code, one per kind of feed
    public int getSourceType() {
        // For example, uid 7 gives 1013 whatever the type, while uid 0 gives 1011 for TYPE_ALL and
        // 1012 for TYPE_FOLLOWING.
        return getUid() > 0 ? 1013 : 1011 + getType();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check guards a second
        // onCreate call on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView is null only the first time, so the adapter, the row listener and the first
        // load(0) are each set up once. createView must run first, because it fills refreshLayout
        // and recyclerView, which the lines below use.
        if (rootView == null) {
            rootView = createView(inflater, container);
            adapter = new DynamicAdapter(new ArrayList<>());
            TextView emptyView = new TextView(inflater.getContext());
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText(R.string.feed_empty_tips);
            adapter.setEmptyView(emptyView);
            // The listener gets the same source type that onReportSelectEvent checks, so a report
            // started from this feed comes back here.
            listener = new DynamicListListener(getActivity(), recyclerView, adapter, getSourceType());
            adapter.setOnItemClickListener(listener);
            adapter.setOnItemChildClickListener(listener);
            recyclerView.setAdapter(adapter);
            refreshLayout.setOnRefreshListener(layout -> load(0));
            // For example, with page 2 shown this asks for page 3; if that fails, page stays 2 and
            // the next pull asks for 3 again.
            refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
            load(0);
        }
        // A view can have only one parent, so the cached root is taken off its old container
        // before the host adds it again; otherwise adding it would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    // sets refreshLayout and recyclerView and returns the root
    public View createView(LayoutInflater inflater, ViewGroup container) {
        FragmentMainNav0202Binding binding = FragmentMainNav0202Binding.inflate(inflater, container, false);
        refreshLayout = binding.refreshLayout;
        recyclerView = binding.recyclerView;
        return binding.getRoot();
    }

    // page advances only when the page arrives, so a failed load-more is asked again next time
    public final void load(int toPage) {
        new DynamicListRequest() {
            @Override
            public void onPostExecute(List<DynamicModel> list) {
                // Both spinners are stopped, because one callback serves both refresh and
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                page = toPage;
                // Page 0 replaces the whole list, null included, while a later page is appended
                // only when it is non-null.
                if (toPage == 0) {
                    adapter.setList(list);
                } else if (list != null) {
                    adapter.addData(list);
                }
                // Load-more stays on only after a full page. For example, 20 rows keep it on, but
                // 13 rows or null switch it off until a refresh brings a full page again.
                refreshLayout.setEnableLoadMore(list != null && list.size() >= pageSize);
            }

            @Override
            public void onErrorResult(ErrorResult errorResult) {
                // A failure leaves the rows and page as they were and only marks both spinners as
                // failed.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showShort(errorResult.msg);
            }
        }.request(getType(), getUid(), toPage, pageSize);
    }

    public final int indexOf(int dynamicId) {
        // The bus can deliver an event before the first view exists; the adapter is still null
        // then, so the search returns -1.
        List<DynamicModel> data = adapter == null ? new ArrayList<>() : adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // Only rows with multiType 0 count, so a row of another kind with the same id is never
            // matched.
            if (data.get(i).multiType == 0 && data.get(i).id == dynamicId) {
                return i;
            }
        }
        return -1;
    }

    // the server's counts, or (isPraised false, a failed like) a redraw from the unchanged model
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPraiseEvent(DynamicPraiseEvent event) {
        // Only likes of type DYNAMIC can match a row; other like events give -1 and change
        // nothing.
        int i = event.type == DynamicPraiseEvent.Type.DYNAMIC ? indexOf(event.id) : -1;
        if (i >= 0) {
            if (event.isPraised) {
                adapter.getData().get(i).isPraise = event.isPraise;
                adapter.getData().get(i).praiseNum = event.praiseNum;
            }
            adapter.notifyItemChanged(i);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicCollectEvent(DynamicCollectEvent event) {
        int i = indexOf(event.collect.dynamicId);
        if (i >= 0) {
            adapter.getData().get(i).isCollect = event.collect.isCollect;
            adapter.notifyItemChanged(i);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDeleteEvent(DynamicDeleteEvent event) {
        int i = indexOf(event.id);
        if (i >= 0) {
            // The row is removed by position, so indexOf must run against the adapter's current
            // data, as it does here.
            adapter.removeAt(i);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPublicEvent(DynamicPublicEvent event) {
        int i = indexOf(event.result.id);
        if (i >= 0) {
            adapter.getData().get(i).publicType = event.result.publicType;
            adapter.notifyItemChanged(i);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishDynamicEvent(PublishDynamicEvent event) {
        // Only state 1 reloads the feed, from page 0, and only once the view and adapter exist;
        // other publish states are ignored.
        if (event.state == 1 && adapter != null) {
            load(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportSelectEvent(ReportSelectEvent event) {
        // Every live feed gets the event, but only the one whose source type matches submits. For
        // example, the recommend feed (1011) ignores a report opened from the following feed
        // (1012).
        if (event.requestCode == getSourceType() && event.report != null && listener != null) {
            listener.submitReport(event.report);
        }
    }
}
