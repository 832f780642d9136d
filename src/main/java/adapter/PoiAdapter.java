package adapter;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.PoiModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** Places with title and address; a null item reads "don't show location". The selected place is checked. */
public class PoiAdapter extends BaseQuickAdapter<PoiModel, BaseViewHolder> {
    private int selectedPosition;

    public PoiAdapter(List<PoiModel> data) {
        this(data, -1);
    }

    public PoiAdapter(List<PoiModel> data, int selectedPosition) {
        super(R.layout.item_poi, data);
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** Moves the check mark from oldPosition to newPosition. */
    public void updateSelection(int oldPosition, int newPosition) {
        selectedPosition = newPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(newPosition);
    }

    /** Refills the list the adapter was built on. */
    public void setData(List<PoiModel> data) {
        setList(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PoiModel item) {
        holder.setText(R.id.poi_title, item == null ? holder.itemView.getContext().getString(R.string.poi_none) : item.title);
        holder.setGone(R.id.poi_snippet, item == null);
        holder.setText(R.id.poi_snippet, item == null ? "" : item.snippet);
        holder.setGone(R.id.poi_check, holder.getAdapterPosition() != selectedPosition);
    }
}
