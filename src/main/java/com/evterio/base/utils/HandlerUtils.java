/*
 * Posts and removes runnables on one shared main-thread handler; removal matches only the same
 * runnable instance.
 */
package com.evterio.base.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelay(Runnable r, long delayMillis) {
        HANDLER.postDelayed(r, delayMillis);
    }

    public static void clearRunnable(Runnable r) {
        HANDLER.removeCallbacks(r);
    }
}
