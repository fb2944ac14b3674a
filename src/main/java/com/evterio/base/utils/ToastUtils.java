/*
 * Shows a short toast using the context from RippleApi and does nothing when there is none.
 */
package com.evterio.base.utils;

import android.content.Context;
import android.widget.Toast;

import com.evterio.base.RippleApi;

public class ToastUtils {
    public static void show(String msg) {
        Context c = RippleApi.getInstance().getContext();
        if (c != null) {
            Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
