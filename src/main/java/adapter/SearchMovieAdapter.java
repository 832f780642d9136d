/*
 * Binds movie search results to item_love rows. Each row's add button is labelled by looking the
 * item's id up in the favourites list passed in. Taps on that button go to the child click
 * listener.
 */
package adapter;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.MovieModel;
import com.belvinex.shejiao.model.LoveMovieModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** Movie search results; the add button (child id add) reads "added" for those already in the favourites. */
public class SearchMovieAdapter extends BaseQuickAdapter<MovieModel, BaseViewHolder> {
    /**
     * Kept by reference, so changes the caller makes to this list show once the rows are rebound.
     */
    private final List<LoveMovieModel> loves;

    public SearchMovieAdapter(List<MovieModel> data, List<LoveMovieModel> loves) {
        super(R.layout.item_love, data);
        this.loves = loves;
        addChildClickViewIds(R.id.add);
    }

    @Override
    protected void convert(BaseViewHolder holder, MovieModel item) {
        ItemFormat.cover(holder.getView(R.id.cover), item.cover);
        holder.setText(R.id.title, item.name);
        holder.setText(R.id.subtitle, item.director);
        boolean added = false;
        // A linear scan on each bind; added ends true if any favourite has the same id.
        for (LoveMovieModel love : loves) {
            added |= love.id == item.id;
        }
        holder.setGone(R.id.add, false);
        // The label is chosen again on each bind, so a recycled row never keeps a stale "added".
        holder.setText(R.id.add, added ? R.string.love_added : R.string.love_add);
    }
}
