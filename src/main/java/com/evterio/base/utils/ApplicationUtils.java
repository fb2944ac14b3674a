/*
 * Reads the telephony device id behind a permission check and returns an empty string whenever it
 * cannot.
 */
package com.evterio.base.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

public class ApplicationUtils {

    /** Device id when READ_PHONE_STATE is granted, else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                // A null id and any exception during the lookup both give an empty string, so
                // callers never receive null.
                return id == null ? "" : id;
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
