/*
 * Reports share actions: addActionLogByShare serializes the StatisticsInfo to JSON and posts it to
 * the addActionLog endpoint. Both callbacks are empty, so neither success nor failure reaches the
 * caller.
 */
package com.quadanor.lingchuan.service.log;

import com.alibaba.fastjson.JSON;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.log.StatisticsInfo;

public class LogImpl implements ILog {
    @Override
    public void addActionLogByShare(StatisticsInfo info) {
        DefaultHttpManager.getInstance().postJsonStringForData(2, OnAirConsts.SERVER_URL + "api/base/addActionLog",
                JSON.toJSONString(info), new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String response) {
                    }

                    @Override
                    public void onResponseError(Throwable e) {
                    }
                });
    }
}
