/*
 * Lets the user search for songs and build a liked-songs list, keeping the results list, the liked
 * list and the search UI in step. Typing into the menu SearchView starts a SearchMusicTask per
 * change and swaps the liked list for the results list. Clearing the text swaps them back. Tapping
 * a result sends an add request and long-pressing a liked song asks before sending a delete
 * request. Both requests answer with a list that updateLoveMusics copies into the shared
 * loveMusics list, stores on the logged-in user and announces with an EventMessage of type MUSIC.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.LoveMusicModel;
import com.belvinex.shejiao.model.MusicModel;
import com.belvinex.shejiao.net.AddLoveMusicRequest;
import com.belvinex.shejiao.net.DeleteMusicRequest;
import com.belvinex.shejiao.net.SearchMusicRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import adapter.LoveMusicAdapter;
import adapter.MusicAdapter;

import databinding.SearchAddMusicBinding;

import app.ui.ConfirmDialogs;

import event.EventMessage;

import app.core.LoginManager;

import org.greenrobot.eventbus.EventBus;

import app.dialog.LoadingDialog;

import okhttp3.Call;

public class SearchAddMusicActivity extends BaseActivity implements androidx.appcompat.widget.SearchView.OnQueryTextListener {

    public SearchAddMusicBinding binding;
    /**
     * The menu's action view, assigned only in initSearchView. It is distinct from
     * binding.searchView, a layout view that is shown while the search field is open and collapses
     * the search when tapped.
     */
    public androidx.appcompat.widget.SearchView searchView;
    //搜索到的歌曲列表
    public List<MusicModel> searchResults;
    //喜欢的歌曲列表
    public List<LoveMusicModel> loveMusics;
    //请求句柄
    public Call searchCall;
    //适配器,用于显示匹配的歌曲
    public MusicAdapter musicAdapter;
    //适配器,用于显示喜欢的歌曲
    public LoveMusicAdapter loveAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initData and initListeners, since both reach
        // binding.loveList and binding.searchResults.
        binding = SearchAddMusicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initListeners();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //获取菜单布局
        getMenuInflater().inflate(R.menu.search_view, menu);
        //获取SearchView
        MenuItem search = menu.findItem(R.id.search);
        // Wires the SearchView and assigns the searchView field.
        initSearchView(search);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Back from the toolbar collapses the menu SearchView while isIconified() is false, and
            // leaves the screen only when it is true. onBackPressed follows the same rule.
            if (!searchView.isIconified()) {
                searchView.onActionViewCollapsed();
                binding.searchView.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        if (!searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            binding.searchView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Searching already happens on every text change, so submit returns false and the SearchView
     * keeps its default submit handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // TextUtils.isEmpty is true for both null and "", so either one takes the branch that
        // restores the liked list.
        if (!TextUtils.isEmpty(newText)) {
            //取消还未完成的上一次搜索
            if (searchCall != null && searchCall.isExecuted() && !searchCall.isCanceled()) {
                searchCall.cancel();
            }
            binding.searchResults.showLoading();
            // The new call is kept so the next keystroke can cancel it.
            searchCall = new SearchMusicTask().request(newText);
            //切换到搜索结果列表
            if (binding.searchResults.getVisibility() == View.GONE) {
                binding.loveList.setVisibility(View.GONE);
                binding.searchResults.setVisibility(View.VISIBLE);
                binding.searchView.setVisibility(View.GONE);
            }
        } else {
            // Results are cleared in place because musicAdapter holds this same list object.
            searchResults.clear();
            musicAdapter.notifyDataSetChanged();
            //切换回喜欢列表
            if (binding.searchResults.getVisibility() == View.VISIBLE) {
                binding.loveList.setVisibility(View.VISIBLE);
                binding.searchResults.setVisibility(View.GONE);
                binding.searchView.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }


    /**
     * 初始化列表数据
     */
    public final void initData() {
        //搜索到的歌曲列表
        searchResults = new ArrayList<>();
        // Both lists must exist before initLoveList and initSearchAdapter, which hand these same
        // objects to the adapters.
        loveMusics = new ArrayList<>();
        // initLoveList runs first, so the liked songs are already in loveMusics when MusicAdapter
        // receives that list.
        initLoveList();
        initSearchAdapter();
    }


    /**
     * 初始化搜索的适配器
     */
    public final void initSearchAdapter() {
        // MusicAdapter receives the liked list as well as the results list. updateLoveMusics
        // refills loveMusics in place, so this reference stays current.
        musicAdapter = new MusicAdapter(searchResults, loveMusics);
        // A tap on the row and a tap on a child view both lead to addMusic with the same position.
        musicAdapter.setOnItemClickListener(this::onSearchItemClick);
        musicAdapter.setOnItemChildClickListener(this::onSearchItemChildClick);
        binding.searchResults.setAdapter(musicAdapter);
        // empty_view_02 is what the results list shows when a search returns nothing.
        musicAdapter.setEmptyView(R.layout.empty_view_02);
    }


    /**
     * 添加事件监听
     */
    public final void initListeners() {
        //为数据展示列表添加滚动监听
        binding.searchResults.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滚动状态的监听
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scrolling the results hides the keyboard. The keyboard listener then sees a
                // height of 0 and closes the search if its panel is showing.
                if (KeyboardUtils.isSoftInputVisible(SearchAddMusicActivity.this)) {
                    KeyboardUtils.hideSoftInput(getSearchView(SearchAddMusicActivity.this));
                }
            }
        });
        // KeyboardUtils reports the new keyboard height on every change; onKeyboardHidden reacts
        // only to 0.
        KeyboardUtils.registerSoftInputChangedListener(this,
                this::onKeyboardHidden);
        binding.searchView.setOnClickListener(this::collapseSearchView);
    }


    /**
     * 初始化喜欢列表数据
     */
    public final void initLoveList() {
        try {
            // The user's saved liked songs seed the list only when there is at least one.
            // Otherwise the list stays empty and the adapter shows createEmptyView.
            if (LoginManager.getInstance().getUser() != null && LoginManager.getInstance().getUser().musicLoves != null && LoginManager.getInstance().getUser().musicLoves.size() > 0) {
                loveMusics.addAll(LoginManager.getInstance().getUser().musicLoves);
            }
            loveAdapter = new LoveMusicAdapter(loveMusics);
            loveAdapter.setEmptyView(createEmptyView());
            loveAdapter.setOnItemLongClickListener(this::onLoveItemLongClick);
            binding.loveList.setAdapter(loveAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建喜欢列表为空时的提示View
     */
    public final View createEmptyView() {
        View empty = getLayoutInflater().inflate(R.layout.empty_view_01, (ViewGroup) binding.loveList.getParent(), false);
        //初始化布局
        TextView loadErrorTv = empty.findViewById(R.id.tv1);
        Button button = empty.findViewById(R.id.button);
        loadErrorTv.setText(R.string.empty_add_music_tips);
        // The empty view's button opens the search field so the user can start adding songs.
        button.setOnClickListener(this::expandSearchView);
        return empty;
    }


    private boolean onLoveItemLongClick(BaseQuickAdapter adapter, View view, int pos) {
        showDeleteConfirm(pos);
        // Returning false reports the long click as not consumed.
        return false;
    }

    public final void showDeleteConfirm(int pos) {
        ConfirmDialogs.show(this,
                R.string.tips,
                R.string.tips_delete_data,
                R.string.ok,
                (dialog, which) -> confirmDeleteLoveMusic(pos, dialog, which),
                R.string.cancel,
                SearchAddMusicActivity::dismissDialog);
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void confirmDeleteLoveMusic(int pos, DialogInterface dialog, int which) {
        LoadingDialog.getInstance().showMessage(SearchAddMusicActivity.this, R.string.dialog_request_submit);
        // Only the song's id is sent; the response replaces the whole liked list.
        new DeleteMusicTask().request(loveMusics.get(pos).id);
        dialog.dismiss();
    }

    private void onSearchItemClick(BaseQuickAdapter adapter, View view, int pos) {
        addMusic(pos);
    }

    private void onSearchItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        addMusic(pos);
    }

    public final void addMusic(int pos) {
        LoadingDialog.getInstance().showMessage(SearchAddMusicActivity.this, R.string.dialog_request_submit);
        // pos indexes searchResults, the list musicAdapter displays.
        MusicModel model = searchResults.get(pos);
        new AddMusicTask().request(model.id);
        // The search is closed once the add request is sent, but the results list stays visible
        // behind it.
        if (searchView != null && !searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            binding.searchView.setVisibility(View.GONE);
        }
    }

    /**
     * These static accessors hand the inner task classes the activity's fields.
     */
    public static androidx.appcompat.widget.SearchView getSearchView(SearchAddMusicActivity activity) {
        return activity.searchView;
    }

    public static List getSearchResults(SearchAddMusicActivity activity) {
        return activity.searchResults;
    }

    public static MusicAdapter getMusicAdapter(SearchAddMusicActivity activity) {
        return activity.musicAdapter;
    }

    public final void initSearchView(MenuItem search) {
        try {
            // Any exception in these steps is printed, and every step after it, including the
            // listener registration, is skipped.
            searchView = (androidx.appcompat.widget.SearchView) search.getActionView();
            searchView.setQueryHint(getString(R.string.search_music));
            View plate = searchView.findViewById(com.mobile.auth.R.id.search_plate);
            plate.setBackground(null);
            View submit = searchView.findViewById(com.mobile.auth.R.id.submit_area);
            submit.setBackground(null);
            // Expanding and then iconifying leaves the SearchView as a collapsed icon when the
            // screen opens.
            searchView.onActionViewExpanded();
            searchView.setIconified(true);

            LinearLayout editFrame = searchView.findViewById(com.mobile.auth.R.id.search_edit_frame);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) editFrame.getLayoutParams();
            // Zeroing the edit frame's side margins lets the text field use the full width of the
            // toolbar.
            params.leftMargin = 0;
            params.rightMargin = 0;
            editFrame.setLayoutParams(params);
            searchView.setOnQueryTextListener(this);
            // Opening the field shows the overlay and closing it hides the overlay. onSearchClosed
            // returns false, so the SearchView still clears and iconifies itself.
            searchView.setOnSearchClickListener(this::showSearchPanel);
            searchView.setOnCloseListener(this::onSearchClosed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSearchPanel(View view) {
        binding.searchView.setVisibility(View.VISIBLE);
    }

    private boolean onSearchClosed() {
        binding.searchView.setVisibility(View.GONE);
        return false;
    }

    private void onKeyboardHidden(int height) {
        // A height of 0 means the keyboard has closed. The search is collapsed only if its overlay
        // is still visible, so an already closed search is left alone.
        if (height == 0) {
            if (searchView != null && !searchView.isIconified()) {
                searchView.clearFocus();
                if (binding.searchView.getVisibility() == View.VISIBLE) {
                    searchView.onActionViewCollapsed();
                    binding.searchView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void expandSearchView(View view) {
        searchView.setIconifiedByDefault(true);
        // setIconified(false) opens the field; the focus requests move input into it.
        searchView.setIconified(false);
        searchView.setFocusable(true);
        searchView.requestFocus();
        searchView.requestFocusFromTouch();
    }

    private void collapseSearchView(View view) {
        if (searchView != null && !searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            binding.searchView.setVisibility(View.GONE);
        }
    }


    /**
     * The response replaces the results in place. A null or empty response leaves the list empty,
     * so the adapter shows empty_view_02.
     */
    public class SearchMusicTask extends SearchMusicRequest {
        @Override
        public void onPostExecute(List<MusicModel> models) {
            getSearchResults(SearchAddMusicActivity.this).clear();
            if (models != null && models.size() > 0) {
                getSearchResults(SearchAddMusicActivity.this).addAll(models);
            }
            binding.searchResults.hideLoading();
            getMusicAdapter(SearchAddMusicActivity.this).notifyDataSetChanged();
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            // On error the previous results are kept and only the loading state is ended.
            ToastUtils.showShort(error.msg);
            binding.searchResults.hideLoading();
        }
    }


    /**
     * The response is taken as the complete liked list after the add. The success toast shows only
     * when that list is non-empty.
     */
    public class AddMusicTask extends AddLoveMusicRequest {
        @Override
        public void onPostExecute(List<LoveMusicModel> models) {
            LoadingDialog.getInstance().dismiss();
            if (models != null && models.size() > 0) {
                ToastUtils.showShort(R.string.add_success);
            }
            applyLoveMusics(SearchAddMusicActivity.this, models);
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(error.msg);
        }
    }


    public static void applyLoveMusics(SearchAddMusicActivity activity, List<LoveMusicModel> loveMusics) {
        activity.updateLoveMusics(loveMusics);
    }

    /**
     * A null list leaves loveMusics and the stored user unchanged, yet the adapter is still
     * refreshed and the event is still posted. Otherwise the user's musicLoves is set to the
     * response list itself and saved, while loveMusics receives a copy of its items.
     */
    public final void updateLoveMusics(List<LoveMusicModel> models) {
        try {
            if (models != null) {
                loveMusics.clear();
                loveMusics.addAll(models);
                if (LoginManager.getInstance().getUser() != null) {
                    LoginManager.getInstance().getUser().musicLoves = models;
                    LoginManager.getInstance().saveUserInfo(LoginManager.getInstance().getUser());
                }
            }
            loveAdapter.notifyDataSetChanged();
            // Other screens subscribed to EventBus learn from this MUSIC event that the liked list
            // changed.
            EventBus.getDefault().post(new EventMessage(EventMessage.Type.MUSIC));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deleting the last song returns an empty list. That clears loveMusics and shows the empty
     * view, but shows no success toast.
     */
    public class DeleteMusicTask extends DeleteMusicRequest {
        @Override
        public void onPostExecute(List<LoveMusicModel> models) {
            LoadingDialog.getInstance().dismiss();
            if (models != null && models.size() > 0) {
                ToastUtils.showShort(R.string.delete_success);
            }
            applyLoveMusics(SearchAddMusicActivity.this, models);
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(error.msg);
        }
    }
}
