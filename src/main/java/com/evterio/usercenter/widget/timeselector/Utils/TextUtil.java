/*
 * Null-tolerant emptiness test that also treats whitespace-only strings such as "  " as empty.
 */
package com.evterio.usercenter.widget.timeselector.Utils;

public class TextUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
