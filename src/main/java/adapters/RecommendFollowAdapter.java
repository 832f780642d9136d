/*
 * Binds each recommended user's avatar, nickname and signature, and labels the follow button from
 * isFollow. Taps on that button reach the adapter's child-click listener, which the constructor
 * registers.
 */
package adapters;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.UsersRecommendFollowModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import adapter.ItemFormat;

/**
 * Recommended users to follow: avatar, nickname, signature and a follow button (child id follow).
 */
public class RecommendFollowAdapter extends BaseQuickAdapter<UsersRecommendFollowModel, BaseViewHolder> {

    public RecommendFollowAdapter(List<UsersRecommendFollowModel> data) {
        super(R.layout.item_recommend_follow, data);
        addChildClickViewIds(R.id.follow);
    }

    @Override
    protected void convert(BaseViewHolder holder, UsersRecommendFollowModel item) {
        ItemFormat.avatar(holder.getView(R.id.avatar), item.avatarUrl);
        holder.setText(R.id.nickname, item.nickname);
        holder.setText(R.id.signature, item.signature);
        // Only the label shows isFollow; nothing else about the button changes here.
        holder.setText(R.id.follow, item.isFollow ? R.string.is_follow : R.string.follow);
    }
}
