/*
 * Binds full-search results, one row per conversation. The peer is looked up in ImContactCache by
 * the conversation's to_account. The row then shows either the single matching message, with its
 * preview and time, or the number of matches. ItemFormat supplies the avatar loading, the preview
 * and the time text.
 */
package adapter.search;

import android.content.Context;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.model.FullSearchIMessageModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import adapter.ItemFormat;
import app.dao.ImContactCache;

/**
 * Chat messages found by the full search, one row per conversation: the peer, and the one matching
 * message or the number of matches. (adapter.MessageAdapter is the chat-settings image grid.)
 */
public class MessageAdapter extends BaseQuickAdapter<FullSearchIMessageModel, BaseViewHolder> {

    public MessageAdapter(List<FullSearchIMessageModel> data) {
        super(R.layout.item_user_row, data);
    }

    public void addAll(List<FullSearchIMessageModel> items) {
        addData(items);
    }

    @Override
    protected void convert(BaseViewHolder holder, FullSearchIMessageModel item) {
        Context context = holder.itemView.getContext();
        // A result without a conversation looks up uid 0.
        int uid = item.conversation != null ? item.conversation.to_account : 0;
        IMContactTable contact = ImContactCache.getContact(uid);
        ItemFormat.avatar(holder.getView(R.id.avatar), contact != null ? contact.avatarUrl : null);
        // A missing contact or null nickname falls back to the uid as text.
        holder.setText(R.id.nickname, contact != null && contact.nickname != null ? contact.nickname : String.valueOf(uid));
        // A null iMessages list counts as 0 matches.
        int count = item.iMessages == null ? 0 : item.iMessages.size();
        IMessageTable single = count == 1 ? item.iMessages.get(0) : null;
        // Exactly one match shows that message's preview; 0 or several fill the count format
        // instead, e.g. 3 matches puts 3 into it.
        holder.setText(R.id.summary, single != null ? ItemFormat.preview(context, single.msgType, single.content)
                : context.getString(R.string.search_message_count_format, count));
        // Count rows have no single message time, so the time stays blank.
        holder.setText(R.id.time, single != null ? ItemFormat.time(single.sendTime) : "");
    }
}
