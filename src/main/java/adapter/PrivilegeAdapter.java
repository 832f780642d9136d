/*
 * Shows the member_privileges string array, one entry per single-text row. The constructor has no
 * Context, so the array is loaded when the adapter is attached to a RecyclerView and the resources
 * can be read.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Arrays;

/** The fixed list of membership privileges (string-array member_privileges). */
public class PrivilegeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PrivilegeAdapter() {
        super(R.layout.item_text);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A reattach does not reload once the list has entries.
        if (getData().isEmpty()) {
            setList(Arrays.asList(recyclerView.getResources().getStringArray(R.array.member_privileges)));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.text, item);
    }
}
