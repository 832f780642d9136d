// Stand-in for Blankj AndroidUtilCode StringUtils (not served by any registry here): only the members this app calls.
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
