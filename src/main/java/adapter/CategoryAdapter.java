/*
 * Binds category items to single-text rows and keeps one selected row by adapter position. convert
 * reads the name from whichever category model the item is, then compares the row's position with
 * the stored selection to colour it.
 */
package adapter;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.HelpCategoryModel;
import com.belvinex.shejiao.model.JobCategoryModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * A list of category names (JobCategoryModel or HelpCategoryModel); the selected row is highlighted.
 */
public class CategoryAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public CategoryAdapter(List<T> data) {
        super(R.layout.item_text, data);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, so the old row loses its highlight as the new one gains it.
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        addData(items);
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        // Items of any other type fall back to String.valueOf, so a null item reads "null".
        holder.setText(R.id.text, item instanceof JobCategoryModel ? ((JobCategoryModel) item).name
                : item instanceof HelpCategoryModel ? ((HelpCategoryModel) item).name : String.valueOf(item));
        boolean selected = holder.getAdapterPosition() == selectedPosition;
        // 0 is fully transparent, which clears a highlight left on a recycled view.
        holder.itemView.setBackgroundColor(selected ? holder.itemView.getResources().getColor(R.color.item_selected_bg) : 0);
    }
}
