/*
 * Tints a drawable after mutate(), so the shared drawable state stays untouched; null is skipped.
 */
package graphics;

import android.graphics.drawable.Drawable;

public class DrawableUtils {
    public static void setTint(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setTint(color);
        }
    }
}
