/*
 * Listens for DownloadManager completions and opens the package installer for the download whose
 * id matches the one saved under DOWNLOAD_ID_KEY. One static receiver is held at a time, because
 * registering always unregisters the previous one first.
 */
package com.evterio.base.utils.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.evterio.base.manager.sp.SpManager;

/** Opens the installer when the download saved under DOWNLOAD_ID_KEY completes. */
public class DownloadApk {
    private static BroadcastReceiver receiver;

    public static void registerBroadcast(Context context) {
        unregisterBroadcast(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The default is -1 when the broadcast has no id, and the stored default is 0 when
                // nothing was saved; neither case opens the installer.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                long saved = SpManager.getInstance().get("DOWNLOAD_ID_KEY", 0L);
                if (id < 0 || id != saved) {
                    return;
                }
                // This is null when the download did not finish successfully, and then no
                // installer starts.
                Uri uri = ((DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(id);
                if (uri == null) {
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK is needed because ctx may not be an activity; the read grant lets the
                // installer open the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ctx.startActivity(install);
            }
        };
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public static void unregisterBroadcast(Context context) {
        if (receiver == null) {
            return;
        }
        try {
            // Unregistering with a different context, or one that was never registered, throws
            // IllegalArgumentException; the field is cleared anyway.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        receiver = null;
    }
}
