/*
 * Converts dp to pixels with the system density, rounding to nearest by adding 0.5 before
 * truncation: 1.5dp at density 3 gives 5px.
 */
package com.evterio.base.utils;

import android.content.Context;
import android.content.res.Resources;

public class DPUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
