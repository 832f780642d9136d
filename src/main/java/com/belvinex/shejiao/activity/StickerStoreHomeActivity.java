/*
 * Lists the sticker packs fetched once from UserStickerRequest when the screen opens, and lets a
 * row tap add the pack to local storage or remove it. packs is the adapter's backing list and is
 * refilled in place when the response arrives. Each row's action label is worked out from
 * StickerPackDao at bind time, so togglePack only changes storage, posts the matching event and
 * re-binds that row.
 */
package com.belvinex.shejiao.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.base.BaseActivity;
import com.belvinex.shejiao.db.table.StickerPacksTable;
import com.belvinex.shejiao.db.table.StickersTable;
import com.belvinex.shejiao.net.UserStickerRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import adapter.ItemFormat;
import app.dao.StickerPackDao;
import app.database.BoxHelper;
import events.StickerPacksAddEvent;
import events.StickerPacksRemoveEvent;

/**
 * 表情商店: the server's sticker packs; a tap adds a pack to the chat sticker panel or removes it
 * (StickerPacksAddEvent / StickerPacksRemoveEvent reload the panel).
 */
public class StickerStoreHomeActivity extends BaseActivity {
    /**
     * Final and shared with the adapter: it is cleared and refilled, never replaced, so the
     * adapter keeps seeing the same list.
     */
    public final List<StickerPacksTable> packs = new ArrayList<>();
    public BaseQuickAdapter<StickerPacksTable, BaseViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.plain_screen, null));
        getTitleView().setText(R.string.title_sticker_store);
        findViewById(R.id.plain_text).setVisibility(View.GONE);
        RecyclerView list = findViewById(R.id.plain_list);
        list.setVisibility(View.VISIBLE);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<StickerPacksTable, BaseViewHolder>(R.layout.item_user_row, packs) {
            @Override
            protected void convert(BaseViewHolder holder, StickerPacksTable pack) {
                ItemFormat.cover(holder.getView(R.id.avatar), pack.iconUrl);
                // The row title is a string built from the pack id; packs carry no name of their
                // own.
                holder.setText(R.id.nickname, getString(R.string.sticker_pack_name, pack.id));
                StringBuilder titles = new StringBuilder();
                // A pack with null stickers counts as empty and gets a blank summary. Titles "a"
                // and "b" give "a b " and then "a b" after trim.
                for (StickersTable sticker : pack.stickers != null ? pack.stickers : new ArrayList<StickersTable>()) {
                    titles.append(sticker.title).append(' ');
                }
                holder.setText(R.id.summary, titles.toString().trim());
                // The label shows remove for packs already in local storage and add otherwise.
                holder.setText(R.id.time, StickerPackDao.existsStickerPack(pack.id) ? R.string.sticker_pack_remove : R.string.sticker_pack_add);
                holder.setGone(R.id.unread, true);
            }
        };
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> togglePack(position));
        new UserStickerRequest() {
            @Override
            public void onPostExecute(List<StickerPacksTable> result) {
                // Cleared before the null check, so a null result leaves the list empty.
                packs.clear();
                if (result != null) {
                    packs.addAll(result);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResult(ErrorResult error) {
                ToastUtils.showShort(error.msg);
            }
        }.request();
    }

    public void togglePack(int position) {
        StickerPacksTable pack = packs.get(position);
        // Presence is checked in local storage, not in the fetched list, so a second tap on the
        // same row undoes the first.
        if (StickerPackDao.existsStickerPack(pack.id)) {
            StickerPackDao.deleteStickerPackById(pack.id);
            EventBus.getDefault().post(new StickerPacksRemoveEvent());
        } else {
            // as SyncManager stores a pack: the row first, then its stickers
            BoxHelper.getInstance().boxFor(StickerPacksTable.class).put(pack);
            // Fills the stored relation from the list the server sent. If stickers is null this
            // line throws before anything else is saved.
            pack.sticker.addAll(pack.stickers);
            StickerPackDao.saveStickerPack(pack);
            EventBus.getDefault().post(new StickerPacksAddEvent());
        }
        // Re-binding the row reruns convert, which flips the add/remove label.
        adapter.notifyItemChanged(position);
    }
}
