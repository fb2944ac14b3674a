/*
 * Posts a JSON body of docid and userId to the likeArticle endpoint and hands the reply's data
 * object to the caller's listener. A reply that parses but has no data object takes the same error
 * path as a failed request.
 */
package com.evterio.news.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.utils.ToastUtils;

/** Likes or un-likes an article for a user; the reply's data (likeNum, isLike) goes to the listener, a failure shows a toast. */
public class LikeApi {

    /**
     * Private constructor, so the class is used only through its static like method.
     */
    private LikeApi() {
    }

    public static void like(String docId, String userId, DataListener listener) {
        JSONObject body = new JSONObject();
        body.put("docid", docId);
        body.put("userId", userId);
        DefaultHttpManager.getInstance().postJsonStringForData(1, Api.likeArticle(), body.toJSONString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                JSONObject data = JSON.parseObject(response).getJSONObject("data");
                if (data == null) {
                    // A reply without a data object is treated like a network failure, so the user
                    // sees the same toast.
                    onResponseError(null);
                } else {
                    // The listener is called without a null check, so callers must pass one.
                    listener.liked(data);
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                ToastUtils.show("操作失败");
            }
        });
    }

    public interface DataListener {
        void liked(JSONObject data);
    }
}
