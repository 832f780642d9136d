/*
 * Shows the chosen tags as "#name" chips. Taps on del_tag go to the child click listener with the
 * row position; the adapter itself removes nothing.
 */
package adapter;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.DynamicTagModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The chosen topic tags, each with a remove button (child id del_tag). */
public class SelectedTagAdapter extends BaseQuickAdapter<DynamicTagModel, BaseViewHolder> {

    public SelectedTagAdapter(List<DynamicTagModel> data) {
        super(R.layout.item_selected_tag, data);
        addChildClickViewIds(R.id.del_tag);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicTagModel item) {
        holder.setText(R.id.text, "#" + item.name);
    }
}
