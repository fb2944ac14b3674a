/*
 * Fetches one page of posts for a label and passes the result to a NoticeListener. queryPost4page
 * builds the JSON body and posts it through DefaultHttpManager. The callback parses the reply into
 * a LabelNoteListResult. A zero code leads to onSuccess and any other outcome leads to onError.
 * Both callbacks carry the requested page number so the caller can tell pages apart.
 */
package com.evterio.discovery.page.notice;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.discovery.model.LabelNoteListResult;
import com.evterio.discovery.network.Api;

import java.util.ArrayList;

public class NoticeListApi {

    /**
     * Holds the posts of the most recent successful page. Each success replaces this list rather
     * than extending it.
     */
    private ArrayList<PostModel> showModelList;

    private String id;

    private NoticeListener listener;

    public NoticeListApi(String id) {
        this.id = id;
        showModelList = new ArrayList<>();
    }

    public void queryPost4page(final int pageNo) {
        String url = Api.queryPost4page();
        JSONObject params = new JSONObject();
        params.put("currentPage", pageNo);
        // Requests ten posts per page.
        params.put("pageNum", 10);
        params.put("labelId", id);
        JSONObject sortParam = new JSONObject();
        sortParam.put("isTop", -1);
        sortParam.put("utime_Long", -1);
        params.put("sort", sortParam);
        JSONObject conditionParam = new JSONObject();
        conditionParam.put("isCache", "yes");
        conditionParam.put("status", 1);
        params.put("conditionParam", conditionParam);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(),
                new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.d("TAG", "api/xy/app/v1/queryPostByModuleId: " + response);
                LabelNoteListResult result = JSON.parseObject(response, LabelNoteListResult.class);
                // A null parse result, or any code other than zero, goes down the same error path
                // as a network failure.
                if (result != null && result.getCode() == 0) {
                    // The list passed to the listener on the previous success is emptied before
                    // the field is pointed at this page's data.
                    showModelList.clear();
                    showModelList = result.getData();
                    handleSuccess(pageNo);
                } else {
                    handleError(pageNo);
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", String.valueOf(t.getMessage()));
                t.printStackTrace();
                // Transport failures are reported through the same onError path as a bad code,
                // with the same page number.
                handleError(pageNo);
            }
        });
    }


    private void handleError(int pageNo) {
        // With no listener set, results are dropped.
        if (listener != null)
            listener.onError(pageNo);
    }


    private void handleSuccess(int pageNo) {
        if (listener != null)
            listener.onSuccess(pageNo, showModelList);
    }


    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }


    public interface NoticeListener {
        void onSuccess(int pageNo, ArrayList<PostModel> showModelList);
        void onError(int pageNo);
    }
}
