package util;

import android.content.Context;
import android.widget.ImageView;

import app.util.ImageLoader;

/** Loads the chat toolbar's sticker images through the app's ImageLoader. */
public class ImageEngine implements com.belvinex.library.chattoolbar.ImageEngine {
    @Override
    public void loadImage(Context context, ImageView imageView, String url) {
        ImageLoader.load(context, imageView, url);
    }
}
