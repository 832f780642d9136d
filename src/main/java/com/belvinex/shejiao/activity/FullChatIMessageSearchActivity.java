/*
 * Searches the stored messages of one conversation and lets the user jump to a match in
 * ChatActivity. loadConversation reads conversation_id and keywords from the intent, loads the
 * conversation through ThreadUtil and closes the screen if none is found. Each change of the
 * search text runs performSearch, which queries MessageDao for that conversation and switches
 * between the result list and an empty view. Scrolling the results or dragging the refresh layout
 * hides the soft keyboard, and the cancel menu item closes the screen.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMessageTable;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnMultiListener;

import adapter.SearchResultAdapter;

import app.databinding.ActivityChatImessageSearchBinding;

import app.dao.ImContactCache;
import app.dao.MessageDao;
import app.dao.ThreadUtil;

public class FullChatIMessageSearchActivity extends BaseActivity {

    public ActivityChatImessageSearchBinding binding;
    /**
     * Loaded once in loadConversation; performSearch and onResultClick read it and assume it is
     * non-null.
     */
    public ConversationTable conversation;
    /**
     * List the adapter is built on; onResultClick indexes it by the clicked position.
     */
    public List<IMessageTable> results;
    public SearchResultAdapter resultAdapter;
    /**
     * Initial query taken from the intent; null if the extra is absent.
     */
    public String keywords;

    /**
     * These static helpers let the anonymous listeners below reach the activity's own methods.
     */
    public static void hideKeyboardFor(FullChatIMessageSearchActivity activity) {
        activity.hideKeyboard();
    }

    public static void searchWith(FullChatIMessageSearchActivity activity, String query) {
        activity.performSearch(query);
    }

    /**
     * Hides the keyboard only while it is shown, so scroll events with the keyboard closed do
     * nothing.
     */
    public final void hideKeyboard() {
        // 判断软件盘是否显示中
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChatImessageSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        final ActionBar actionBar =
                getSupportActionBar();
        // With both an action bar and a toolbar present, the title and navigation icon are
        // removed; the screen is closed through the cancel menu item.
        if (actionBar != null
                && getToolbar() != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            getToolbar().setNavigationIcon(null);
        }
        // initSearchView must run before loadConversation: setQuery there fires onQueryTextChange,
        // which needs the listener already installed.
        initSearchView();
        loadConversation();
        bindListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.cancel_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.cancel) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Any scroll offset change, in either direction, hides the keyboard.
     */
    private void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        hideKeyboard();
    }

    /**
     * position indexes results, and any failure, such as a stale position, is only logged.
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing ChatActivity in the task,
     * and to_top_imessage_id carries the id of the matched message.
     */
    private void onResultClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            IMessageTable item = results.get(position);
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("to_account", this.conversation.to_account);
            intent.putExtra("to_top_imessage_id", item.id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化结果列表.
     */
    public final void initResultList() {
        resultAdapter = new SearchResultAdapter(results);
        binding.recyclerView.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener((adapter, view, position) -> onResultClick(adapter, view, position));
    }

    public final void bindListeners() {
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY)
                        -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        // Only header and footer drags hide the keyboard; the remaining callbacks, including
        // refresh and load-more, do nothing.
        binding.refreshLayout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean byMouse, float dragFraction,
                                       int dragOffset, int headerHeight, int maxDragOffset) {
                hideKeyboardFor(FullChatIMessageSearchActivity.this);
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean byMouse, float dragFraction,
                                       int dragOffset, int footerHeight, int maxDragOffset) {
                hideKeyboardFor(FullChatIMessageSearchActivity.this);
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout layout,
                                       @NonNull RefreshState oldState,
                                       @NonNull RefreshState newState) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {

            }
        });
    }

    /**
     * 加载数据
     */
    public final void loadConversation() {
        try {
            results = new ArrayList<>();
            // A missing extra gives -1, which is looked up like any other id. A null conversation
            // finishes the screen with an error toast.
            final long id = getIntent().getLongExtra("conversation_id", -1L);
            keywords = getIntent().getStringExtra("keywords");
            conversation = ThreadUtil.getConversation(id);
            if (conversation != null) {
                // The adapter and results must exist before setQuery, because a changed query text
                // triggers performSearch.
                initResultList();
                // false sets the text without submitting it, but the change listener still runs,
                // so the intent keywords are searched at once.
                binding.searchView.setQuery(keywords, false);
                if (conversation != null) {
                    final IMContactTable contact =
                            ImContactCache.getContact(conversation.to_account);
                    if (contact != null) {
                        // The hint is shown only when the contact is cached, with its nickname
                        // filling the format string.
                        binding.searchTips.setVisibility(View.VISIBLE);
                        binding.searchTips.setText(getString(R.string.search_chat_imessage_tips_format,
                                contact.nickname));
                    }
                }
            } else {
                finish();
                ToastUtils.showShort(R.string.find_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initSearchView() {
        try {
            // Clears the backgrounds of the search_plate and submit_area views inside the
            // SearchView.
            binding.searchView.findViewById(com.mobile.auth.R.id.search_plate)
                    .setBackground(null);
            binding.searchView.findViewById(com.mobile.auth.R.id.submit_area)
                    .setBackground(null);
            binding.searchView.onActionViewExpanded();
            binding.searchView.setIconified(true);
            binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submit adds nothing; returning false keeps the SearchView's default
                    // handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Every text change runs a full database search with the current text.
                    searchWith(FullChatIMessageSearchActivity.this, query);
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null query hides the whole result area. Otherwise the DAO result for this
     * conversation goes to the adapter only when it has rows.
     */
    public final void performSearch(String query) {
        try {
            if (!TextUtils.isEmpty(query)) {
                binding.searchContentLay.setVisibility(View.VISIBLE);
                List<IMessageTable> data =
                        MessageDao.searchMessages(conversation.id, query);
                // results is cleared before new data is applied, so rows from the previous query
                // are dropped even when this query finds nothing.
                results.clear();
                if (data != null && data.size() > 0) {
                    resultAdapter.setData(data);
                }
                binding.refreshLayout.setVisibility(View.VISIBLE);
                // The empty view is hidden first and shown again only in the branch where results
                // holds no rows, which also hides the refresh layout.
                binding.emptyView.emptyContent.setVisibility(View.GONE);
                if (results != null && results.size() > 0) {
                    binding.emptyView.emptyContent.setVisibility(View.GONE);
                } else {
                    binding.emptyView.emptyContent.setVisibility(View.VISIBLE);
                    binding.refreshLayout.setVisibility(View.GONE);
                }
            } else {
                binding.searchContentLay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
