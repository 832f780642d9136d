/*
 * Lets the user pick a place to share and returns it to the caller as the "poi" extra with
 * RESULT_OK. A list of places passed in the intent fills the nearby list; otherwise the stored
 * location, or a fresh location fix, drives a nearby search. Typing in the action-bar SearchView
 * runs a keyword search into a second list shown over the nearby one. Both kinds of search go
 * through searchPois, which holds a single PoiSearchTask at a time, and the queryActive flag stops
 * keyword results from landing after the query has been cleared.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.LocationModel;
import com.belvinex.shejiao.model.PoiModel;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import adapter.PoiAdapter;

import databinding.ActivitySharePoiSelBinding;

import app.core.AccountManager;
import core.PoiSearchManager;
import app.core.RemoteConfig;

import location.poi.AmapPoiSearcher;
import location.poi.PoiSearchTask;
import location.poi.PoiCallback;

import location.LocationCallback;
import location.LocationProvider;
import location.LocationClient;

/**
 * POI选择页面
 */
public class SharePoiSelActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    public ActivitySharePoiSelBinding binding;
    public SearchView searchView;
    /**
     * Both tasks are kept in fields so that onDestroy can stop the location fix and release the
     * running search.
     */
    public LocationClient locationTask;
    public PoiSearchTask poiSearchTask;
    /**
     * Data for the nearby list; when it holds entries, index 0 is null and shows as a blank row.
     */
    public List<PoiModel> initialPoiList;
    /**
     * 有查询文本时为真，清空查询文本时置否
     */
    public boolean queryActive = true;
    /**
     * nearbyAdapter shows initialPoiList and searchAdapter shows poiList; both are built in
     * readPoisFromIntent.
     */
    public PoiAdapter nearbyAdapter;
    public PoiAdapter searchAdapter;
    public List<PoiModel> poiList;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySharePoiSelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // readPoisFromIntent also creates both adapters, so it must run before any search callback
        // or query listener touches them.
        readPoisFromIntent();
        setupListViewScrollListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_view, menu);

        // 设置搜索视图
        MenuItem searchItem = menu.findItem(R.id.search);
        // searchView is only assigned here, once the options menu is created, so the back and home
        // handlers depend on the menu having been built.
        setupSearchView(searchItem);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 取消地点搜索
        if (poiSearchTask != null) {
            poiSearchTask.release();
        }

        // 取消定位
        if (locationTask != null) {
            locationTask.stop();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home first collapses an expanded search and hides its result list; only when the
            // search is already collapsed does it leave the page.
            if (!searchView.isIconified()) {
                // 收起搜索视图
                searchView.onActionViewCollapsed();
                binding.searchList.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 查询文本更改时实时搜索，返回false继续执行查询监听操作
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (!TextUtils.isEmpty(newText)) {
            queryActive = true;

            LocationModel location = AccountManager.getInstance().getLocation();
            // With no stored location or an empty city code, the city filter is the empty string.
            String cityCode = location == null || TextUtils.isEmpty(location.cityCode) ? "" : location.cityCode;

            // 开始搜索
            binding.searchList.showEmpty();

            AmapPoiSearcher.PoiSearchOptions option = new AmapPoiSearcher.PoiSearchOptions();
            option.setKeyword(newText);
            // The place type comes from remote config and is the same one used by the nearby
            // search.
            option.setType(RemoteConfig.getInstance().getConfig().getPoiCode01());
            option.setCity(cityCode);
            // Mode 1 marks a keyword search, which fills the search list instead of the nearby
            // list.
            searchPois(option, 1);
        } else {
            // Clearing the flag makes any keyword results that arrive later get dropped in
            // onSearchSucceeded.
            queryActive = false;
            // 清空重置search list数据
            binding.searchList.hideEmpty();
            poiList.clear();
            searchAdapter.notifyDataSetChanged();
        }
        // Returning false leaves the SearchView's own handling of the text change in place.
        return false;
    }

    /**
     * 查询文本提交时不做处理，返回false继续执行查询监听操作
     */
    @Override
    public boolean onQueryTextSubmit(String text) {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            binding.searchList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 从Intent中读取POI列表
     */
    public final void readPoisFromIntent() {
        try {
            initialPoiList = getIntent().getParcelableArrayListExtra("pois");
            // Only a list with two or more entries is kept, and its first entry is overwritten:
            // [a, b, c] becomes [null, b, c]. A missing list or a list of one entry falls through
            // to the branch below.
            if (initialPoiList != null && initialPoiList.size() > 1) {
                // 0位用null替代，显示为空白行
                initialPoiList.set(0, null);
            } else {
                initialPoiList = new ArrayList<>();

                // 尝试获取当前位置
                LocationModel location = AccountManager.getInstance().getLocation();
                // A latitude or longitude of exactly 0 counts as no known location, so a new fix
                // is requested.
                if (location == null || location.latitude == 0 || location.longitude == 0) {
                    requestLocation();
                } else {
                    searchNearby();
                }
            }

            setupNearbyList();

            // 设置搜索结果列表
            setupSearchList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置周边地点列表
     */
    public final void setupNearbyList() {
        try {
            // The adapter gets the same list reference, and the empty state is chosen from its
            // size at this moment; a nearby search later replaces the data through setData.
            nearbyAdapter = new PoiAdapter(initialPoiList);
            nearbyAdapter.setOnItemClickListener((itemAdapter, view, position) -> onPoiSelected(itemAdapter, view, position));
            if (initialPoiList.size() == 0) {
                binding.nearbyList.showEmpty();
            } else {
                binding.nearbyList.hideEmpty();
            }
            binding.nearbyList.setAdapter(nearbyAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听搜索列表滚动事件
     * 当键盘显示时，隐藏键盘，而不收起搜索视图
     */
    public final void setupListViewScrollListener() {
        binding.searchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any change in scroll state hides a visible keyboard, while the SearchView stays
                // expanded with its query intact.
                if (KeyboardUtils.isSoftInputVisible(SharePoiSelActivity.this)) {
                    // 只隐藏键盘，而不收起搜索视图
                    KeyboardUtils.hideSoftInput(searchView);
                }
            }
        });
    }

    /**
     * 设置搜索结果列表
     */
    public final void setupSearchList() {
        try {
            // A new empty list each time; onSearchClicked and a cleared query empty it again.
            poiList = new ArrayList<>();
            searchAdapter = new PoiAdapter(poiList);
            searchAdapter.setOnItemClickListener((adapter, view, position) -> onPoiSelectedWithKeyboard(adapter, view, position));
            binding.searchList.setAdapter(searchAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ActionBar Menu添加查询文本框
     */
    public final void setupSearchView(MenuItem searchItem) {
        try {
            // onActionViewExpanded followed by setIconified(true) leaves the view collapsed to its
            // icon until the user taps it.
            searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint(getString(R.string.search_nearby_location));

            // 设置无背景
            searchView.findViewById(com.mobile.auth.R.id.search_plate).setBackground(null);
            searchView.findViewById(com.mobile.auth.R.id.submit_area).setBackground(null);

            searchView.onActionViewExpanded();
            searchView.setIconified(true);

            // 去除搜索视图左右边距
            View searchFrame = (LinearLayout) searchView.findViewById(com.mobile.auth.R.id.search_edit_frame);
            // The frame's layout params are cast to MarginLayoutParams so its left and right
            // margins can be set to 0.
            ViewGroup.MarginLayoutParams searchEditFrameParams = (ViewGroup.MarginLayoutParams) searchFrame.getLayoutParams();
            searchEditFrameParams.leftMargin = 0; // 设置左边距为0
            searchEditFrameParams.rightMargin = 0;
            searchFrame.setLayoutParams(searchEditFrameParams);

            // 查询文本监听
            searchView.setOnQueryTextListener(this);

            // 点击搜索按钮时显示搜索列表
            searchView.setOnSearchClickListener(this::onSearchClicked);

            // 关闭搜索时隐藏搜索列表
            searchView.setOnCloseListener(this::onSearchClosed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始查询地点列表
     *
     * @param option    搜索参数
     * @param isNearby 0为周边搜索，1为关键字搜索
     */
    public final void searchPois(AmapPoiSearcher.PoiSearchOptions option, int isNearby) {
        try {
            // The previous task is released before it is replaced, so the field only ever refers
            // to the latest search.
            if (poiSearchTask != null) {
                poiSearchTask.release();
            }
            poiSearchTask = new PoiSearchTask(option, new AmapPoiSearcher(), new PoiCallback() {

                @Override
                public void onSearchSucceeded(List<PoiModel> pois) {
                    // A null or empty result list changes nothing. In mode 0 a null is put at
                    // index 0 as the blank row, matching what readPoisFromIntent does. In mode 1
                    // the results are applied only while queryActive is true.
                    if (pois != null && pois.size() > 0) {
                        if (isNearby == 0) {
                            // 首位用null占位，显示为空行
                            pois.add(0, null);
                            // 如果找到位置，移除空状态
                            binding.nearbyList.hideEmpty();
                            // 更新数据
                            nearbyAdapter.setData(pois);
                        } else if (isNearby == 1 && queryActive) {
                            // 隐藏空状态
                            binding.searchList.hideEmpty();
                            // 查询文本未清空时才更新结果
                            searchAdapter.setData(pois);
                        }
                    }
                }

                @Override
                public void onSearchFailed(String msg) {
                    // A failed nearby search leaves the nearby list as it was; a failed keyword
                    // search empties the search list and hides its empty state.
                    if (isNearby == 1) {
                        // 清空搜索结果
                        poiList.clear();
                        // 隐藏空状态
                        binding.searchList.hideEmpty();
                        // 刷新列表
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Started through searchIfPermitted, so whether the search runs is decided inside the
            // task.
            poiSearchTask.searchIfPermitted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 有定位权限时请求定位
     */
    public void requestLocation() {
        try {
            // Nothing happens unless both location permissions are granted; the nearby list then
            // stays in its empty state.
            if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                locationTask = new LocationClient(new LocationProvider(), new LocationCallback() {
                    @Override
                    public void onLocationSuccess(LocationModel location) {
                        if (location != null) {
                            // The location is stored before searchNearby runs, because
                            // searchNearby reads it back from AccountManager.
                            try {
                                // 保存当前位置
                                AccountManager.getInstance().setLocation(location);

                                // 搜索当前位置周边地点
                                searchNearby();

                                // The PoiSearchManager cache is cleared once the new location has
                                // been saved and the nearby search started.
                                PoiSearchManager.getInstance().clearCache();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLocationDenied() {
                        Log.d("MainActivity", "没有定位权限");
                    }

                    @Override
                    public void onLocationError(String msg) {
                        Log.d("MainActivity", msg);
                    }
                });
                // The callbacks above only fire after start; the client is stopped in onDestroy.
                locationTask.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSearchClicked(View view) {
        // Each time the search opens, earlier keyword results are cleared before the list is
        // shown.
        poiList.clear();
        searchAdapter.notifyDataSetChanged();
        binding.searchList.setVisibility(View.VISIBLE);
    }

    /**
     * 收起搜索文本视图
     */
    private boolean onSearchClosed() {
        binding.searchList.setVisibility(View.GONE);
        // Returning false lets the SearchView go on with its default close behaviour after the
        // list is hidden.
        return false;
    }

    public final void searchNearby() {
        // 搜索当前位置周边地点
        LocationModel location = AccountManager.getInstance().getLocation();
        // It does nothing when there is no stored location or either coordinate is 0.
        if (location != null && location.latitude != 0 && location.longitude != 0) {
            AmapPoiSearcher.PoiSearchOptions option = new AmapPoiSearcher.PoiSearchOptions();
            // An empty keyword together with latitude and longitude makes this a search around a
            // point, run as mode 0.
            option.setKeyword("");
            option.setType(RemoteConfig.getInstance().getConfig().getPoiCode01());
            option.setLatitude(location.latitude);
            option.setLongitude(location.longitude);
            // 执行周边搜索
            searchPois(option, 0);
        }
    }

    /**
     * 搜索结果中选择地点：收起键盘后返回所选地点
     */
    private void onPoiSelectedWithKeyboard(BaseQuickAdapter adapter, View v, int position) {
        try {
            // The keyboard opened by the search box is hidden before the page closes.
            KeyboardUtils.hideSoftInput(searchView);

            Intent intent = new Intent();
            // The tapped row's item from the adapter's current data is cast to PoiModel and
            // returned as "poi".
            intent.putExtra("poi", (PoiModel) adapter.getData().get(position));
            setResult(RESULT_OK, intent);

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 周边列表中选择地点：收起搜索视图后返回所选地点
     */
    private void onPoiSelected(BaseQuickAdapter adapter, View v, int position) {
        try {
            // An open search view is collapsed first, since the nearby list can be tapped while it
            // is expanded.
            if (!searchView.isIconified()) {
                // 收起搜索视图
                searchView.onActionViewCollapsed();
            }

            Intent intent = new Intent();
            // Tapping the blank row at index 0 returns a null "poi" extra.
            intent.putExtra("poi", (PoiModel) adapter.getData().get(position));
            setResult(RESULT_OK, intent);

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
