/*
 * Binds music search results to item_love rows. Each row's add button is labelled by looking the
 * item's id up in the favourites list passed in. Taps on that button go to the child click
 * listener.
 */
package adapter;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.MusicModel;
import com.belvinex.shejiao.model.LoveMusicModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** Music search results; the add button (child id add) reads "added" for those already in the favourites. */
public class MusicAdapter extends BaseQuickAdapter<MusicModel, BaseViewHolder> {
    /**
     * Kept by reference, so changes the caller makes to this list show once the rows are rebound.
     */
    private final List<LoveMusicModel> loves;

    public MusicAdapter(List<MusicModel> data, List<LoveMusicModel> loves) {
        super(R.layout.item_love, data);
        this.loves = loves;
        addChildClickViewIds(R.id.add);
    }

    @Override
    protected void convert(BaseViewHolder holder, MusicModel item) {
        ItemFormat.cover(holder.getView(R.id.cover), item.cover);
        holder.setText(R.id.title, item.name);
        holder.setText(R.id.subtitle, item.singer);
        boolean added = false;
        // A linear scan on each bind; added ends true if any favourite has the same id.
        for (LoveMusicModel love : loves) {
            added |= love.id == item.id;
        }
        holder.setGone(R.id.add, false);
        // The label is chosen again on each bind, so a recycled row never keeps a stale "added".
        holder.setText(R.id.add, added ? R.string.love_added : R.string.love_add);
    }
}
