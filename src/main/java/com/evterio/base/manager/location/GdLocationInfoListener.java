/*
 * Gets one AMap location result, or a failure code such as -1.
 */
package com.evterio.base.manager.location;

import com.amap.api.location.AMapLocation;

public interface GdLocationInfoListener {
    void onLocationSuccess(AMapLocation aMapLocation);

    void onLocationFail(int code);
}
