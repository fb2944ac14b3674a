/*
 * Checks the server for a newer build and offers an update dialog when one exists; the download
 * itself is queued only when downFile is called. CheckUpdateVersion parses the reply, compares its
 * versionCode with the installed one, and keeps the reply's url in apkUrl for downFile. The
 * dialog's positive button only calls the listener set through setCheckSDPermissionListener.
 * downFile stores the DownloadManager id under DOWNLOAD_ID_KEY, and DownloadApk's receiver matches
 * that id when the download completes.
 */
package com.evterio.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.manager.sp.SpManager;
import com.quadanor.lingchuan.network.Api;

/** Asks the server for the latest version; a newer one offers an update, downloaded by DownloadManager. */
public class onAirUpdateVersion {
    public interface checkSDPermissionListener {
        void toCheck();
    }

    private final Activity activity;
    private checkSDPermissionListener listener;
    /**
     * Null until a reply reports a newer version, so downFile does nothing before a successful
     * check.
     */
    private String apkUrl;

    public onAirUpdateVersion(Activity activity) {
        this.activity = activity;
    }

    public void setCheckSDPermissionListener(checkSDPermissionListener l) {
        listener = l;
    }

    /**
     * showLatest only decides whether an up-to-date result is toasted; a failed request shows
     * nothing either way.
     */
    public void CheckUpdateVersion(final boolean showLatest) {
        DefaultHttpManager.getInstance().callForStringData(3, Api.queryLatestVersion(), null, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                JSONObject data = null;
                try {
                    JSONObject o = JSON.parseObject(response);
                    // Only code 0 counts as a valid reply; a parse error is swallowed and leaves
                    // data null, which ends the handler quietly.
                    if (o != null && o.getIntValue("code") == 0) {
                        data = o.getJSONObject("data");
                    }
                } catch (Exception ignored) {
                }
                // No dialog is built for an activity that is already finishing.
                if (data == null || activity.isFinishing()) {
                    return;
                }
                // Example: server versionCode 12 against installed 11 shows the dialog, while 11
                // against 11 only toasts when showLatest is true.
                if (data.getIntValue("versionCode") > currentVersion()) {
                    apkUrl = data.getString("url");
                    new AlertDialog.Builder(activity).setTitle("发现新版本 " + data.getString("versionName"))
                            .setMessage(data.getString("desc"))
                            .setPositiveButton("立即更新", (d, w) -> {
                                // Without a listener the button just closes the dialog and nothing
                                // is downloaded.
                                if (listener != null) {
                                    listener.toCheck();
                                }
                            })
                            .setNegativeButton("以后再说", null).show();
                } else if (showLatest) {
                    ToastUtils.show("已是最新版本");
                }
            }

            @Override
            public void onResponseError(Throwable e) {
            }
        });
    }

    private int currentVersion() {
        try {
            // If the package info cannot be read, this returns 0, so any positive server
            // versionCode counts as newer.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public void downFile() {
        if (apkUrl == null) {
            return;
        }
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(apkUrl));
        req.setTitle("新版本下载");
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        req.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        // The id from enqueue is what the completion broadcast carries, so it is saved for
        // DownloadApk to compare.
        long id = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(req);
        SpManager.getInstance().set("DOWNLOAD_ID_KEY", id);
    }
}
