/*
 * Runs a live local search across followed users and chat messages as the user types, and lets the
 * user jump from a hit to a profile, a chat or a search inside one conversation. onCreate builds
 * the view and wires the search view, whose text listener calls showSearchResults on every change.
 * showSearchResults queries FollowDao and MessageDao, refills the two lists through their adapters
 * and toggles the section headers and the empty text. followTables and messageModels are shared by
 * the search and the click handlers, which look results up by the clicked position. Scrolling the
 * results, or dragging the refresh layout's header or footer, hides the soft keyboard.
 */
package com.belvinex.shejiao.activity;

import androidx.annotation.NonNull;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.mobile.auth.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.db.table.FollowTable;
import com.belvinex.shejiao.model.FullSearchIMessageModel;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnMultiListener;

import adapter.FollowAdapter;
import adapter.search.MessageAdapter;

import databinding.FullSearchBinding;

import app.dao.FollowDao;
import app.dao.MessageDao;

public class FullSearchActivity extends BaseActivity {

    public FullSearchBinding binding;
    public FollowAdapter followAdapter;
    public MessageAdapter messageAdapter;

    /**
     * Backing lists for the two recyclers; showSearchResults clears and refills them, and the
     * click handlers index into them by position.
     */
    public List<FollowTable> followTables;
    public List<FullSearchIMessageModel> messageModels;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        // The title and navigation icon are hidden only when both the action bar and the toolbar
        // exist. initLists creates the lists and adapters that showSearchResults fills, and
        // setupListeners then hooks scrolling to keyboard hiding.
        super.onCreate(savedInstanceState);
        binding = FullSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && getToolbar() != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            getToolbar().setNavigationIcon(null);
        }
        setupSearchView();
        initLists();
        setupListeners();
    }

    private void onScrollChanged(NestedScrollView scrollView, int scrollX,
                                 int scrollY, int oldScrollX, int oldScrollY) {
        // Any scroll of the results, in either direction, hides the keyboard so it does not cover
        // the list.
        hideKeyboard();
    }

    private void onFollowItemClick(BaseQuickAdapter itemAdapter, View view, int position) {
        // Opens the clicked user's home page and closes the search screen. to_uid is put as an int
        // extra, so the receiver must read it as an int. An out-of-range position or any other
        // exception is only logged.
        try {
            FollowTable followTable = followTables.get(position);
            Intent intent = new Intent(this, UsersHomeActivity.class);
            intent.putExtra("uid", (int) followTable.to_uid);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMessageItemClick(BaseQuickAdapter itemAdapter, View view, int position) {
        try {
            FullSearchIMessageModel model = messageModels.get(position);
            // A group with more than one matching message opens a search inside that conversation
            // using the current query. With exactly one match it opens the chat at that message,
            // and CLEAR_TOP makes an existing chat instance in the task come forward with the
            // screens above it closed. An empty iMessages list makes get(0) throw, and the catch
            // only logs it.
            if (model.iMessages.size() > 1) {
                Intent intent = new Intent(this, FullChatIMessageSearchActivity.class);
                intent.putExtra("conversation_id", model.conversation.id);
                intent.putExtra("keywords", binding.searchView.getQuery().toString());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("to_account", model.conversation.to_account);
                intent.putExtra("to_top_imessage_id", model.iMessages.get(0).id);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // In both branches the search screen finishes, so Back from the opened screen does not
            // return here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideKeyboard() {
        // Checks visibility first so hideSoftInput is only called while the keyboard is shown.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
    }

    public void setupSearchView() {
        // Removes the backgrounds of the search plate and submit area, expands the view and
        // attaches the live search listener. If either lookup returns null, setBackground throws
        // and the catch skips the remaining steps, including the query listener.
        try {
            binding.searchView.findViewById(R.id.search_plate)
                    .setBackground(null);
            binding.searchView.findViewById(R.id.submit_area)
                    .setBackground(null);
            binding.searchView.onActionViewExpanded();
            binding.searchView.setIconified(true);
            binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Submitting does nothing extra, since results already follow each change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Every keystroke reruns the search; clearing the text hides the results
                    // layout.
                    searchFromQuery(FullSearchActivity.this, s);
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void searchFromQuery(FullSearchActivity activity, String query) {
        activity.showSearchResults(query);
    }

    public final void initLists() {
        // These lists must exist before any search runs, because showSearchResults clears them and
        // the adapters wrap them.
        followTables = new ArrayList<>();
        messageModels = new ArrayList<>();
        setupFollowAdapter();
        setupMessageAdapter();
    }

    public final void setupFollowAdapter() {
        followAdapter = new FollowAdapter(followTables);
        binding.followRecycler.setAdapter(followAdapter);
        followAdapter.setOnItemClickListener(this::onFollowItemClick);
    }

    public final void setupListeners() {
        binding.scrollView.setOnScrollChangeListener(this::onScrollChanged);
        // Only the two moving callbacks act: dragging the header or footer hides the keyboard, and
        // the remaining callbacks do nothing.
        binding.refreshLayout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                hideKeyboardFrom(FullSearchActivity.this);
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                hideKeyboardFrom(FullSearchActivity.this);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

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
        });
    }

    public final void setupMessageAdapter() {
        messageAdapter = new MessageAdapter(messageModels);
        binding.messageRecycler.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(this::onMessageItemClick);
    }

    public final void showSearchResults(String query) {
        // An empty or null query only hides the results layout and keeps the old rows. Otherwise
        // each list is cleared and refilled from its DAO, all sections are first made visible, and
        // the result counts then decide what to hide. For example, 0 follows and 3 message groups
        // hides only the follow header; 2 and 0 hides only the message header; 0 and 0 hides the
        // refresh layout and shows the empty text.
        try {
            if (!TextUtils.isEmpty(query)) {
                binding.searchResultsLayout.setVisibility(View.VISIBLE);
                List<FollowTable> results = FollowDao.searchFollows(query);
                // The field is cleared directly and then filled through the adapter, so the
                // position lookup in the click handler relies on the adapter wrapping this same
                // list.
                followTables.clear();
                if (results != null) {
                    if (results.size() > 0) {
                        followAdapter.addAll(results);
                    }
                }
                // This local shadows the field: the field is cleared on the next line, and the
                // local supplies the new rows and the counts used below.
                List<FullSearchIMessageModel> messageModels = MessageDao.searchMessagesInAllConversations(query);
                this.messageModels.clear();
                if (messageModels.size() > 0) {
                    messageAdapter.addAll(messageModels);
                }
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.followHeader.setVisibility(View.VISIBLE);
                binding.messageHeader.setVisibility(View.VISIBLE);
                binding.emptyLayout.emptyText.setVisibility(View.GONE);
                if ((results == null || results.size() == 0) && messageModels.size() == 0) {
                    binding.refreshLayout.setVisibility(View.GONE);
                    binding.emptyLayout.emptyText.setVisibility(View.VISIBLE);
                } else if ((results == null || results.size() == 0)) {
                    binding.followHeader.setVisibility(View.GONE);
                } else if (messageModels.size() == 0) {
                    binding.messageHeader.setVisibility(View.GONE);
                }
            } else {
                binding.searchResultsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboardFrom(FullSearchActivity activity) {
        activity.hideKeyboard();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu's cancel item finishes the screen in onOptionsItemSelected.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(com.belvinex.shejiao.R.menu.cancel_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == com.belvinex.shejiao.R.id.cancel) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
