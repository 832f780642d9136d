/*
 * Shows a comment thread in one list. convert treats a null item as the parent comment held in the
 * field and any other item as a reply, and reads the user, text and like state from whichever one
 * applies. Replies are set apart only by a wider left padding, taken from the row's own top
 * padding.
 */
package adapters;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.DynamicCommentModel;
import com.belvinex.shejiao.model.DynamicCommentReplyModel;
import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.ui.widget.LikeButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import adapter.ItemFormat;

/**
 * One comment and its replies. The list's null slot at row 0 shows the comment itself; the other
 * rows are its replies, indented. Child ids: avatar, content, praise_btn.
 */
public class CommentReplyAdapter extends BaseQuickAdapter<DynamicCommentReplyModel, BaseViewHolder> {
    private final DynamicCommentModel comment;

    public CommentReplyAdapter(List<DynamicCommentReplyModel> data, DynamicCommentModel comment) {
        super(R.layout.item_comment, data);
        this.comment = comment;
        addChildClickViewIds(R.id.avatar, R.id.content, R.id.praise_btn);
        addChildLongClickViewIds(R.id.content);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicCommentReplyModel item) {
        boolean head = item == null;
        // If either source has a null users, the nickname is left blank and a null URL goes to the
        // avatar helper.
        UsersModel users = head ? comment.users : item.users;
        ItemFormat.avatar(holder.getView(R.id.avatar), users != null ? users.avatarUrl : null);
        holder.setText(R.id.nickname, users != null ? users.nickname : "");
        holder.setText(R.id.content, head ? comment.content : item.content);
        LikeButton praise = holder.getView(R.id.praise_btn);
        praise.setLiked(head ? comment.isPraise : item.isPraise);
        praise.setRightTextNum(head ? comment.praiseNum : item.praiseNum);
        int padding = holder.itemView.getPaddingTop();
        // Left padding comes from the top padding, which is never changed here, so recycled rows
        // don't keep widening. With a top padding of 8 px, a reply gets 40 px on the left and the
        // head row gets 8 px.
        holder.itemView.setPadding(head ? padding : padding * 5, padding, padding, padding);
    }
}
