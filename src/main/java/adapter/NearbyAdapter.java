/*
 * Binds place search results to item_poi rows with the title and the address snippet. Unlike
 * PoiAdapter it has no null "none" row and never sets the check mark.
 */
package adapter;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.PoiModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** Place search results: title and address. */
public class NearbyAdapter extends BaseQuickAdapter<PoiModel, BaseViewHolder> {

    public NearbyAdapter(List<PoiModel> data) {
        super(R.layout.item_poi, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PoiModel item) {
        holder.setText(R.id.poi_title, item.title);
        holder.setText(R.id.poi_snippet, item.snippet);
    }
}
