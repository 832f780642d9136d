/*
 * Lets the user pick a place near them or from a keyword search, and returns the chosen place as
 * the activity result. onCreate builds the view binding, the two lists, the map and a location
 * client. Each location fix is stored in AccountManager, then moveToMyLocation centres the map and
 * calls searchAround, which runs searchPoi with searchType 0. Text typed into the action-bar
 * SearchView also goes through searchPoi, with searchType 1, and fills the separate search list.
 * The send menu item returns the row of poiList at selectedIndex, and that index, the lists and
 * searchEnabled are shared between the click handlers and the search callbacks.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.KeyboardUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.LocationModel;
import com.belvinex.shejiao.model.PoiModel;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import adapter.PoiAdapter;
import adapter.NearbyAdapter;

import databinding.ShareLocationBinding;

import app.core.AccountManager;
import app.core.RemoteConfig;

import location.poi.AmapPoiSearcher;
import location.poi.PoiSearchTask;
import location.poi.PoiCallback;

import location.LocationClient;
import location.LocationProvider;
import location.LocationListener;

public class ShareLocationActivity extends BaseActivity {

    public ShareLocationBinding binding;

    public AMap aMap;
    public UiSettings uiSettings;
    /**
     * Rows of the nearby list given to poiAdapter. After initData it is never reassigned; each
     * nearby search clears and refills this same list object.
     */
    public List<PoiModel> poiList;
    /*点击后高亮显示的位置项，初始化时第一项高亮显示*/
    public int selectedIndex;
    public PoiAdapter poiAdapter;

    /**
     * Keyword-search results given to searchAdapter, cleared and refilled in place; they appear in
     * searchResultList only while it is made visible by opening the search view.
     */
    public List<PoiModel> searchList;
    public NearbyAdapter searchAdapter;
    public SearchView searchView;
    /**
     * Gate for keyword results: set false when the query text becomes empty, so a response that
     * arrives after the user cleared the text does not refill the list; set true again on the next
     * non-empty text.
     */
    public boolean searchEnabled = true;

    /**
     * The one search task slot shared by nearby and keyword searches; searchPoi releases the
     * previous task before storing a new one.
     */
    public PoiSearchTask poiRequester;
    /*当前位置，初始化时为null*/
    public LocationModel myLocation;
    public LocationClient locationHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initData must run before initMap, because initMap may call
        // moveToMyLocation, whose search callback uses poiList and poiAdapter; setupListeners must
        // come after initMap because it dereferences aMap.
        super.onCreate(savedInstanceState);
        binding = ShareLocationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The MapView needs its lifecycle calls forwarded, starting with onCreate and the saved
        // state, before getMap is used in initMap.
        binding.mapView.onCreate(savedInstanceState);
        initData();
        initMap();
        startLocation(); // 开启定位
        setupListeners();
    }

    public final void initData() {
        // 初始化变量
        poiList = new ArrayList<>();
        searchList = new ArrayList<>();
        setupPoiList(); // 初始化位置列表
        setupSearchList(); // 初始化搜索结果列表
    }

    public final void setupPoiList() {
        // selectedIndex has not been assigned yet, so the adapter starts with index 0 as the
        // highlighted row.
        poiAdapter = new PoiAdapter(poiList, selectedIndex);
        poiAdapter.setAnimationEnable(true);
        binding.poiRecyclerView.setAdapter(poiAdapter);
        poiAdapter.setOnItemClickListener(this::onPoiItemClick);
        // This loading state is hidden only in the nearby-search callbacks of searchPoi, so it
        // stays until a search around a location has finished.
        binding.poiRecyclerView.showLoading();
    }

    public final void setupSearchList() {
        searchAdapter = new NearbyAdapter(searchList);
        searchAdapter.setAnimationEnable(true);
        binding.searchResultList.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(this::onSearchResultClick);
    }

    public final void initMap() {
        // The null check makes a second call a no-op, keeping the existing map and its settings.
        if (aMap == null) {
            aMap = binding.mapView.getMap();
            uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false); //设置不显示地图放大缩小按钮
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16f)); //设置缩放级别
            // If AccountManager already holds a location, the map recentres right away instead of
            // waiting for a new fix.
            moveToMyLocation(); // 把地图拖动到当前位置
        }
    }

    public final void startLocation() {
        // Each fix overwrites the shared location in AccountManager before moveToMyLocation reads
        // it back; permission denial and errors are only logged, so the map stays where it is.
        locationHelper = new LocationClient(new LocationProvider(), new LocationListener() {
            @Override
            public void onLocationReceived(LocationModel result) {
                AccountManager.getInstance().setLocation(result);
                moveToMyLocation();
            }

            @Override
            public void onPermissionDenied() {
                Log.d("test", "没有权限");
            }

            @Override
            public void onLocationError(String message) {
                Log.d("test", message);
            }
        });
        locationHelper.start();
    }

    public final void setupListeners() {
        aMap.setOnMapTouchListener(this::onMapTouch);
        binding.searchResultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 如果键盘处于显示状态，则隐藏
                if (KeyboardUtils.isSoftInputVisible(ShareLocationActivity.this)) {
                    KeyboardUtils.hideSoftInput(searchView);
                }
            }
        });
        binding.locateButton.setOnClickListener(this::onLocateClick);
    }

    /*处理返回按钮点击事件：如果搜索框处于展开状态，则收起；当搜索框收起时，再点击返回按钮，才结束活动*/
    @Override
    public void onBackPressed() {
        // Same collapse-or-leave logic as the home arrow in onOptionsItemSelected; keep the two in
        // step.
        if (!searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            binding.searchResultList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so the map can restore its state when mapView.onCreate receives this bundle.
        binding.mapView.onSaveInstanceState(outState);
    }

    /*把地图移动到当前位置，并搜索附近的位置*/
    public final void moveToMyLocation() {
        try {
            // 获取当前位置
            LocationModel currentLocation = AccountManager.getInstance().getLocation();
            if (currentLocation != null) {
                LatLng latLng = new LatLng(currentLocation.latitude, currentLocation.longitude);
                // 地图滚动到定位位置
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));

                // 以我的当前位置为标题，请求搜索位置
                searchAround(latLng.latitude, latLng.longitude, currentLocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*搜索指定坐标附近的位置*/
    public final void searchAround(double latitude, double longitude, LocationModel location) {
        // myLocation is non-null only when the search comes from the user's own position, which
        // makes the callback add a "my location" row first; map drags and picked search results
        // pass null and get no such row.
        myLocation = location;
        AmapPoiSearcher.PoiSearchOptions options = new AmapPoiSearcher.PoiSearchOptions();
        // An empty keyword, a type code from remote config and a centre point make this a category
        // search around the point.
        options.setKeyword("");
        options.setType(RemoteConfig.getInstance().getConfig().getPoiCode01());
        options.setLatitude(latitude);
        options.setLongitude(longitude);
        searchPoi(options, 0);
        binding.poiRecyclerView.showLoading(); // 显示加载状态
    }

    public final void searchPoi(AmapPoiSearcher.PoiSearchOptions options, int searchType) {
        // Releasing first keeps at most one task in this slot, so a superseded search is not left
        // behind here.
        if (poiRequester != null) poiRequester.release();
        poiRequester = new PoiSearchTask(options, new AmapPoiSearcher(), new PoiCallback() {
            @Override
            public void onSearchSucceeded(List<PoiModel> poiItems) {
                // A null or empty result changes neither list and leaves any loading state as it
                // is.
                if (poiItems != null && poiItems.size() > 0) {
                    // 附近搜索
                    if (searchType == 0) {
                        selectedIndex = 0;//始终保持第一条选中
                        poiList.clear();
                        // 把我的当前位置显示在地址列表上
                        if (myLocation != null) {
                            PoiModel item = new PoiModel();
                            item.snippet = myLocation.address;
                            item.latitude = myLocation.latitude;
                            item.longitude = myLocation.longitude;
                            item.title = getString(R.string.my_location);
                            poiList.add(item);
                        }
                        poiList.addAll(poiItems);
                        binding.poiRecyclerView.hideLoading();
                        // 选中第一条
                        poiAdapter.setSelectedPosition(selectedIndex);
                        // 手动搜索
                    } else if (searchType == 1 && searchEnabled) {
                        searchList.clear();
                        searchList.addAll(poiItems);
                        binding.searchResultList.hideLoading();
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onSearchFailed(String msg) {
                // Any searchType other than 0 is treated as the keyword list here.
                if (searchType == 0) {
                    binding.poiRecyclerView.hideLoading();
                } else {
                    binding.searchResultList.hideLoading();
                }
            }
        });
        poiRequester.searchIfPermitted();
    }

    private void onMapTouch(MotionEvent event) {
        try {
            // 观察可以探知手指移动屏幕到手指离开屏幕的这一过程
            if (event.getAction() == MotionEvent.ACTION_UP) {
                LatLng geoLatLng = aMap.getCameraPosition().target;
                searchAround(geoLatLng.latitude, geoLatLng.longitude, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放地图资源
        try {
            binding.mapView.onDestroy();
            if (locationHelper != null) {
                locationHelper.stop();
            }
            if (poiRequester != null) {
                poiRequester.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_location, menu);// 导入菜单
        MenuItem searchItem = menu.findItem(R.id.search);
        setupSearchView(searchItem);
        return super.onCreateOptionsMenu(menu);
    }

    public final void setupSearchView(MenuItem searchItem) {
        try {
            // The search view comes from the menu item, so searchView stays null until the options
            // menu has been created.
            searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint(getString(R.string.search_nearby_location));
            View searchPlate = searchView.findViewById(com.mobile.auth.R.id.search_plate);
            searchPlate.setBackground(null);
            View submitArea = searchView.findViewById(com.mobile.auth.R.id.submit_area);
            submitArea.setBackground(null);
            searchView.onActionViewExpanded();
            searchView.setIconified(true);
            LinearLayout searchEditFrame = searchView.findViewById(com.mobile.auth.R.id.search_edit_frame);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) searchEditFrame.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            searchEditFrame.setLayoutParams(params);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to the SearchView; searches are
                    // started by text changes instead.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // A search starts on every change of non-empty text; because searchPoi
                    // releases the previous task, only the most recent query's task is kept.
                    if (!TextUtils.isEmpty(newText)) {
                        // 输入不为空时才接收搜索结果
                        searchEnabled = true;
                        // The city filter falls back to an empty string when there is no stored
                        // location or it has no city code.
                        String cityCode = "";
                        LocationModel location = AccountManager.getInstance().getLocation();
                        if (location != null && !TextUtils.isEmpty(location.cityCode)) {
                            cityCode = location.cityCode;
                        }
                        binding.searchResultList.showLoading();
                        AmapPoiSearcher.PoiSearchOptions options = new AmapPoiSearcher.PoiSearchOptions();
                        options.setKeyword(newText);
                        options.setType(RemoteConfig.getInstance().getConfig().getPoiCode01());
                        options.setCity(cityCode);
                        searchPoi(options, 1);
                    } else {
                        searchEnabled = false;
                        binding.searchResultList.hideLoading();
                        searchList.clear();
                        searchAdapter.notifyDataSetChanged();
                    }
                    return false;
                }
            });
            // Opening the search view clears old results and shows the list; closing it hides the
            // list again.
            searchView.setOnSearchClickListener(this::clearSearchResults);
            searchView.setOnCloseListener(this::onSearchClosed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearSearchResults(View v) {
        searchList.clear();
        searchAdapter.notifyDataSetChanged();
        binding.searchResultList.setVisibility(View.VISIBLE);
    }

    private boolean onSearchClosed() {
        binding.searchResultList.setVisibility(View.GONE);
        // Returning false lets the SearchView carry out its own close behaviour.
        return false;
    }

    // 选中指定位置，并且跳转到该位置
    private void onPoiItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter is given both the old and the new index before the field is updated, so it
        // can change both rows.
        poiAdapter.updateSelection(selectedIndex, position);
        selectedIndex = position;
        PoiModel item = poiList.get(position);
        LatLng latLng = new LatLng(item.latitude, item.longitude);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    // 选中指定位置，并且跳转到该位置
    private void onSearchResultClick(BaseQuickAdapter adapter, View view, int position) {
        PoiModel item = searchList.get(position);
        LatLng latLng = new LatLng(item.latitude, item.longitude);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
        // A nearby search at the picked point rebuilds poiList around it with no "my location"
        // row, and on success resets selectedIndex to 0.
        searchAround(latLng.latitude, latLng.longitude, null);
        if (searchView != null && !searchView.isIconified()) {
            searchView.onActionViewCollapsed();
        }
        binding.searchResultList.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            if (id == R.id.send) { // 发送位置
                // 分享用户选择的地址
                if (poiList != null && poiList.size() > 0 && poiList.size() > selectedIndex) {
                    Intent intent = new Intent();
                    // Intent.putExtra takes a Parcelable or Serializable here, so PoiModel must be
                    // one of them for this call to compile.
                    intent.putExtra("poi", poiList.get(selectedIndex));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return true;
            } else if (id == android.R.id.home) {//左上角的返回箭头
                if (!searchView.isIconified()) {
                    searchView.onActionViewCollapsed();
                    binding.searchResultList.setVisibility(View.GONE);
                } else {
                    finish();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Items other than send and home, and any that threw, fall through to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The locate button reuses the last stored location rather than requesting a new fix.
     */
    private void onLocateClick(View view) {
        moveToMyLocation();
    }
}
