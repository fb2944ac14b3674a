/*
 * Turns three user actions into named analytics events through the shared track helper. Each event
 * carries exactly two properties in one JSONObject.
 */
package com.quadanor.lingchuan.service.sensors;

import com.evterio.base.service.sensorsdata.ISensors;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsImpl implements ISensors {

    @Override
    public void clickFindColumn(String column, String name) {
        track("clickFindColumn", "column", column, "name", name);
    }

    @Override
    public void clickRecommendColumn(String text, int position) {
        track("clickRecommendColumn", "text", text, "position", position);
    }

    @Override
    public void search(String word, int count) {
        track("search", "keyword", word, "count", count);
    }

    /**
     * Puts both key/value pairs into one JSONObject and sends it under event. If building the
     * object throws JSONException, the event is dropped without any report.
     */
    private void track(String event, String k1, Object v1, String k2, Object v2) {
        try {
            SensorsDataAPI.sharedInstance().track(event, new JSONObject().put(k1, v1).put(k2, v2));
        } catch (JSONException ignored) {
        }
    }
}
