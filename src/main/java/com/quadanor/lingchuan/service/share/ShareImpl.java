/*
 * Shows a list dialog of share targets built from the parallel PLATFORMS and NAMES arrays. The
 * tapped item goes either to the action listener's copy or to the share SDK, and start, success,
 * error and cancel are reported to the share listener. Both listeners are captured when share is
 * called, so a listener set later does not affect a dialog that is already open.
 */
package com.quadanor.lingchuan.service.share;

import android.app.Activity;
import android.app.AlertDialog;

import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.share.umeng.UMengShareApi;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share panel: the platforms and, when copyShow, 复制链接. Closing it without a choice is a cancel.
 */
public class ShareImpl implements IShare {
    /**
     * Indexes line up with NAMES: dialog item i is PLATFORMS[i], and NAMES has one extra trailing
     * entry for the copy item.
     */
    private static final Platform[] PLATFORMS = {Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.QQ, Platform.QZONE, Platform.SINA};
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博", "复制链接"};
    private IShareListener shareListener;
    private IActionListener actionListener;

    @Override
    public void addShareListener(IShareListener listener) {
        shareListener = listener;
    }

    @Override
    public void addActionListener(IActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void share(final Activity activity, final ShareInfo info) {
        final IShareListener sl = shareListener;
        final IActionListener al = actionListener;
        // Example: with copyShow the dialog lists all 6 names; otherwise it lists only the first
        // 5, which drops the copy entry.
        String[] items = new String[info.copyShow ? NAMES.length : PLATFORMS.length];
        System.arraycopy(NAMES, 0, items, 0, items.length);
        // A one-element array lets the click lambda set it and the dismiss listener read it, so a
        // dismiss after any item tap does not also report a cancel.
        final boolean[] chosen = {false};
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(items, (d, which) -> {
            chosen[0] = true;
            // Index 5, one past the last platform, can only be the copy entry, which exists only
            // when copyShow added it.
            if (which == PLATFORMS.length) {
                if (al != null) {
                    al.copy();
                }
                return;
            }
            Platform p = PLATFORMS[which];
            if (sl != null) {
                sl.start(p);
            }
            // SHARE_MEDIA.valueOf needs each Platform constant's name to match a SHARE_MEDIA
            // constant exactly, or it throws IllegalArgumentException.
            UMengShareApi.getInstance().share(activity, SHARE_MEDIA.valueOf(p.name()), info.title, info.description,
                    info.imgUrl, info.pathUrl, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA m) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA m) {
                            if (sl != null) {
                                sl.onSuccess(p, info);
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA m, Throwable t) {
                            if (sl != null) {
                                sl.onError();
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA m) {
                            if (sl != null) {
                                sl.onCancel();
                            }
                        }
                    });
        }).setNegativeButton("取消", null).setOnDismissListener(d -> {
            if (!chosen[0] && sl != null) {
                sl.onCancel();
            }
        }).show();
    }
}
