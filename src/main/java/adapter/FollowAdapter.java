/*
 * Binds followed users from FollowTable rows to the shared user-row layout: avatar, nickname and
 * signature. addAll appends a further batch of results to the current data.
 */
package adapter;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.FollowTable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** Followed users found by a search: avatar, nickname and signature. */
public class FollowAdapter extends BaseQuickAdapter<FollowTable, BaseViewHolder> {

    public FollowAdapter(List<FollowTable> data) {
        super(R.layout.item_user_row, data);
    }

    public void addAll(List<FollowTable> items) {
        addData(items);
    }

    @Override
    protected void convert(BaseViewHolder holder, FollowTable item) {
        ItemFormat.avatar(holder.getView(R.id.avatar), item.avatarUrl);
        holder.setText(R.id.nickname, item.nickname);
        holder.setText(R.id.summary, item.signature);
        // The layout's time column is cleared because these rows carry no time.
        holder.setText(R.id.time, "");
    }
}
