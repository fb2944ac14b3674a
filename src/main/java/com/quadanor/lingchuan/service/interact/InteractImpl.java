/*
 * Implements the interaction counter: addOneCount turns the SupportInfo into a JSON object, adds
 * the count and posts it to the addOneCount endpoint. The callback gets true and the returned
 * count when the reply code is 0. Any other code, a body that parses to null, or a transport error
 * gives false and 0.
 */
package com.quadanor.lingchuan.service.interact;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportInfo;

public class InteractImpl implements IInteract {
    @Override
    public void addOneCount(SupportInfo info, int count, CountCallback callback) {
        // JSON.toJSON turns a bean into a JSONObject, which is what makes this cast hold.
        JSONObject body = (JSONObject) JSON.toJSON(info);
        body.put("count", count);
        DefaultHttpManager.getInstance().postJsonStringForData(2, OnAirConsts.SERVER_URL + "api/base/addOneCount",
                body.toJSONString(), new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String response) {
                        JSONObject r = JSON.parseObject(response);
                        boolean ok = r != null && r.getIntValue("code") == 0;
                        // A null callback is allowed; the request is still sent and its result is
                        // not used.
                        if (callback != null) {
                            callback.onResult(ok, ok ? r.getJSONObject("data").getIntValue("count") : 0);
                        }
                    }

                    @Override
                    public void onResponseError(Throwable e) {
                        if (callback != null) {
                            callback.onResult(false, 0);
                        }
                    }
                });
    }
}
