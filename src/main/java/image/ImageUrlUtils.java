package image;

import com.belvinex.shejiao.net.base.MyOkHttp;

/**
 * Full address of a stored picture: object keys are served by the app server.
 */
public class ImageUrlUtils {

    public static String getFullUrl(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return MyOkHttp.url("oss/file/" + url);
    }
}
