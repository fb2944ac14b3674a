/*
 * Requests one page of a module's labels through Api.get, asking for 10 rows, and hands the parsed
 * list and its page number to the listener.
 */
package com.evterio.discovery.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.LabelModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Pages the labels of a module, 10 a page; a failure reports a null list. */
public class LabelApi {

    public interface ModuleListener {
        void onSuccess(int page, List<LabelModel> list);
    }

    /**
     * Only one listener is held: setting another replaces it, and with none set the reply is
     * parsed and then dropped.
     */
    private ModuleListener listener;

    public void setListener(ModuleListener listener) {
        this.listener = listener;
    }

    public void queryAppModule4page(String moduleName, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("moduleName", moduleName);
        params.put("page", String.valueOf(page));
        params.put("rows", "10");
        Api.get(Api.queryAppModule4page(), params, response -> {
            JSONObject result = JSON.parseObject(response);
            // A failed request passes null, which parses to a null result; that case and any
            // non-zero code both leave data null.
            JSONArray data = result == null || result.getIntValue("code") != 0 ? null : result.getJSONArray("data");
            if (listener != null) {
                // The listener gets either a new ArrayList of labels or null, so onSuccess also
                // reports failures; check for null before use.
                listener.onSuccess(page, data == null ? null : new ArrayList<>(data.toJavaList(LabelModel.class)));
            }
        });
    }
}
