/*
 * Binds a feedback conversation to rows. Each message is aligned by comparing its usersId with the
 * logged-in user's uid, and shown as text or image by msgType. setMessages replaces the whole list
 * and addMessage appends one message at the end.
 */
package adapter;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.FeedbackMessageModel;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.core.LoginManager;
import app.util.ImageLoader;

/**
 * The conversation under one feedback: msgType 0 text, 1 image. The user's own messages are
 * aligned right, the service's replies left.
 */
public class FeedbackMessageAdapter extends BaseQuickAdapter<FeedbackMessageModel, BaseViewHolder> {

    public FeedbackMessageAdapter(List<FeedbackMessageModel> data) {
        super(R.layout.item_feedback_message, data);
    }

    public void setMessages(List<FeedbackMessageModel> messages) {
        setList(messages);
    }

    public void addMessage(FeedbackMessageModel message) {
        addData(message);
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedbackMessageModel item) {
        UsersLoginModel user = LoginManager.getInstance().getUser();
        // With no logged-in user, every message counts as the service's and sits on the left.
        boolean mine = user != null && item.usersId == user.uid;
        ((LinearLayout) holder.itemView).setGravity(mine ? Gravity.END : Gravity.START);
        // Any msgType other than 1 is shown as text.
        boolean image = item.msgType == 1;
        // Both views are toggled on each bind, so a recycled row never keeps the other type's view
        // visible.
        holder.setGone(R.id.message_text, image);
        holder.setGone(R.id.message_img, !image);
        if (image) {
            ImageLoader.load(holder.itemView.getContext(), holder.getView(R.id.message_img), item.fileUrl,
                    R.drawable.shape_placeholder, R.drawable.shape_placeholder);
        } else {
            holder.setText(R.id.message_text, item.content);
        }
    }
}
