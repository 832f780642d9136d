/*
 * Binds each nearby user's avatar, nickname, signature and distance. Taps on greet go to the
 * adapter's child-click listener.
 */
package adapters;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.UsersRecommendModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import adapter.ItemFormat;

/**
 * The same-city users list: avatar, nickname, signature, distance and a greet button (child id greet).
 */
public class UsersRecommendAdapter extends BaseQuickAdapter<UsersRecommendModel, BaseViewHolder> {

    public UsersRecommendAdapter(List<UsersRecommendModel> data) {
        super(R.layout.item_users_recommend, data);
        addChildClickViewIds(R.id.greet);
    }

    @Override
    protected void convert(BaseViewHolder holder, UsersRecommendModel item) {
        ItemFormat.avatar(holder.getView(R.id.avatar), item.avatarUrl);
        holder.setText(R.id.nickname, item.nickname);
        holder.setText(R.id.signature, item.signature);
        // distance is in metres
        holder.setGone(R.id.distance, item.distance <= 0);
        // The metre value is divided by 1000.0 before formatting, so 1500 is passed as 1.5. The
        // text is still set when the view is hidden for a zero or negative distance.
        holder.setText(R.id.distance, holder.itemView.getContext().getString(R.string.distance_km_format, item.distance / 1000.0));
    }
}
