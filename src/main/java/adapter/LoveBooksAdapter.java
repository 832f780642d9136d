/*
 * Binds each favourite book to an item_love row: the cover is loaded through ItemFormat.cover with
 * the placeholder shape, the name is the title and the author the subtitle.
 */
package adapter;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.LoveBooksModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The user's favourite books: cover, name and author. */
public class LoveBooksAdapter extends BaseQuickAdapter<LoveBooksModel, BaseViewHolder> {

    public LoveBooksAdapter(List<LoveBooksModel> data) {
        super(R.layout.item_love, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LoveBooksModel item) {
        ItemFormat.cover(holder.getView(R.id.cover), item.cover);
        holder.setText(R.id.title, item.name);
        holder.setText(R.id.subtitle, item.author);
    }
}
