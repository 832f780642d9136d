/*
 * Shows a two-tab contact list backed by one FollowTable list shared with a single FollowAdapter.
 * selectTab refills that list in place from the local DAOs. It converts friend rows into
 * FollowTable rows so both tabs use the same adapter, then notifies the adapter and toggles the
 * empty view.
 */
package com.belvinex.shejiao.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.db.table.FollowTable;
import com.belvinex.shejiao.db.table.UsersContactTable;

import java.util.ArrayList;
import java.util.List;

import adapter.FollowAdapter;
import app.dao.FollowDao;
import app.dao.UsersContactDao;

/**
 * 通讯录（tab_position 打开时的页签）: tab 0 friends, tab 1 followed users, as SyncManager stored
 * them. A tapped user opens the chat with them.
 */
public class ContactTabsActivity extends BaseActivity {
    public int tabPosition;
    public final List<FollowTable> users = new ArrayList<>();
    public FollowAdapter adapter;
    public TextView[] tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_tabs);
        getTitleView().setText(R.string.title_contacts);
        tabs = new TextView[]{findViewById(R.id.tab_friends), findViewById(R.id.tab_follows)};
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            // position is a final copy made per iteration, so each tab's click selects its own
            // index.
            tabs[i].setOnClickListener(v -> selectTab(position));
        }
        RecyclerView list = findViewById(R.id.contact_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FollowAdapter(users);
        list.setAdapter(adapter);
        // Reads users at click time, so the row matches the list selectTab last loaded.
        adapter.setOnItemClickListener((a, v, position) -> openChat(users.get(position)));
        selectTab(getIntent().getIntExtra("tab_position", 0));
    }

    public void selectTab(int position) {
        // Any value but 1, such as 2 or -1, falls back to tab 0.
        tabPosition = position == 1 ? 1 : 0;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == tabPosition);
            tabs[i].setTypeface(null, i == tabPosition ? Typeface.BOLD : Typeface.NORMAL);
        }
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // same list object.
        users.clear();
        if (tabPosition == 0) {
            List<UsersContactTable> friends = UsersContactDao.searchContactsByNickname("");
            // A null result is iterated as an empty list, which leaves tab 0 empty.
            for (UsersContactTable friend : friends != null ? friends : new ArrayList<UsersContactTable>()) {
                // Only the id, nickname, avatar and signature are copied into the follow-shaped
                // row.
                FollowTable row = new FollowTable();
                row.to_uid = friend.toUid;
                row.nickname = friend.nickname;
                row.avatarUrl = friend.avatarUrl;
                row.signature = friend.signature;
                users.add(row);
            }
        } else {
            List<FollowTable> follows = FollowDao.searchFollows("");
            if (follows != null) {
                users.addAll(follows);
            }
        }
        adapter.notifyDataSetChanged();
        findViewById(R.id.contact_empty).setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openChat(FollowTable user) {
        Intent intent = new Intent(this, ChatActivity.class);
        // The uid is passed as an int extra named to_account.
        intent.putExtra("to_account", (int) user.to_uid);
        startActivity(intent);
    }
}
