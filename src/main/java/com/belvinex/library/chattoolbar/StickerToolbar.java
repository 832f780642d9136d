/*
 * Lays out a vertical panel: a horizontally scrolling row of sticker images above a store button.
 * setStickerData rebuilds the row from pack data, loading each image through the ImageEngine and
 * wiring clicks to the ChatToolBarListener. The listener is read at click time, but the engine is
 * read only while the row is built. So setImageEngine must come before setStickerData for any
 * image to load.
 */
package com.belvinex.library.chattoolbar;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvinex.library.chattoolbar.model.StickerPacksModel;
import com.belvinex.library.chattoolbar.model.StickersModel;
import com.belvinex.shejiao.R;

import java.util.List;

/** Sticker panel: every sticker of every pack in one scrolling row, then the sticker store button. */
public class StickerToolbar extends LinearLayout {
    private final LinearLayout stickerRow;
    private ImageEngine imageEngine;
    private ChatToolBarListener listener;

    public StickerToolbar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        stickerRow = new LinearLayout(context);
        scrollView.addView(stickerRow);
        // A height of 0 with weight 1 gives the scroll row all the height the store button leaves.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        TextView storeButton = new TextView(context);
        storeButton.setText(R.string.chat_toolbar_sticker_store);
        int padding = dp(12);
        storeButton.setPadding(padding, padding, padding, padding);
        storeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStickerStoreClick();
            }
        });
        addView(storeButton);
    }

    void setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
    }

    void setListener(ChatToolBarListener listener) {
        this.listener = listener;
    }

    public void setStickerData(List<StickerPacksModel> packs) {
        // Clearing first makes each call replace the row, and null packs leave it empty.
        stickerRow.removeAllViews();
        if (packs == null) {
            return;
        }
        int size = dp(64);
        for (StickerPacksModel pack : packs) {
            // A pack with a null sticker list adds nothing, and the other packs still show.
            if (pack.stickers == null) {
                continue;
            }
            for (StickersModel sticker : pack.stickers) {
                ImageView imageView = new ImageView(getContext());
                imageView.setContentDescription(sticker.title);
                if (imageEngine != null) {
                    imageEngine.loadImage(getContext(), imageView, sticker.uri);
                }
                // Each listener captures its own sticker, so a click reports the model that image
                // was built from.
                imageView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onStickerSelected(sticker);
                    }
                });
                stickerRow.addView(imageView, new LayoutParams(size, size));
            }
        }
    }

    /**
     * The cast truncates: 64 dp at density 2.75 gives 176 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
