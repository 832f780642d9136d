/*
 * Shows each feedback picture as a thumbnail through ImageLoader, with the placeholder shape
 * passed for both drawable arguments; setPictures replaces the whole list.
 */
package adapter;

import android.text.TextUtils;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.FeedbackPictureModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.util.ImageLoader;

/** The pictures attached to a feedback: the uploaded path, or the local file before upload. */
public class FeedbackPictureAdapter extends BaseQuickAdapter<FeedbackPictureModel, BaseViewHolder> {

    public FeedbackPictureAdapter(List<FeedbackPictureModel> data) {
        super(R.layout.item_image, data);
    }

    public void setPictures(List<FeedbackPictureModel> pictures) {
        setList(pictures);
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedbackPictureModel item) {
        // A non-empty path wins; an empty or null path falls back to localPath.
        ImageLoader.load(holder.itemView.getContext(), holder.getView(R.id.picture),
                TextUtils.isEmpty(item.path) ? item.localPath : item.path,
                R.drawable.shape_placeholder, R.drawable.shape_placeholder);
    }
}
