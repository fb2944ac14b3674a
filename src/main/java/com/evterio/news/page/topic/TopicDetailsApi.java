/*
 * Fetches one topic's details by id from one of two endpoints and hands the parsed data, or null,
 * to a listener.
 */
package com.evterio.news.page.topic;

import com.alibaba.fastjson.JSON;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.news.model.TopicDetailsModel;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.network.Api;

import java.util.HashMap;
import java.util.Map;

public class TopicDetailsApi {
    private String pId;


    /**
     * This constructor leaves pId null, so the request is sent with a null id.
     */
    public TopicDetailsApi() {

    }

    public TopicDetailsApi(String pId) {
        this.pId = pId;
    }


    public void queryTopicContent(boolean isTopic, TopicContentListener listener) {
        // The flag picks the topic endpoint when true and the other content endpoint when false.
        String url = isTopic ? Api.getTopicContent() : Api.getWordMarkContent();

        Map<String, String> params = new HashMap<>(1);
        params.put("id", pId);
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                TopicDetailsModel model = JSON.parseObject(response, TopicDetailsModel.class);
                if (null != listener) {
                    // A response that does not parse to a model reaches the listener as null, the
                    // same as a failure.
                    listener.getTopicDetails(model != null ? model.getData() : null);
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                if (null != listener) {
                    // Errors are passed on as null, so callers handle a failure and a missing
                    // model in one branch.
                    listener.getTopicDetails(null);
                }
            }
        });
    }

    public interface TopicContentListener {
        void getTopicDetails(TopicInfoModel model);
    }

}
