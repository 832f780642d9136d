/*
 * Lets the signed-in user search for books from a toolbar SearchView and keep a list of loved
 * books, adding a book by tapping a search result and removing one by long-pressing it and
 * confirming. onCreate inflates the binding and fills loveBooks from the logged-in user, and both
 * adapters are built on that same list. Every text change starts a SearchBooksTask and switches
 * the screen between the loved list and the results list. The add and delete tasks hand back a
 * list that updateLoveBooks copies into loveBooks and the saved user record before posting a BOOKS
 * event. binding.searchView is an overlay shown while the search is expanded and hidden whenever
 * it collapses.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.belvinex.shejiao.model.BooksModel;
import com.belvinex.shejiao.model.LoveBooksModel;
import com.belvinex.shejiao.net.AddLoveBooksRequest;
import com.belvinex.shejiao.net.DeleteBooksRequest;
import com.belvinex.shejiao.net.SearchBooksRequest;
import com.belvinex.shejiao.net.base.ErrorResult;

import java.util.ArrayList;
import java.util.List;

import app.core.LoginManager;
import databinding.ActivitySearchAddBooksBinding;
import app.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import adapter.LoveBooksAdapter;
import adapter.SearchBooksAdapter;

import app.ui.ConfirmDialogs;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/**
 * loveBooks is one list instance given to both LoveBooksAdapter and SearchBooksAdapter, so it is
 * only ever changed in place (clear/addAll) and never reassigned. searchView stays null until the
 * options menu is created, which happens after onCreate.
 */
public class SearchAddBooksActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    // 用户喜爱的书籍列表
    public List<LoveBooksModel> loveBooks;
    // 搜索结果列表
    public List<BooksModel> searchResults;
    // 搜索结果的 RecyclerView 适配器
    public SearchBooksAdapter searchAdapter;
    // 用户喜爱书籍的 RecyclerView 适配器
    public LoveBooksAdapter loveAdapter;
    // ViewBinding 对象
    public ActivitySearchAddBooksBinding binding;
    // SearchView 控件，用于搜索功能的输入
    public SearchView searchView;
    // 搜索书籍的网络请求调用
    public Call searchCall;

    // 创建菜单并初始化 SearchView
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 创建 menu 并获取 SearchView
        getMenuInflater().inflate(R.menu.search_view, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        setupSearchView(searchMenuItem); // 设置 SearchView
        return super.onCreateOptionsMenu(menu);
    }

    // 初始化 SearchView 控件
    public final void setupSearchView(MenuItem searchMenuItem) {
        // Any failure here, such as an internal SearchView id not being found, is only printed,
        // and the listeners below the failing line are then never registered.
        try {
            searchView = (SearchView) searchMenuItem.getActionView();
            searchView.setQueryHint(getString(R.string.search_books));
            // These ids point at SearchView's own internal child views; clearing their backgrounds
            // removes the default styling around the input.
            searchView.findViewById(com.mobile.auth.R.id.search_plate).setBackground(null);
            searchView.findViewById(com.mobile.auth.R.id.submit_area).setBackground(null);
            // Expanding and then setting iconified leaves the SearchView showing as an icon when
            // the screen first opens.
            searchView.onActionViewExpanded();
            searchView.setIconified(true);
            // 去掉输入框的左右边距
            LinearLayout linearLayout = searchView.findViewById(com.mobile.auth.R.id.search_edit_frame);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            linearLayout.setLayoutParams(layoutParams);
            // 设置监听器
            searchView.setOnQueryTextListener(this);
            // Expanding by tap shows the overlay, and closing hides it, so the overlay follows the
            // expanded state.
            searchView.setOnSearchClickListener(this::onSearchClick);
            searchView.setOnCloseListener(this::onSearchViewClose);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSearchClick(View v) {
        // 搜索框展开时显示该视图
        binding.searchView.setVisibility(View.VISIBLE);
    }

    private boolean onSearchViewClose() {
        binding.searchView.setVisibility(View.GONE);
        // Returning false lets SearchView run its default close handling as well.
        return false;
    }

    // 返回按钮逻辑
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button works in two steps like the back key: the first press collapses
        // an expanded search, and only a press while iconified finishes the activity.
        if (item.getItemId() == android.R.id.home) {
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

    // 返回键逻辑
    @Override
    public void onBackPressed() {
        if (!searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            binding.searchView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    // 当搜索框文本改变时调用
    @Override
    public boolean onQueryTextChange(String s) {
        if (!TextUtils.isEmpty(s)) {
            // Cancelling the previous in-flight search keeps a slow, stale response from
            // overwriting newer results. For example, typing "a" then "b" cancels the "a" call and
            // issues a call for "ab".
            if (searchCall != null && searchCall.isExecuted() && !searchCall.isCanceled()) {
                searchCall.cancel();
            }
            // 显示加载状态
            binding.searchResults.showLoading();
            searchCall = new SearchBooksTask().request(s);
            // The lists are switched only on the first non-empty keystroke, when results are still
            // hidden, so later keystrokes don't toggle visibility again. Hiding the overlay here
            // also decides how onKeyboardStateChanged behaves.
            if (binding.searchResults.getVisibility() == View.GONE) {
                binding.loveBooksList.setVisibility(View.GONE);
                binding.searchResults.setVisibility(View.VISIBLE);
                binding.searchView.setVisibility(View.GONE);
            }
        } else {
            // 清空搜索结果列表，并更新适配器
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
            // 隐藏搜索结果列表，并显示喜爱书籍列表
            if (binding.searchResults.getVisibility() == View.VISIBLE) {
                binding.loveBooksList.setVisibility(View.VISIBLE);
                binding.searchResults.setVisibility(View.GONE);
                binding.searchView.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    // 提交搜索时调用
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submit does nothing extra because a search is already fired on every text change.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定 ViewBinding
        binding = ActivitySearchAddBooksBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initData runs before the menu exists, so nothing it builds may touch searchView right
        // away; the empty-view button uses it only when clicked.
        initData(); // 初始化数据
        initListeners(); // 初始化监听器
    }

    // 初始化数据
    public final void initData() {
        // Both lists must exist before initLoveBooks and initSearchAdapter, because the adapters
        // keep these exact instances.
        searchResults = new ArrayList<>();
        loveBooks = new ArrayList<>();
        // 在列表上显示用户的喜爱书籍
        initLoveBooks();
        // 初始化搜索结果列表对应的适配器
        initSearchAdapter();
    }

    // 初始化 RecyclerView 适配器
    public final void initSearchAdapter() {
        // 赋值适配器
        searchAdapter = new SearchBooksAdapter(searchResults, loveBooks);
        // A tap on the row and a tap on a child view both add the book at that position.
        searchAdapter.setOnItemClickListener(this::onSearchItemClick); // item 点击事件
        searchAdapter.setOnItemChildClickListener(this::onSearchItemChildClick); // 子控件点击事件
        binding.searchResults.setAdapter(searchAdapter);
        // 设置空数据显示的布局
        searchAdapter.setEmptyView(R.layout.empty_view_02);
    }

    // 设置监听器
    public final void initListeners() {
        // 列表滑动监听器
        binding.searchResults.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any scroll state change on the results hides the soft keyboard if it is showing.
                super.onScrollStateChanged(recyclerView, newState);
                // 隐藏键盘
                if (KeyboardUtils.isSoftInputVisible(SearchAddBooksActivity.this)) {
                    KeyboardUtils.hideSoftInput(searchView);
                }
            }
        });
        // 设置键盘状态改变监听器
        KeyboardUtils.registerSoftInputChangedListener(this, this::onKeyboardStateChanged);
        // Tapping the overlay collapses an expanded search.
        binding.searchView.setOnClickListener(this::collapseSearchView);
    }

    // 加载用户喜爱书籍列表
    public final void initLoveBooks() {
        try {
            // items stays null when nobody is logged in or the user has no loved books; loveBooks
            // is then left empty and the empty view appears.
            List<LoveBooksModel> items = null;
            if (LoginManager.getInstance().getUser() != null) {
                items = LoginManager.getInstance().getUser().booksLoves;
            }
            if (items != null && items.size() > 0) {
                // The user's books are copied into loveBooks rather than shared, so the later
                // clear() in updateLoveBooks leaves the user record's own list alone.
                loveBooks.addAll(items);
            }
            loveAdapter = new LoveBooksAdapter(loveBooks);
            loveAdapter.setEmptyView(createEmptyView()); // 设置空数据显示的布局
            loveAdapter.setOnItemLongClickListener(this::onLoveItemLongClick); // item 长按事件
            binding.loveBooksList.setAdapter(loveAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 创建一个空数据显示的布局
    public final View createEmptyView() {
        // Inflating against the list's parent gives the view proper layout params, while
        // attach=false leaves adding it to the adapter.
        View view = getLayoutInflater().inflate(R.layout.empty_view_01, (ViewGroup) binding.loveBooksList.getParent(), false);
        TextView tvTips = view.findViewById(R.id.tv1);
        Button button = view.findViewById(R.id.button);
        tvTips.setText(R.string.empty_add_books_tips);
        // 设置按钮点击事件
        button.setOnClickListener(this::expandSearchView);
        return view;
    }

    // 扩展 SearchView 控件
    private void expandSearchView(View v) {
        // setIconified(false) expands the field, and the focus requests let it take typing
        // straight from the empty-list button.
        searchView.setIconifiedByDefault(true);
        searchView.setIconified(false);
        searchView.setFocusable(true);
        searchView.requestFocus();
        searchView.requestFocusFromTouch();
    }

    // 折叠 SearchView 控件
    private void collapseSearchView(View view) {
        if (searchView != null && !searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            binding.searchView.setVisibility(View.GONE);
        }
    }

    // 键盘状态改变时调用，高度为 0 表示键盘已收起
    private void onKeyboardStateChanged(int height) {
        // A height of 0 means the keyboard closed. The search collapses only when the overlay is
        // visible, meaning no results are showing. Once results are displayed the overlay is gone,
        // so closing the keyboard just clears focus and keeps the query and results.
        if (height == 0) {
            if (searchView != null) {
                if (!searchView.isIconified()) {
                    searchView.clearFocus();
                    if (binding.searchView.getVisibility() == View.VISIBLE) {
                        searchView.onActionViewCollapsed();
                        binding.searchView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    // 列表 item 长按事件
    private boolean onLoveItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // 显示删除对话框
        confirmDeleteLoveBook(position);
        return false;
    }

    // 显示删除喜爱书籍的确认对话框
    public final void confirmDeleteLoveBook(int position) {
        ConfirmDialogs.show(this, R.string.tips, R.string.tips_delete_data,
                R.string.ok, (dialog, which) -> confirmDeleteBook(position, dialog, which),
                R.string.cancel, (dialog, which) -> dismissDialog(dialog, which));
    }

    // 执行删除请求
    private void confirmDeleteBook(int position, DialogInterface dialog, int which) {
        LoadingDialog.getInstance().showMessage(this, R.string.dialog_request_submit);
        DeleteLoveBookTask deleteLoveBookTask = new DeleteLoveBookTask();
        // position indexes loveBooks, and only the book's id is sent. The loading dialog shown
        // above is dismissed by DeleteLoveBookTask's callbacks.
        deleteLoveBookTask.request(loveBooks.get(position).id);
        dialog.dismiss();
    }

    /**
     * The delete response is the user's remaining loved books. As an inner class, the task can
     * reach the activity's lists and updateLoveBooks.
     */
    public class DeleteLoveBookTask extends DeleteBooksRequest {
        @Override
        public void onErrorResult(ErrorResult errorResult) {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(errorResult.msg);
        }

        @Override
        public void onPostExecute(List<LoveBooksModel> loveBooksModels) {
            LoadingDialog.getInstance().dismiss();
            // Deleting the last book returns an empty list, so no success toast appears, but
            // updateLoveBooks still empties the displayed list.
            if (loveBooksModels != null && loveBooksModels.size() > 0) {
                ToastUtils.showShort(R.string.delete_success);
            }
            updateLoveBooks(loveBooksModels);
        }
    }

    // 关闭对话框
    public static void dismissDialog(DialogInterface dialog, int which) {
        // Used by the cancel button; it only closes the dialog.
        dialog.dismiss();
    }

    // 更新用户喜爱书籍列表及对应的数据，并发送书籍变更事件
    public final void updateLoveBooks(List<LoveBooksModel> items) {
        try {
            // With null items the lists and user record stay as they were, but the adapter is
            // still notified and the BOOKS event is still posted.
            if (items != null) {
                loveBooks.clear();
                loveBooks.addAll(items);
                if (LoginManager.getInstance().getUser() != null) {
                    // The user record's list is replaced and saved, so a reopened screen starts
                    // from the updated books.
                    LoginManager.getInstance().getUser().booksLoves = items;
                    LoginManager.getInstance().saveUserInfo(LoginManager.getInstance().getUser());
                }
            }
            loveAdapter.notifyDataSetChanged();
            // Posting BOOKS through EventBus lets other subscribed screens refresh their book
            // data.
            EventBus.getDefault().post(new EventMessage(EventMessage.Type.BOOKS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 列表 item 点击事件
    private void onSearchItemClick(BaseQuickAdapter adapter, View view, int position) {
        addLoveBook(position);
    }

    // 列表 item 子控件点击事件
    private void onSearchItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        addLoveBook(position);
    }

    // 添加书籍
    public final void addLoveBook(int position) {
        LoadingDialog.getInstance().showMessage(this, R.string.dialog_request_submit);
        // position indexes searchResults, which SearchBooksTask replaces on every response.
        BooksModel booksModel = searchResults.get(position);
        // 执行添加书籍请求
        AddLoveBookTask addLoveBookTask = new AddLoveBookTask();
        addLoveBookTask.request(booksModel.id);
        // 折叠 SearchView 控件
        if (searchView != null && !searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            binding.searchView.setVisibility(View.GONE);
        }
    }

    // 执行添加书籍请求
    public class AddLoveBookTask extends AddLoveBooksRequest {
        @Override
        public void onErrorResult(ErrorResult errorResult) {
            LoadingDialog.getInstance().dismiss();
            ToastUtils.showShort(errorResult.msg);
        }

        @Override
        public void onPostExecute(List<LoveBooksModel> loveBooksModels) {
            LoadingDialog.getInstance().dismiss();
            // As with deletion, a success toast appears only when the returned list is non-empty.
            if (loveBooksModels != null && loveBooksModels.size() > 0) {
                ToastUtils.showShort(R.string.add_success);
            }
            // 更新用户喜爱书籍列表
            updateLoveBooks(loveBooksModels);
        }
    }

    // 搜索书籍请求
    public class SearchBooksTask extends SearchBooksRequest {
        @Override
        public void onErrorResult(ErrorResult errorResult) {
            // On error the previous results stay on screen and only the loading state ends.
            ToastUtils.showShort(errorResult.msg);
            binding.searchResults.hideLoading(); // 结束加载状态
        }

        @Override
        public void onPostExecute(List<BooksModel> items) {
            // Clearing before adding makes the list reflect only the latest response; a null or
            // empty response leaves it empty so the empty view shows.
            searchResults.clear();
            if (items != null && items.size() > 0) {
                searchResults.addAll(items);
            }
            binding.searchResults.hideLoading(); // 结束加载状态
            searchAdapter.notifyDataSetChanged(); // 更新搜索结果的适配器
        }
    }

    // 获取 SearchView 控件
    public static SearchView getSearchView(SearchAddBooksActivity activity) {
        // Static accessors take the activity explicitly and return its live fields, not copies.
        return activity.searchView;
    }

    // 搜索结果的适配器
    public static SearchBooksAdapter getSearchAdapter(SearchAddBooksActivity activity) {
        return activity.searchAdapter;
    }

    // 搜索结果数据
    public static List<BooksModel> getSearchResults(SearchAddBooksActivity activity) {
        return activity.searchResults;
    }

    // 更新用户喜爱书籍列表
    public static void refreshLoveBooks(SearchAddBooksActivity activity, List<LoveBooksModel> items) {
        // Goes through updateLoveBooks, so callers get the same persistence and BOOKS event as the
        // add and delete tasks.
        activity.updateLoveBooks(items);
    }

}
