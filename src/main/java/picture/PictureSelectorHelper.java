/*
 * Thin wrappers over the PictureSelector builder, limited to images. The gallery overloads fill in
 * no preselection and a cap of nine. pickOne caps the choice at one and unwraps the list, and
 * openCamera takes a photo. Results arrive through the library's callback listener.
 */
package picture;

import android.app.Activity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Opens the image picker (gallery or camera) and hands the picked images to the listener. */
public class PictureSelectorHelper {
    /**
     * Default cap for the overloads that take no count.
     */
    private static final int MAX_SELECT_NUM = 9;

    public static void openGallery(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        openGallery(activity, null, MAX_SELECT_NUM, listener);
    }

    // selected: 打开时已选中的图片，结果为完整的新选择
    public static void openGallery(Activity activity, List<LocalMedia> selected, OnResultCallbackListener<LocalMedia> listener) {
        openGallery(activity, selected, MAX_SELECT_NUM, listener);
    }

    /**
     * selected may be null, meaning nothing is preselected; maxSelectNum bounds how many images
     * the user can hold.
     */
    public static void openGallery(Activity activity, List<LocalMedia> selected, int maxSelectNum, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(maxSelectNum)
                .setSelectedData(selected)
                .forResult(listener);
    }

    // 选一张图：选中时交给 onPicked，取消时什么也不做
    public static void pickOne(Activity activity, Consumer<LocalMedia> onPicked) {
        openGallery(activity, null, 1, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // A null or empty result is treated like a cancel, so onPicked runs at most once,
                // with the first image.
                if (result != null && !result.isEmpty()) {
                    onPicked.accept(result.get(0));
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static void openCamera(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .forResult(listener);
    }
}
