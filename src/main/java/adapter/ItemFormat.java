package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belvinex.shejiao.R;
import com.blankj.utilcode.util.TimeUtils;

import java.util.Calendar;

import app.util.ImageLoader;

/**
 * Display helpers shared by the list adapters: times, one-line message previews and avatars.
 */
public final class ItemFormat {

    private ItemFormat() {
    }

    /** "HH:mm" today, "MM-dd HH:mm" earlier this year, "yyyy-MM-dd HH:mm" before that; "" for no time. */
    public static String time(long millis) {
        if (millis <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern = then.get(Calendar.YEAR) != now.get(Calendar.YEAR) ? "yyyy-MM-dd HH:mm"
                : then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) ? "MM-dd HH:mm" : "HH:mm";
        return TimeUtils.millis2String(millis, pattern);
    }

    /** The one-line preview of a chat message: 1 image, 2 voice, 3 sticker, 4 location, 5 gift, else its text. */
    public static String preview(Context context, int msgType, String content) {
        switch (msgType) {
            case 1:
                return context.getString(R.string.preview_image);
            case 2:
                return context.getString(R.string.preview_voice);
            case 3:
                return TextUtils.isEmpty(content) ? context.getString(R.string.preview_sticker) : "[" + content + "]";
            case 4:
                return context.getString(R.string.preview_location);
            case 5:
                return TextUtils.isEmpty(content) ? context.getString(R.string.preview_gift) : content;
            default:
                return content == null ? "" : content;
        }
    }

    public static void avatar(ImageView view, String url) {
        ImageLoader.load(view.getContext(), view, url, R.mipmap.default_avatar, R.mipmap.default_avatar);
    }

    public static void cover(ImageView view, String url) {
        ImageLoader.load(view.getContext(), view, url, R.drawable.shape_placeholder, R.drawable.shape_placeholder);
    }
}
