// Stand-in for Tencent X5 QbSdk: no X5 core exists here, so pages use the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public static boolean downloadWithoutWifi;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5);
    }

    public static void setDownloadWithoutWifi(boolean b) {
        downloadWithoutWifi = b;
    }

    public static boolean isTbsCoreInited() {
        return false;
    }

    public static void initX5Environment(Context context, PreInitCallback cb) {
        if (cb == null) {
            return;
        }
        cb.onCoreInitFinished();
        cb.onViewInitFinished(false);
    }
}
