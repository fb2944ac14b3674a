/*
 * Registers the device with the push agent when init runs and keeps the outcome in deviceToken:
 * the token on success, null on failure.
 */
package com.quadanor.lingchuan.service.push;

import com.evterio.base.RippleApi;
import com.evterio.base.service.push.IPush;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class PushImpl implements IPush {
    /**
     * Stays null until onSuccess runs, and onFailure sets it back to null.
     */
    public String deviceToken;

    @Override
    public void init() {
        PushAgent.getInstance(RippleApi.getInstance().getContext()).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                deviceToken = token;
            }

            @Override
            public void onFailure(String code, String message) {
                deviceToken = null;
            }
        });
    }
}
