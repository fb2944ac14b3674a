// Stand-in for the UMeng common/analytics SDK: init records that it ran.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean inited;

    public static void init(Context context, String key, String ch, int deviceType, String pushSecret) {
        inited = true;
    }
}
