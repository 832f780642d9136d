package image;

import com.belvinex.shejiao.net.base.MyOkHttp;

/**
 * Full address of a stored picture or voice: object keys, and the chat media host that
 * ImMessageSender names, are served by the app server; local paths and other URLs stay.
 */
public class ImageUrlUtils {
    public static final String MEDIA_HOST = "https://media-bucket.example/";

    public static String getFullUrl(String url) {
        if (url == null || url.isEmpty() || url.startsWith("/")) {
            return url;
        }
        if (url.startsWith(MEDIA_HOST)) {
            return MyOkHttp.url("oss/file/" + url.substring(MEDIA_HOST.length()));
        }
        return url.startsWith("http://") || url.startsWith("https://") ? url : MyOkHttp.url("oss/file/" + url);
    }
}
