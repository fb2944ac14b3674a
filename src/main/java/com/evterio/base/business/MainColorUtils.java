/*
 * Reads colour strings saved under fixed preference keys and parses them into colour ints, falling
 * back to the default colour.
 */
package com.evterio.base.business;

import android.content.Context;
import android.graphics.Color;

import com.evterio.base.manager.sp.SpManager;

/** Colours the splash saved from the server config, e.g. "#D32F2F". */
public class MainColorUtils {
    private static final String DEFAULT = "#D32F2F";

    public static int getMainColor(Context context) {
        return color("APP_MAIN_COLOR_KEY");
    }

    public static int getMainTabColor(Context context) {
        return color("APP_TAB_SELECTED_COLOR_KEY");
    }

    private static int color(String key) {
        try {
            // Trimming lets " #1976D2 " parse; a stored value that is not a string or not a
            // parsable colour, such as "red-ish", lands in the catch and gives the default.
            return Color.parseColor(SpManager.getInstance().get(key, DEFAULT).trim());
        } catch (Exception e) {
            return Color.parseColor(DEFAULT);
        }
    }
}
