/*
 * Binds the messages matching a search in one conversation to user rows: the sender's avatar and
 * name, a one-line preview from ItemFormat.preview and the formatted send time. The sender is the
 * logged-in user when sender_uid equals its uid. Otherwise the sender is the contact that
 * ImContactCache returns for sender_uid.
 */
package adapter;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.core.LoginManager;
import app.dao.ImContactCache;

/** Messages of one conversation that match a search: sender, text and time. */
public class SearchResultAdapter extends BaseQuickAdapter<IMessageTable, BaseViewHolder> {

    public SearchResultAdapter(List<IMessageTable> data) {
        super(R.layout.item_user_row, data);
    }

    /** Refills the list the adapter was built on. */
    public void setData(List<IMessageTable> data) {
        setList(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IMessageTable item) {
        UsersLoginModel user = LoginManager.getInstance().getUser();
        String avatarUrl;
        String nickname;
        // With no logged-in user, every message takes the contact path.
        if (user != null && item.sender_uid == user.uid) {
            avatarUrl = user.avatarUrl;
            nickname = user.nickname;
        } else {
            IMContactTable contact = ImContactCache.getContact(item.sender_uid);
            avatarUrl = contact != null ? contact.avatarUrl : null;
            // An uncached sender shows the uid as the name, e.g. 10086 becomes "10086", and no
            // avatar url.
            nickname = contact != null ? contact.nickname : String.valueOf(item.sender_uid);
        }
        ItemFormat.avatar(holder.getView(R.id.avatar), avatarUrl);
        holder.setText(R.id.nickname, nickname);
        holder.setText(R.id.summary, ItemFormat.preview(holder.itemView.getContext(), item.msgType, item.content));
        // ItemFormat.time returns "" for a send time of 0 or less, leaving the column blank.
        holder.setText(R.id.time, ItemFormat.time(item.sendTime));
    }
}
