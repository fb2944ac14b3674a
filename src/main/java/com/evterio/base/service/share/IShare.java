/*
 * Share contract: listeners are added, then share() runs from an activity with a ShareInfo;
 * IShareListener reports start, success, error or cancel, and IActionListener reports copy.
 */
package com.evterio.base.service.share;

import android.app.Activity;

public interface IShare {
    void addShareListener(IShareListener listener);

    void addActionListener(IActionListener listener);

    void share(Activity activity, ShareInfo info);

    enum Platform { WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, COPY }

    interface IShareListener {
        void start(Platform platform);

        void onSuccess(Platform platform, ShareInfo info);

        void onError();

        void onCancel();
    }

    interface IActionListener {
        void copy();
    }
}
