/*
 * Keeps read article ids in one comma-terminated string in SpManager.
 */
package com.evterio.base.utils;

import android.text.TextUtils;

import com.evterio.base.manager.sp.SpManager;

/** Ids of read articles, kept in SpManager under SCAN_DOC_IDS. */
public class ScanUtils {
    private static final String KEY = "SCAN_DOC_IDS";
    private static final ScanUtils INSTANCE = new ScanUtils();

    public static ScanUtils getInstance() {
        return INSTANCE;
    }

    public boolean isScan(String docid) {
        // A leading comma is added so every id sits between commas: stored "a,b," becomes ",a,b,"
        // and "a" matches only as ",a,". An empty id always counts as unread.
        return !TextUtils.isEmpty(docid) && ("," + SpManager.getInstance().get(KEY, "")).contains("," + docid + ",");
    }

    public void addScan(String docid) {
        if (!TextUtils.isEmpty(docid) && !isScan(docid)) {
            SpManager.getInstance().set(KEY, SpManager.getInstance().get(KEY, "") + docid + ",");
        }
    }
}
