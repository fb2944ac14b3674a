package com.evterio.base.umeng.analytics;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

public class UMengAnalyticsApi {
    public static final String APP_KEY = "5c8f3a2b61f564f1e7000a9d";

    public static void initUmengSDK(Application app) {
        UMConfigure.init(app, APP_KEY, "official", UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
