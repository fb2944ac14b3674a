// Stand-in for the Sensors Analytics SDK entry point (com.sensorsdata.analytics.android.sdk.SensorsDataAPI):
// nothing is sent or tracked automatically; track() records events in EVENTS as "name props".
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SensorsDataAPI {
    public static final List<String> EVENTS = new ArrayList<>();
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance(Context context, String serverUrl) {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void enableAutoTrack() {
    }

    public void track(String eventName, JSONObject properties) {
        EVENTS.add(eventName + " " + properties);
    }
}
