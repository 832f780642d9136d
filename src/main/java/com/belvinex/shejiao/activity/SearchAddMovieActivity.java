/*
 * Lets the user search movies and keep a list of loved movies, adding entries from search hits and
 * removing them by long-pressing an entry. Two lists share one screen: the loved list shows while
 * the query is empty, and the result list replaces it once text is typed. Each keystroke starts a
 * search request and cancels the previous one. Add and delete requests send only a movie id. Their
 * responses replace loveMovies in place, are saved to the logged-in user and are announced with a
 * MOVIE event.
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

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.model.LoveMovieModel;
import com.belvinex.shejiao.model.MovieModel;
import com.belvinex.shejiao.net.AddLoveMovieRequest;
import com.belvinex.shejiao.net.DeleteMovieRequest;
import com.belvinex.shejiao.net.SearchMovieRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import adapter.LoveMovieAdapter;
import adapter.SearchMovieAdapter;

import databinding.SearchAddMovieBinding;

import app.ui.ConfirmDialogs;

import event.EventMessage;

import app.core.LoginManager;

import app.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

public class SearchAddMovieActivity extends BaseActivity implements SearchView.OnQueryTextListener {


    /**
     * Current search hits, cleared and refilled by SearchMovieTask; addMovie reads an entry by its
     * adapter position.
     */
    public List<MovieModel> searchResults;
    /**
     * Loved movies shown by loveAdapter and also given to searchAdapter; updateLoveMovies refills
     * this list in place rather than replacing it.
     */
    public List<LoveMovieModel> loveMovies;
    /**
     * Set by setupSearchView when the options menu is built, so it is null before
     * onCreateOptionsMenu runs.
     */
    public SearchView searchView;
    public SearchMovieAdapter searchAdapter;
    public LoveMovieAdapter loveAdapter;
    public SearchAddMovieBinding binding;
    /**
     * Most recent search request, kept so the next keystroke can cancel it before it answers.
     */
    public Call searchCall;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before initData, because the adapter setup attaches
        // adapters to binding.loveList and binding.resultList.
        binding = SearchAddMovieBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view, menu);
        // The menu item's action view is the SearchView that the rest of the activity drives.
        MenuItem searchItem = menu.findItem(R.id.search);
        setupSearchView(searchItem);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up button first closes an open search and hides the hint overlay; the activity
        // finishes only when the search is already collapsed.
        if (itemId == android.R.id.home) {
            // 处理返回按钮的点击
            if (!searchView.isIconified()) {
                searchView.onActionViewCollapsed();
                binding.searchHint.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; searching already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every non-empty change fires its own request, so typing "abc" sends queries for "a",
        // "ab" and "abc".
        if (!TextUtils.isEmpty(newText)) {
            // Only a call that has been executed and not yet cancelled is cancelled, so a stale
            // response cannot overwrite newer results.
            if (searchCall != null && searchCall.isExecuted() && !searchCall.isCanceled()) {
                searchCall.cancel();
            }
            // Keeps the result list in its loading state until SearchMovieTask calls showContent.
            binding.resultList.showLoading();
            searchCall = new SearchMovieTask().request(newText);
            // Lists are swapped only on the first non-empty keystroke; later keystrokes leave the
            // visibility alone.
            if (binding.resultList.getVisibility() == View.GONE) {
                binding.loveList.setVisibility(View.GONE);
                binding.resultList.setVisibility(View.VISIBLE);
                binding.searchHint.setVisibility(View.GONE);
            }
        } else {
            // An empty query clears the old hits and brings back the loved list and the hint.
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
            if (binding.resultList.getVisibility() == View.VISIBLE) {
                binding.loveList.setVisibility(View.VISIBLE);
                binding.resultList.setVisibility(View.GONE);
                binding.searchHint.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    public final void initData() {
        searchResults = new ArrayList<>();
        loveMovies = new ArrayList<>();
        // The loved list is filled first because initSearchAdapter passes loveMovies to the search
        // adapter.
        initLoveList();
        initSearchAdapter();
    }

    public final void initSearchAdapter() {
        searchAdapter = new SearchMovieAdapter(searchResults, loveMovies);
        // A tap on a result row and a tap on its child view both add that movie.
        searchAdapter.setOnItemClickListener((adapter, view, position) -> onSearchItemClick(adapter, view, position));
        searchAdapter.setOnItemChildClickListener((adapter, view, position) -> onSearchItemAddClick(adapter, view, position));
        binding.resultList.setAdapter(searchAdapter);
        searchAdapter.setEmptyView(R.layout.empty_view_02);
    }


    public final void initListeners() {
        // Starting to scroll the results closes the soft keyboard if it is open.
        binding.resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (KeyboardUtils.isSoftInputVisible(
                        SearchAddMovieActivity.this)) {
                    // 如果键盘是打开的，那么尝试收起键盘
                    KeyboardUtils.hideSoftInput(
                            getSearchView(SearchAddMovieActivity.this));
                }
            }
        });

        // 监听键盘的显示和隐藏并做出响应
        KeyboardUtils.registerSoftInputChangedListener(this, height -> onKeyboardChange(height));

        binding.searchHint.setOnClickListener(this::collapseSearch);
    }

    /**
     * A height of 0 means the keyboard has closed. The search loses focus, and it fully collapses
     * only while the hint overlay is showing, that is, before any text was typed.
     */
    private void onKeyboardChange(int height) {
        // 在键盘隐藏时执行某些操作
        if (height == 0) {
            if (searchView != null && !searchView.isIconified()) {
                searchView.clearFocus();
                if (binding.searchHint.getVisibility() == View.VISIBLE) {
                    searchView.onActionViewCollapsed();
                    binding.searchHint.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opening the search from its icon shows the hint overlay until text is typed or the search
     * closes.
     */
    private void onSearchClick(View view) {
        binding.searchHint.setVisibility(View.VISIBLE);
    }

    private void expandSearch(View view) {
        // Used by the empty-view button to open the search field and give it focus so typing can
        // start.
        searchView.setIconifiedByDefault(true);
        searchView.setIconified(false);
        searchView.setFocusable(true);
        searchView.requestFocus();
        searchView.requestFocusFromTouch();
    }

    private void collapseSearch(View view) {
        if(searchView != null && !searchView.isIconified()){
            searchView.onActionViewCollapsed();
            binding.searchHint.setVisibility(View.GONE);
        }
    }

    private boolean onSearchClose() {
        binding.searchHint.setVisibility(View.GONE);
        // Returning false lets the SearchView run its own close behaviour after the hint is
        // hidden.
        return false;
    }

    private boolean onLoveItemLongClick(BaseQuickAdapter adapter, View view, int i) {
        showDeleteConfirm(i);
        return false;
    }


    public final void initLoveList() {
        try {
            if (LoginManager.getInstance().getUser() != null) {
                // Local list shadows the field; its entries are copied into the field so the
                // adapter works on the activity's list.
                List<LoveMovieModel> loveMovies = LoginManager.getInstance().getUser().movieLoves;
                if (loveMovies != null && loveMovies.size() > 0) {
                    this.loveMovies.addAll(loveMovies);
                }
            }
            // The adapter is created even when no user is logged in, showing the empty view
            // instead.
            loveAdapter = new LoveMovieAdapter(loveMovies);
            loveAdapter.setEmptyView(createEmptyView());
            loveAdapter.setOnItemLongClickListener((adapter, view, i) -> onLoveItemLongClick(adapter, view, i));
            binding.loveList.setAdapter(loveAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupSearchView(MenuItem item) {
        try {
            searchView = (SearchView) item.getActionView();
            searchView.setQueryHint(getString(R.string.search_movie));
            searchView.findViewById(com.mobile.auth.R.id.search_plate).setBackground(null);
            searchView.findViewById(com.mobile.auth.R.id.submit_area).setBackground(null);
            // Expanding and then iconifying leaves the search collapsed to its icon until the user
            // opens it.
            searchView.onActionViewExpanded();
            searchView.setIconified(true);
            // Zeroing the edit frame's side margins lets the input use the full toolbar width.
            LinearLayout main = searchView.findViewById(com.mobile.auth.R.id.search_edit_frame);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) main.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            main.setLayoutParams(params);
            searchView.setOnQueryTextListener(this);
            searchView.setOnSearchClickListener(v -> onSearchClick(v));
            searchView.setOnCloseListener(() -> onSearchClose());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onSearchItemClick(BaseQuickAdapter adapter, View view, int position) {
        addMovie(position);
    }

    private void onSearchItemAddClick(BaseQuickAdapter adapter, View view, int position) {
        addMovie(position);
    }

    public final void showDeleteConfirm(int position) {
        // OK deletes the entry at the long-pressed position; cancel only dismisses the dialog.
        ConfirmDialogs.show(this, R.string.tips, R.string.tips_delete_data, R.string.ok, (dialog, which) -> {
            deleteLoveMovie(position, dialog, which);
        }, R.string.cancel, (dialog, which) -> {
            onDeleteCancel(dialog, which);
        });
    }

    public static void onDeleteCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void deleteLoveMovie(int position, DialogInterface dialog, int which) {
        // The loading dialog is dismissed by DeleteLoveMovieTask's success or error callback.
        LoadingDialog.getInstance().showMessage(this, R.string.dialog_request_submit);
        LoveMovieModel model = loveMovies.get(position);
        // Only the id is sent; the local list changes when the server's list comes back.
        new DeleteLoveMovieTask().request(model.id);
        dialog.dismiss();
    }

    public final void addMovie(int position) {
        // The loading dialog stays up until AddLoveMovieTask's success or error callback dismisses
        // it.
        LoadingDialog.getInstance().showMessage(this, R.string.dialog_request_submit);
        MovieModel model = searchResults.get(position);
        new AddLoveMovieTask().request(model.id);
        // The search view collapses right after the request is sent, without waiting for the
        // response.
        if (searchView != null && !searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            binding.searchHint.setVisibility(View.GONE);
        }
    }

    public final void updateLoveMovies(List<LoveMovieModel> data) {
        try {
            // The returned list replaces the local one entirely. With null data the list stays as
            // it was, but the adapter is still notified and the event is still posted.
            if (data != null) {
                loveMovies.clear();
                loveMovies.addAll(data);
                if (LoginManager.getInstance().getUser() != null) {
                    // The new list is written to the cached user and saved, so it is there the
                    // next time initLoveList reads it.
                    LoginManager.getInstance().getUser().movieLoves = data;
                    LoginManager.getInstance().saveUserInfo(LoginManager.getInstance().getUser());
                }
            }
            loveAdapter.notifyDataSetChanged();
            // Posts a MOVIE event so listeners on the default bus can refresh their own copies.
            EventBus.getDefault()
                    .post(new EventMessage(EventMessage.Type.MOVIE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final View createEmptyView() {
        // Inflating against the list's parent with attach false gives the view correct layout
        // params without adding it to that parent.
        View view = getLayoutInflater().inflate(R.layout.empty_view_01, (ViewGroup) binding.loveList.getParent(), false);
        TextView tv1 = view.findViewById(R.id.tv1);
        Button button = view.findViewById(R.id.button);
        tv1.setText(R.string.empty_add_movie_tips);
        button.setOnClickListener(this::expandSearch);
        return view;
    }


    public class SearchMovieTask extends SearchMovieRequest {

        @Override
        public void onPostExecute(List<MovieModel> data) {
            // Old results are cleared first, so a null or empty response leaves the list empty and
            // its empty view shows.
            getSearchResults(SearchAddMovieActivity.this).clear();
            if (data != null && data.size() > 0) {
                getSearchResults(SearchAddMovieActivity.this).addAll(data);
            }
            SearchAddMovieActivity.this.binding.resultList.showContent();
            getSearchAdapter(SearchAddMovieActivity.this).notifyDataSetChanged();
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            // On error the previous results stay on screen and only the loading state ends.
            ToastUtils.showShort(error.msg);
            SearchAddMovieActivity.this.binding.resultList.showContent();
        }
    }

    /**
     * Returns the activity's own list, which callers then change directly.
     */
    public static List getSearchResults(SearchAddMovieActivity activity) {
        return activity.searchResults;
    }

    public static SearchView getSearchView(SearchAddMovieActivity activity) {
        return activity.searchView;
    }


    public class AddLoveMovieTask extends AddLoveMovieRequest {
        @Override
        public void onPostExecute(List<LoveMovieModel> data) {
            LoadingDialog.getInstance().dismiss();
            // The success toast appears only for a non-empty list, but the update below runs for
            // any response, null included.
            if (data != null && data.size() > 0) {
                ToastUtils.showShort(R.string.add_success);
            }
            callUpdateLoveMovies(SearchAddMovieActivity.this, data);
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(error.msg);
        }

    }

    /**
     * Raw List parameter; its entries are passed on as LoveMovieModel without a check.
     */
    public static void callUpdateLoveMovies(SearchAddMovieActivity activity, List data) {
        activity.updateLoveMovies(data);
    }

    public static SearchMovieAdapter getSearchAdapter(SearchAddMovieActivity activity) {
        return activity.searchAdapter;
    }


    public class DeleteLoveMovieTask extends DeleteMovieRequest {
        @Override
        public void onPostExecute(List<LoveMovieModel> data) {
            LoadingDialog.getInstance().dismiss();
            // An empty returned list still replaces the local list but shows no success toast.
            if (data != null && data.size() > 0) {
                ToastUtils.showShort(R.string.delete_success);
            }
            callUpdateLoveMovies(SearchAddMovieActivity.this, data);
        }

        @Override
        public void onErrorResult(ErrorResult error) {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(error.msg);
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes an open search first, in the same way as the up button, and only then leaves
        // the activity.
        if (!searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            binding.searchHint.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
