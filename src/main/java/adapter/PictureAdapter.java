package adapter;

import com.belvinex.shejiao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import app.util.ImageLoader;

/** Picked pictures as thumbnails; a null item is the "add picture" tile. */
public class PictureAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public PictureAdapter(List<LocalMedia> data) {
        super(R.layout.item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
        if (item == null) {
            holder.setImageResource(R.id.picture, android.R.drawable.ic_input_add);
            return;
        }
        // sandbox copy first, then the compressed copy, then the original
        String path = item.isToSandboxPath() ? item.getSandboxPath() : item.isCompressed() ? item.getCompressPath() : item.getPath();
        ImageLoader.load(holder.itemView.getContext(), holder.getView(R.id.picture), path,
                R.drawable.shape_placeholder, R.drawable.shape_placeholder);
    }
}
