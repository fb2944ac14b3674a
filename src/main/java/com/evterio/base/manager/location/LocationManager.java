package com.evterio.base.manager.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

/** One location fix through the AMap client; the result (with its error code) goes to onLocationSuccess. */
public class LocationManager {
    public static void getGDLocationInfo(Context context, final GdLocationInfoListener listener) {
        AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(loc -> {
            if (loc == null) {
                listener.onLocationFail(-1);
            } else {
                listener.onLocationSuccess(loc);
            }
        });
        client.startLocation();
    }
}
