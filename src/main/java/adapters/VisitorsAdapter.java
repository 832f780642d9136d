/*
 * Binds each visitor's avatar, nickname and formatted visit time into the shared user-row layout.
 */
package adapters;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.VisitorsModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import adapter.ItemFormat;

/**
 * The visitors list: avatar, nickname and visit time of each visitor. Not app.tasks.VisitorsAdapter.
 */
public class VisitorsAdapter extends BaseQuickAdapter<VisitorsModel, BaseViewHolder> {

    public VisitorsAdapter(List<VisitorsModel> data) {
        super(R.layout.item_user_row, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitorsModel item) {
        ItemFormat.avatar(holder.getView(R.id.avatar), item.avatarUrl);
        holder.setText(R.id.nickname, item.nickname);
        // ConversationAdapter uses this layout's summary line, but visitors have no summary, so it
        // is blanked here. The unread badge is not touched.
        holder.setText(R.id.summary, "");
        holder.setText(R.id.time, ItemFormat.time(item.visitTime));
    }
}
