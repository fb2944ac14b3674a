// Stand-in for the UMeng push SDK: no push channel exists here, so registration answers onFailure.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback cb) {
        if (cb != null) {
            cb.onFailure("-1", "no push service");
        }
    }
}
