/*
 * Binds each favourite movie to an item_love row: the cover is loaded through ItemFormat.cover
 * with the placeholder shape, the name is the title and the director the subtitle.
 */
package adapter;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.LoveMovieModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The user's favourite movies: cover, name and director. */
public class LoveMovieAdapter extends BaseQuickAdapter<LoveMovieModel, BaseViewHolder> {

    public LoveMovieAdapter(List<LoveMovieModel> data) {
        super(R.layout.item_love, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LoveMovieModel item) {
        ItemFormat.cover(holder.getView(R.id.cover), item.cover);
        holder.setText(R.id.title, item.name);
        holder.setText(R.id.subtitle, item.director);
    }
}
