/*
 * Lists payment methods, mapping each payCode to a label and formatting its price. The selected
 * method's check is marked by adapter position. The constructor takes the first method with
 * defaultSelect as the initial choice; setSelectedPosition changes it and getSelectedPosition
 * reads it back.
 */
package adapter;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.PayMethodModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Payment methods with their price. The method marked defaultSelect (else the first) starts selected.
 */
public class PayMethodAdapter extends BaseQuickAdapter<PayMethodModel, BaseViewHolder> {
    /**
     * Stays 0 when no method sets defaultSelect, so the first row is checked.
     */
    private int selectedPosition;

    public PayMethodAdapter(List<PayMethodModel> data) {
        super(R.layout.item_price, data);
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).defaultSelect) {
                selectedPosition = i;
                // Only the first method marked defaultSelect counts; later ones are ignored.
                break;
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, PayMethodModel item) {
        // A null payCode becomes "" because a switch on a null String throws; the default branch
        // then shows an empty title.
        String code = item.payCode == null ? "" : item.payCode;
        switch (code) {
            // "wxpay" and "wechat" map to the same label.
            case "wxpay":
            case "wechat":
                holder.setText(R.id.title, R.string.pay_method_wxpay);
                break;
            case "alipay":
                holder.setText(R.id.title, R.string.pay_method_alipay);
                break;
            case "balance":
                holder.setText(R.id.title, R.string.pay_method_balance);
                break;
            default:
                // Unknown codes are shown as the raw code text.
                holder.setText(R.id.title, code);
        }
        // "##0.00" gives e.g. 12 → "12.00" and 0.5 → "0.50".
        holder.setText(R.id.price, holder.itemView.getContext().getString(R.string.rmb_symbol_format,
                new DecimalFormat("##0.00").format(item.price)));
        holder.setVisible(R.id.check, holder.getAdapterPosition() == selectedPosition);
    }
}
