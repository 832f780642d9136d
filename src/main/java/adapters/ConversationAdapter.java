/*
 * Binds the rows of the conversation list. For a null item, convert reads the newest notice and
 * the unread notice count from NoticeMessageDao. For a real row, it takes the peer's name and
 * avatar from ImContactCache and the preview from the stored conversation. Both branches fill the
 * same avatar, nickname, summary and time views, and each leaves an unread count that the shared
 * tail turns into the badge.
 */
package adapters;

import android.content.Context;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.NoticeMessageTable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import adapter.ItemFormat;
import app.core.LoginManager;
import app.dao.ImContactCache;
import app.dao.NoticeMessageDao;

/**
 * The conversation list of the messages tab. A null item (row 0) is the notice entry: the latest
 * notice and the unread notice count. Other rows show the peer, the last message, its time and the
 * unread count; pinned conversations get a tinted background.
 */
public class ConversationAdapter extends BaseQuickAdapter<ConversationTable, BaseViewHolder> {

    public ConversationAdapter(List<ConversationTable> data) {
        super(R.layout.item_user_row, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ConversationTable item) {
        Context context = holder.itemView.getContext();
        long unread;
        if (item == null) {
            NoticeMessageTable notice = NoticeMessageDao.getLatestNotice();
            holder.setImageResource(R.id.avatar, android.R.drawable.ic_popup_reminder);
            holder.setText(R.id.nickname, R.string.conversation_notice);
            holder.setText(R.id.summary, notice != null && notice.content != null ? notice.content
                    : context.getString(R.string.conversation_notice_empty));
            holder.setText(R.id.time, notice != null ? ItemFormat.time(notice.createTime) : "");
            unread = NoticeMessageDao.countUnreadNotices();
            // Colour 0 is transparent, so this clears any sticky tint a recycled row may still
            // carry.
            holder.itemView.setBackgroundColor(0);
        } else {
            IMContactTable contact = ImContactCache.getContact(item.to_account);
            ItemFormat.avatar(holder.getView(R.id.avatar), contact != null ? contact.avatarUrl : null);
            // When there is no cached contact or no nickname, the peer's numeric account id is
            // shown instead.
            holder.setText(R.id.nickname, contact != null && contact.nickname != null ? contact.nickname : String.valueOf(item.to_account));
            // A recalled message counts as mine only when someone is logged in and the sender uid
            // equals theirs. When logged out, every recall uses the other-party text.
            boolean mine = LoginManager.getInstance().getUser() != null && item.send_uid == LoginManager.getInstance().getUser().uid;
            holder.setText(R.id.summary, item.isRecall ? context.getString(mine ? R.string.chat_recall_mine : R.string.chat_recall_other)
                    : ItemFormat.preview(context, item.msg_type, item.content));
            holder.setText(R.id.time, ItemFormat.time(item.mtime));
            unread = item.unread_count;
            holder.itemView.setBackgroundColor(item.is_sticky ? context.getResources().getColor(R.color.item_sticky_bg) : 0);
        }
        // A count of zero or less hides the badge, and counts above 99 are capped: 150 shows as
        // 99+ and 7 shows as 7.
        holder.setGone(R.id.unread, unread <= 0);
        holder.setText(R.id.unread, unread > 99 ? "99+" : String.valueOf(unread));
    }
}
