// Stand-in for AMap's AMapLocationClient: error code 12 without location permission; otherwise the
// platform's last known location (code 13 when there is none), with province/city/district from Geocoder.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener l) {
        listener = l;
    }

    public void startLocation() {
        final Handler main = new Handler(Looper.getMainLooper());
        final boolean allowed = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Delivers one location per startLocation call, whereas AMap's client by default keeps
        // locating at an interval until it is stopped.
        new Thread(() -> {
            final AMapLocation loc = allowed ? locate() : error(12);
            main.post(() -> {
                if (listener != null) {
                    listener.onLocationChanged(loc);
                }
            });
        }).start();
    }

    private AMapLocation error(int code) {
        AMapLocation l = new AMapLocation("amap");
        l.errorCode = code;
        return l;
    }

    @SuppressWarnings("MissingPermission")
    private AMapLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            for (String p : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        }
        if (best == null) {
            return error(13);
        }
        AMapLocation r = new AMapLocation(best.getProvider());
        r.set(best);
        try {
            List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address a = list.get(0);
                r.province = s(a.getAdminArea());
                r.city = s(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
                r.district = s(a.getSubLocality());
            }
        } catch (Exception ignored) {
        }
        return r;
    }

    private static String s(String v) {
        return v == null ? "" : v;
    }
}
