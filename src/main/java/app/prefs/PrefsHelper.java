/*
 * Reads and writes the app's settings in one private SharedPreferences file. Each getter returns a
 * fixed default when the key is missing: an empty string, 0 or 0L, or the default the caller gives
 * for booleans. Each setter commits with apply, which updates the in-memory values at once and
 * writes to disk in the background.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value settings, all in one SharedPreferences file.
 */
public class PrefsHelper {
    public static final String NAME = "shejiao_prefs";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Overloads that take a SharedPreferences let a caller that already holds one reuse it instead
     * of looking it up again.
     */
    public static long getLong(Context context, String key) {
        return getLong(getPreferences(context), key);
    }

    public static void putLong(Context context, String key, long value) {
        putLong(getPreferences(context), key, value);
    }

    public static long getLong(SharedPreferences preferences, String key) {
        return preferences.getLong(key, 0L);
    }

    public static void putLong(SharedPreferences preferences, String key, long value) {
        // apply does not report failure, so a write that fails on disk goes unnoticed.
        preferences.edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
