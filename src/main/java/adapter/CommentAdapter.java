/*
 * Binds one post's comments to rows: commenter avatar and name, text, like state and count, then a
 * reply preview block. convert previews at most the first two entries of replyList. A "more
 * replies" count appears only when replyNum is larger than the number previewed. Taps on the four
 * registered child views go to the adapter's child click listener with the row position.
 */
package adapter;

import android.content.Context;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.DynamicCommentModel;
import com.belvinex.shejiao.model.DynamicCommentReplyModel;
import com.belvinex.shejiao.ui.widget.LikeButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The comment list of one post. Each row shows the commenter, the text, the like button and up to
 * two replies with the reply count. Child ids: avatar, reply_lay, comment_reply_root_lay, praise_btn.
 */
public class CommentAdapter extends BaseQuickAdapter<DynamicCommentModel, BaseViewHolder> {

    public CommentAdapter(List<DynamicCommentModel> data) {
        super(R.layout.item_comment, data);
        addChildClickViewIds(R.id.avatar, R.id.reply_lay, R.id.comment_reply_root_lay, R.id.praise_btn);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicCommentModel item) {
        Context context = holder.itemView.getContext();
        ItemFormat.avatar(holder.getView(R.id.avatar), item.users != null ? item.users.avatarUrl : null);
        holder.setText(R.id.nickname, item.users != null ? item.users.nickname : "");
        holder.setText(R.id.content, item.content);
        LikeButton praise = holder.getView(R.id.praise_btn);
        praise.setLiked(item.isPraise);
        praise.setRightTextNum(item.praiseNum);
        List<DynamicCommentReplyModel> replies = item.replyList;
        // A null list gives 0; e.g. 5 replies give 2 and 1 reply gives 1.
        int shown = replies == null ? 0 : Math.min(2, replies.size());
        // The whole reply block hides only when no replies are counted and none are previewed.
        holder.setGone(R.id.comment_reply_root_lay, item.replyNum <= 0 && shown == 0);
        int[] rows = {R.id.reply_first, R.id.reply_second};
        for (int i = 0; i < rows.length; i++) {
            // Rows past shown are hidden so a recycled row does not keep an earlier comment's
            // reply.
            holder.setGone(rows[i], i >= shown);
            if (i < shown) {
                DynamicCommentReplyModel reply = replies.get(i);
                holder.setText(rows[i], context.getString(R.string.comment_reply_format,
                        reply.users != null ? reply.users.nickname : "", reply.content));
            }
        }
        // With replyNum 5 and shown 2 the count link shows; with replyNum 2 and shown 2 it hides,
        // since both replies are already visible.
        holder.setGone(R.id.reply_lay, item.replyNum <= shown);
        holder.setText(R.id.reply_lay, context.getString(R.string.comment_reply_count_format, item.replyNum));
    }
}
