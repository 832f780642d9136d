/*
 * Reads only an image file's width, height and MIME type into BitmapFactory options, without
 * decoding or allocating any pixels.
 */
package image;

import android.graphics.BitmapFactory;

public class ImageUtils {
    // 只读取图片尺寸和类型（outWidth / outHeight / outMimeType），不解码像素
    public static BitmapFactory.Options getImageOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
