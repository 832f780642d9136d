/*
 * Binds chat message rows to a RecyclerView through BaseQuickAdapter. getDefItemViewType gives
 * each row a view type of kind times two, plus one for the user's own bubble.
 * onCreateDefViewHolder picks the layout by kind and, for own rows, reverses the avatar row's
 * children so the avatar sits at the end. convert() then shows the time header and either a recall
 * notice, a tip, or the avatar, status and type-specific content. isMine() decides ownership from
 * the signed-in uid and falls back to the row's isSend flag when no user is logged in.
 */
package messagelist;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import adapter.ItemFormat;
import app.core.LoginManager;
import app.dao.ImContactCache;
import app.databinding.ItemImessage0502Binding;
import app.util.ImageLoader;

/**
 * The chat message list. msgType 0 text, 1 image, 2 voice, 3 sticker, 4 location, 5 gift share
 * one bubble row (voice has its own layout); 6 and 7 (system tips) and 101 (publish tip) are centred
 * tips. Own messages are mirrored to the right and show their send or read state; a recalled
 * message shows only the recall notice.
 */
public class MessageAdapter extends BaseQuickAdapter<IMessageTable, BaseViewHolder> {
    /**
     * Kinds choose the layout; view types encode kind*2 plus an ownership bit, so these values
     * must stay small non-negative ints.
     */
    private static final int KIND_CONTENT = 0;
    private static final int KIND_VOICE = 1;
    private static final int KIND_TIPS = 2;

    public MessageAdapter(List<IMessageTable> data) {
        super(R.layout.item_imessage, data);
        // The avatar, send-fail mark and publish button take only taps, text and sticker only long
        // presses, and image, voice, location and gift take both.
        addChildClickViewIds(R.id.avatar, R.id.message_img, R.id.voice_content_lay, R.id.location_content_lay,
                R.id.gift_content_lay, R.id.message_send_fail, R.id.publish);
        addChildLongClickViewIds(R.id.message_text, R.id.message_img, R.id.voice_content_lay, R.id.message_sticker,
                R.id.location_content_lay, R.id.gift_content_lay);
    }

    /**
     * Thin wrappers over BaseQuickAdapter's data methods, which also notify the list of the
     * change.
     */
    public void addItem(IMessageTable message) {
        addData(message);
    }

    public void removeItem(int position) {
        removeAt(position);
    }

    public void updateItem(int position, IMessageTable message) {
        setData(position, message);
    }

    public void addAll(int position, Collection<? extends IMessageTable> messages) {
        addData(position, messages);
    }

    // view type = kind * 2, plus 1 for the current user's own message
    @Override
    protected int getDefItemViewType(int position) {
        IMessageTable message = getItem(position);
        int type = message.msgType;
        // Example: my own voice message (2) is kind 1, view type 3. A tip (6, 7 or 101) is always
        // type 4, since tips are never mirrored. Any other msgType, including unknown ones, is
        // content.
        int kind = type == 6 || type == 7 || type == 101 ? KIND_TIPS : type == 2 ? KIND_VOICE : KIND_CONTENT;
        return kind * 2 + (kind != KIND_TIPS && isMine(message) ? 1 : 0);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Decodes the view type: the kind from the halving, ownership from the odd bit.
        int kind = viewType / 2;
        int layout = kind == KIND_VOICE ? R.layout.item_imessage_05_02
                : kind == KIND_TIPS ? R.layout.item_imessage_tips : R.layout.item_imessage;
        BaseViewHolder holder = createBaseViewHolder(parent, layout);
        if (kind == KIND_VOICE) {
            // Voice rows keep their view binding on the item view, so convert() can read it back
            // through getTag.
            holder.itemView.setTag(ItemImessage0502Binding.bind(holder.itemView));
        }
        if (viewType % 2 == 1) {
            // own message: avatar on the right, status views on the left of the bubble
            LinearLayout row = (LinearLayout) holder.getView(R.id.avatar).getParent();
            List<View> children = new ArrayList<>();
            for (int i = row.getChildCount() - 1; i >= 0; i--) {
                children.add(row.getChildAt(i));
            }
            row.removeAllViews();
            for (View child : children) {
                row.addView(child);
            }
            row.setGravity(android.view.Gravity.END);
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, IMessageTable message) {
        // Visibility is set on every bind because holders are recycled across rows with and
        // without a time header.
        holder.setGone(R.id.message_time, !message.isTimeShow);
        if (message.isTimeShow) {
            holder.setText(R.id.message_time, ItemFormat.time(message.sendTime));
        }
        if (holder.getItemViewType() / 2 == KIND_TIPS) {
            // A publish tip (101) also shows the publish button and uses a fixed string; other
            // tips show their content, or empty text when it is null.
            boolean publish = message.msgType == 101;
            holder.setGone(R.id.publish, !publish);
            holder.setText(R.id.tips_text, publish ? holder.itemView.getContext().getString(R.string.chat_publish_tips)
                    : message.content == null ? "" : message.content);
            return;
        }
        boolean mine = isMine(message);
        View row = (View) holder.getView(R.id.avatar).getParent();
        holder.setGone(R.id.recall, !message.isRecall);
        // A recalled message hides the whole bubble row and shows only the notice, worded by
        // ownership.
        row.setVisibility(message.isRecall ? View.GONE : View.VISIBLE);
        if (message.isRecall) {
            holder.setText(R.id.recall, mine ? R.string.chat_recall_mine : R.string.chat_recall_other);
            return;
        }
        bindAvatar(holder.getView(R.id.avatar), message, mine);
        bindStatus(holder, message, mine);
        // Voice rows show the duration in seconds and run the animation only while isPlayVoice is
        // set; they skip the content switch below.
        if (holder.getItemViewType() / 2 == KIND_VOICE) {
            ItemImessage0502Binding binding = (ItemImessage0502Binding) holder.itemView.getTag();
            binding.messageVoice.setText(holder.itemView.getContext().getString(R.string.chat_voice_seconds, message.duration));
            if (message.isPlayVoice) {
                binding.voiceAnim.startAnim();
            } else {
                binding.voiceAnim.stopAnim();
            }
            return;
        }
        int type = message.msgType;
        // Exactly one content view shows: image for 1, sticker for 3, location for 4, gift for 5,
        // and text for 0 and any other type.
        holder.setGone(R.id.message_text, type == 1 || type == 3 || type == 4 || type == 5);
        holder.setGone(R.id.message_img, type != 1);
        holder.setGone(R.id.message_sticker, type != 3);
        holder.setGone(R.id.location_content_lay, type != 4);
        holder.setGone(R.id.gift_content_lay, type != 5);
        if (type == 1) {
            bindImage(holder.getView(R.id.message_img), message);
        } else if (type == 3) {
            load(holder.getView(R.id.message_sticker), message.stickerUri);
        } else if (type == 4) {
            holder.setText(R.id.location_title, message.addressTitle);
            holder.setText(R.id.location_address, message.address);
        } else if (type == 5) {
            holder.setText(R.id.gift_text, message.content);
            load(holder.getView(R.id.gift_icon), message.fileUrl);
        } else {
            holder.setText(R.id.message_text, message.content);
        }
    }

    /**
     * A failed own message (status 2, 3, 4, 6 or 7) shows the resend mark. Otherwise an own message
     * shows whether the peer has read it, and an incoming voice message not yet played shows a dot.
     */
    private void bindStatus(BaseViewHolder holder, IMessageTable message, boolean mine) {
        int status = message.status;
        boolean failed = mine && (status == 2 || status == 3 || status == 4 || status == 6 || status == 7);
        holder.setGone(R.id.message_send_fail, !failed);
        if (mine) {
            // The read label is hidden while the resend mark shows, so the two never appear
            // together.
            holder.setGone(R.id.read_status, failed);
            holder.setText(R.id.read_status, message.msgIsRead ? R.string.chat_read : R.string.chat_unread);
            // The colour is set on every bind because incoming rows use the same view in the
            // accent colour.
            holder.setTextColor(R.id.read_status, holder.itemView.getContext().getResources().getColor(R.color.item_hint_text));
        } else {
            boolean unplayed = message.msgType == 2 && !message.voiceIsRead;
            holder.setGone(R.id.read_status, !unplayed);
            holder.setText(R.id.read_status, R.string.chat_voice_unread);
            holder.setTextColor(R.id.read_status, holder.itemView.getContext().getResources().getColor(R.color.colorAccent));
        }
    }

    private void bindAvatar(ImageView view, IMessageTable message, boolean mine) {
        String url = null;
        // The own avatar comes from the logged-in user and others' avatars from the contact cache
        // by sender uid; a missing user or contact passes null to ItemFormat.avatar.
        if (mine) {
            UsersLoginModel user = LoginManager.getInstance().getUser();
            url = user != null ? user.avatarUrl : null;
        } else {
            IMContactTable contact = ImContactCache.getContact(message.sender_uid);
            url = contact != null ? contact.avatarUrl : null;
        }
        ItemFormat.avatar(view, url);
    }

    // the local file while it exists, else the uploaded one; at most 140dp on the longer side
    private void bindImage(ImageView view, IMessageTable message) {
        float density = view.getResources().getDisplayMetrics().density;
        // At density 2, max is 280px: a 1000x500 image scales by 0.28 to 280x140, and a 100x50 one
        // stays as is because the scale is capped at 1. Unknown sizes default to a 280 square.
        int max = (int) (140 * density);
        int w = message.imgW > 0 ? message.imgW : max;
        int h = message.imgH > 0 ? message.imgH : max;
        float scale = Math.min(1f, (float) max / Math.max(w, h));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Clamped to at least 1px so a tiny scaled size doesn't collapse to 0.
        params.width = Math.max(1, (int) (w * scale));
        params.height = Math.max(1, (int) (h * scale));
        view.setLayoutParams(params);
        boolean local = !TextUtils.isEmpty(message.localPath) && new File(message.localPath).exists();
        load(view, local ? message.localPath : message.fileUrl);
    }

    private static void load(ImageView view, String url) {
        // The same placeholder drawable is shown while loading and on error.
        ImageLoader.load(view.getContext(), view, url, R.drawable.shape_placeholder, R.drawable.shape_placeholder);
    }

    private static boolean isMine(IMessageTable message) {
        UsersLoginModel user = LoginManager.getInstance().getUser();
        // Without a logged-in user, the row's stored isSend flag decides.
        return user != null ? message.sender_uid == user.uid : message.isSend;
    }
}
