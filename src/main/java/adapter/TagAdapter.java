package adapter;

import android.view.ViewGroup;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.DynamicTagModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** Topic tags to pick from. Flexible rows are only as wide as their tag, others full width. */
public class TagAdapter extends BaseQuickAdapter<DynamicTagModel, BaseViewHolder> {
    private boolean flexible;

    public TagAdapter(List<DynamicTagModel> data) {
        super(R.layout.item_text, data);
    }

    public void setFlexible(boolean flexible) {
        this.flexible = flexible;
    }

    /** Only single choice is used: a tap picks the tag through the click listener, no marks are kept. */
    public void setMultiSelect(boolean multiSelect) {
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicTagModel item) {
        holder.setText(R.id.text, "#" + item.name);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null) {
            params.width = flexible ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
