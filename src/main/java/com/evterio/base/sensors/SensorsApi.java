/*
 * Starts the analytics SDK with SERVER_URL + "sa" as its endpoint; the later sharedInstance() call
 * needs this first one.
 */
package com.evterio.base.sensors;

import android.app.Application;

import com.evterio.base.onair.OnAirConsts;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class SensorsApi {
    public static void initSensorsDataSDK(Application app) {
        SensorsDataAPI.sharedInstance(app, OnAirConsts.SERVER_URL + "sa");
        SensorsDataAPI.sharedInstance().enableAutoTrack();
    }
}
