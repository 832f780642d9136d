/*
 * Binds feed rows. convert first sets each view's visibility from the row type and from whether
 * text, pictures and a place are present. For a recommendation card it then sets the title and
 * returns early; for a post it fills the author, text, picture, place and button states.
 */
package adapters;

import android.text.TextUtils;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.ui.widget.LikeButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import adapter.ItemFormat;
import app.util.ImageLoader;

/**
 * Feed rows: a post (multiType 0) with author, text, first picture, place and like / collect /
 * comment buttons, or a follow-recommendation card (multiType 1) whose only child is more.
 * Child ids: avatar, nickname, more, location, praise_btn, collect_btn, comment_btn.
 */
public class DynamicAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    public DynamicAdapter(List<DynamicModel> data) {
        super(R.layout.item_dynamic, data);
        addChildClickViewIds(R.id.avatar, R.id.nickname, R.id.more, R.id.location, R.id.praise_btn, R.id.collect_btn, R.id.comment_btn);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicModel item) {
        boolean post = item.multiType == 0;
        // Visibility is set before the early return so that a recycled post row reused as a card
        // loses its post views, and the other way round.
        holder.setGone(R.id.avatar, !post);
        holder.setGone(R.id.content, !post || TextUtils.isEmpty(item.content));
        holder.setGone(R.id.action_lay, !post);
        holder.setText(R.id.more, post ? R.string.feed_more : R.string.feed_recommend_more);
        holder.setGone(R.id.picture, !post || item.pictures == null || item.pictures.isEmpty());
        holder.setGone(R.id.location, !post || TextUtils.isEmpty(item.releaseAddressTitle));
        if (!post) {
            holder.setText(R.id.nickname, R.string.title_recommend_follow);
            return;
        }
        ItemFormat.avatar(holder.getView(R.id.avatar), item.users != null ? item.users.avatarUrl : null);
        // A null author gives a blank nickname and a null avatar URL.
        holder.setText(R.id.nickname, item.users != null ? item.users.nickname : "");
        holder.setText(R.id.content, item.content);
        // Only the first picture is loaded. A null or empty list skips loading, and the picture
        // view was already hidden above.
        if (item.pictures != null && !item.pictures.isEmpty()) {
            ImageLoader.load(holder.itemView.getContext(), holder.getView(R.id.picture), item.pictures.get(0).path);
        }
        holder.setText(R.id.location, item.releaseAddressTitle);
        LikeButton praise = holder.getView(R.id.praise_btn);
        praise.setLiked(item.isPraise);
        praise.setRightTextNum(item.praiseNum);
        // The collect button only gets its liked state; unlike praise, it shows no count.
        LikeButton collect = holder.getView(R.id.collect_btn);
        collect.setLiked(item.isCollect);
    }
}
