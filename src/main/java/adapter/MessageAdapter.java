/*
 * Shows a chat's image messages as thumbnails. Each uses the copy stored on the device when it is
 * present, and the message's fileUrl otherwise.
 */
package adapter;

import android.text.TextUtils;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.List;

import app.util.ImageLoader;

/**
 * The image messages of one chat as a grid of thumbnails (chat settings). Not the chat list's
 * messagelist.MessageAdapter.
 */
public class MessageAdapter extends BaseQuickAdapter<IMessageTable, BaseViewHolder> {

    public MessageAdapter(List<IMessageTable> data) {
        super(R.layout.item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IMessageTable item) {
        // A localPath that is set but whose file is gone also falls back to fileUrl; the file
        // check runs again on every bind.
        boolean local = !TextUtils.isEmpty(item.localPath) && new File(item.localPath).exists();
        ImageLoader.load(holder.itemView.getContext(), holder.getView(R.id.picture), local ? item.localPath : item.fileUrl,
                R.drawable.shape_placeholder, R.drawable.shape_placeholder);
    }
}
