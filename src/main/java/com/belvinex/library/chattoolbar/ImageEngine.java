package com.belvinex.library.chattoolbar;

import android.content.Context;
import android.widget.ImageView;

/** How the toolbar loads sticker images; the app supplies it. */
public interface ImageEngine {
    void loadImage(Context context, ImageView imageView, String url);
}
