/*
 * Fetches the channel list of one type and hands it to a single listener. tvPlusQueryPage() sends
 * the type as a string parameter, and fastjson parses the reply. Only a code of 0 yields a list,
 * converted to LiveInfoModel items. A non-zero code, a malformed body and a transport error all
 * end in the same listener call, so callers must treat a null list as the failure case.
 */
package com.evterio.news.page.tv.tab;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.network.Api;

import java.util.Collections;
import java.util.List;

/** Channels of one type (0 TV, 1 radio); a failure delivers null. */
public class TvNewListApi {
    /**
     * Only one listener is held; setting another replaces it, and with none set the results are
     * dropped.
     */
    private MastNoteListener listener;

    public interface MastNoteListener {
        void onSuccess(List<LiveInfoModel> list);
    }

    public void setListener(MastNoteListener listener) {
        this.listener = listener;
    }

    public void tvPlusQueryPage(int type) {
        DefaultHttpManager.getInstance().callForStringData(1, Api.tvPlusQueryPage(),
                Collections.singletonMap("type", String.valueOf(type)), new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String response) {
                        List<LiveInfoModel> list = null;
                        try {
                            JSONObject r = JSON.parseObject(response);
                            if (r.getIntValue("code") == 0) {
                                // If the code is 0 but the data array is missing, getJSONArray
                                // returns null and toJavaList throws. The catch below takes that
                                // exception, and list stays null.
                                list = r.getJSONArray("data").toJavaList(LiveInfoModel.class);
                            }
                        } catch (RuntimeException ignored) {
                        }
                        // deliver runs after the try, so a parse that fails part-way still reaches
                        // the listener.
                        deliver(list);
                    }

                    @Override
                    public void onResponseError(Throwable e) {
                        deliver(null);
                    }
                });
    }

    /**
     * Shared exit for success and failure; the null check lets a request finish with no listener
     * attached.
     */
    private void deliver(List<LiveInfoModel> list) {
        if (listener != null) {
            listener.onSuccess(list);
        }
    }
}
