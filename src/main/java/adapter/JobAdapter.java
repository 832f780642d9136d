/*
 * Shows the name of each job of the chosen category in a single-text row, using the item_text
 * layout that the category and problem lists also use.
 */
package adapter;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.JobModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The jobs of the chosen category, by name. */
public class JobAdapter extends BaseQuickAdapter<JobModel, BaseViewHolder> {

    public JobAdapter(List<JobModel> data) {
        super(R.layout.item_text, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, JobModel item) {
        holder.setText(R.id.text, item.name);
    }
}
