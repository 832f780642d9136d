/*
 * Binds each favourite song to an item_love row: the cover is loaded through ItemFormat.cover with
 * the placeholder shape, the name is the title and the singer the subtitle.
 */
package adapter;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.LoveMusicModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The user's favourite music: cover, name and singer. */
public class LoveMusicAdapter extends BaseQuickAdapter<LoveMusicModel, BaseViewHolder> {

    public LoveMusicAdapter(List<LoveMusicModel> data) {
        super(R.layout.item_love, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LoveMusicModel item) {
        ItemFormat.cover(holder.getView(R.id.cover), item.cover);
        holder.setText(R.id.title, item.name);
        holder.setText(R.id.subtitle, item.singer);
    }
}
