/*
 * Shows each help problem's title in a single-text row. addAll appends more problems to the
 * existing data.
 */
package adapter;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.HelpProblemModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** Help problems by title. */
public class HelpProblemAdapter extends BaseQuickAdapter<HelpProblemModel, BaseViewHolder> {

    public HelpProblemAdapter(List<HelpProblemModel> data) {
        super(R.layout.item_text, data);
    }

    /** Appends to the list the adapter was built on. */
    public void addAll(List<HelpProblemModel> items) {
        addData(items);
    }

    @Override
    protected void convert(BaseViewHolder holder, HelpProblemModel item) {
        holder.setText(R.id.text, item.title);
    }
}
