/*
 * Lists membership plans with the name and price from each plan's payInfo. One plan is marked by
 * adapter position with a check and a highlight. The selection is read back through
 * getSelectedIndex.
 */
package adapter;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.MemberPriceModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/** Membership plans: name and price of each plan's payInfo; the selected plan (first by default) is marked. */
public class MemberPriceAdapter extends BaseQuickAdapter<MemberPriceModel, BaseViewHolder> {
    /**
     * Starts at 0, so the first plan is selected until setSelectedIndex changes it.
     */
    private int selectedIndex;

    public MemberPriceAdapter(List<MemberPriceModel> data) {
        super(R.layout.item_price, data);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Rebinds all rows so the previous plan loses its check and highlight.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberPriceModel item) {
        boolean selected = holder.getAdapterPosition() == selectedIndex;
        // A plan without payInfo shows an empty name and a price of 0.00.
        holder.setText(R.id.title, item.payInfo != null ? item.payInfo.productName : "");
        // "##0.00" keeps two decimals and at least one integer digit: 30 becomes "30.00" and 0.5
        // becomes "0.50".
        holder.setText(R.id.price, holder.itemView.getContext().getString(R.string.rmb_symbol_format,
                new DecimalFormat("##0.00").format(item.payInfo != null ? item.payInfo.price : 0)));
        holder.setVisible(R.id.check, selected);
        holder.itemView.setBackgroundColor(selected ? holder.itemView.getResources().getColor(R.color.item_selected_bg) : 0);
    }
}
