/*
 * Loads one page of road-condition posts, fills in their like counts, and then hands the page to a
 * single NoteListener. queryPost4page posts a JSON query for 10 posts of the road-condition type
 * with status 1. On success, handleSuccess stores the posts and their ids in fields, queryLikeNum
 * asks a batch endpoint for the counts of those ids, and setLikeCount writes them into the stored
 * posts. showModels and noteIds are overwritten with each page that arrives, so they always
 * describe the page received most recently. Failures are also reported through onSuccess, with
 * null models when the post query itself fails.
 */
package com.evterio.discovery.page.roadcondition;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.ModuleTypeManger;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.discovery.model.PostsResult;
import com.evterio.discovery.network.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadConditionApi {

    public void queryPost4page(final int pageNo) {
        String url = Api.queryPost4page();
        JSONObject jsonObject = new JSONObject();

        // pageNum is the page size (10 posts) and currentPage is the page number passed in by the
        // caller.
        jsonObject.put("pageNum", 10);
        jsonObject.put("currentPage", pageNo);

        JSONObject sort = new JSONObject();
        sort.put("isTop", -1);
        sort.put("utime_Long", -1);
        jsonObject.put("sort", sort);

        JSONObject conditionParam = new JSONObject();
        // Restricts results to posts of the module type that ModuleTypeManger resolves for this
        // label, with status 1.
        conditionParam.put("type", ModuleTypeManger.getWordType("路况贴"));
        conditionParam.put("isCache", "yes");
        conditionParam.put("status", 1);

        jsonObject.put("conditionParam", conditionParam);

        Log.d("http", "params: " + jsonObject.toString());

        DefaultHttpManager httpManager = DefaultHttpManager.getInstance();

        httpManager.postJsonStringForData(2,
                url,
                jsonObject.toString(), new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        Log.d("TAG", "queryAppModule4page: " + data);
                        PostsResult postsResult = JSON.parseObject(data, PostsResult.class);
                        // A null parse result or a non-zero code is reported like a network error:
                        // onSuccess with null models, which the fragment treats as a page with no
                        // data.
                        if (postsResult != null && postsResult.getCode() == 0) {
                            handleSuccess(pageNo, postsResult.getData());
                        } else {
                            if (listener != null) {
                                listener.onSuccess(pageNo, null);
                            }
                        }
                    }

                    @Override
                    public void onResponseError(Throwable exception) {
                        Log.e("TAG", exception.getMessage());
                        exception.printStackTrace();
                        if (listener != null) {
                            listener.onSuccess(pageNo, null);
                        }
                    }
                });
    }


    /**
     * Results of the latest page. showModels is the list handed to the listener, and noteIds holds
     * the same posts' ids in the same order, so index i in one matches index i in the other.
     */
    private ArrayList<PostModel> showModels;
    private ArrayList<String> noteIds;

    private void handleSuccess(int pageNo, ArrayList<PostModel> models) {
        // Both fields are reset for every page. With null or empty models, showModels stays an
        // empty list and noteIds stays empty.
        showModels = new ArrayList<>();
        noteIds = new ArrayList<>();
        if (models != null && models.size() > 0) {
            for (PostModel model : models) {
                noteIds.add(model.getPostId());
            }
            // showModels is the very list that arrived, so like counts written later change the
            // list the listener receives.
            showModels = models;
        }
        // With no ids, the page is reported at once and the like query is skipped.
        if (noteIds.size() == 0) {
            if (listener != null) {
                listener.onSuccess(pageNo, showModels);
                return;
            }
        }
        // models is passed along, but queryLikeNum reads the ids from noteIds.
        this.queryLikeNum(pageNo, models);
    }

    private void queryLikeNum(final int pageNo, ArrayList<PostModel> models) {
        String url = Api.querySupportNumBatch();
        Map<String, String> params = new HashMap<>();
        // For example, the ids a, b and c are sent as "a,b,c".
        params.put("beCountIds", buildIds());
        params.put("token", "TOKEN");

        DefaultHttpManager.getInstance().callForStringData(1,
                url,
                params,
                new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        Log.d("TAG", "querySupportNumBatch data:" + data);
                        JSONObject jsonObject = JSON.parseObject(data);
                        if (jsonObject != null) {
                            int code = jsonObject.getInteger("code");
                            // Counts are applied only when code is 0; otherwise the posts keep the
                            // like counts the post list delivered.
                            if (code == 0) {
                                JSONObject ret = jsonObject.getJSONObject("data");
                                setLikeCount(ret);
                            }
                        } else {
                            Log.e("TAG", "query pv uv failed ");
                        }
                        // The listener is called whether or not counts were applied, so a failed
                        // like query still shows the page.
                        if (listener != null) {
                            listener.onSuccess(pageNo, showModels);
                        }
                    }

                    @Override
                    public void onResponseError(Throwable error) {
                        Log.e("TAG", "querySupportNumBatch error:" + error.getMessage());
                        if (listener != null) {
                            // On a network error the page is still delivered, with its original
                            // like counts.
                            listener.onSuccess(pageNo, showModels);
                        }
                    }
                });

    }

    /**
     * data maps post id to like count. Each id in noteIds is looked up, and the count is written
     * into the post at the same index of showModels. A post whose id data lacks keeps the count
     * the post list delivered.
     */
    public void setLikeCount(JSONObject data) {
        if (noteIds != null && noteIds.size() > 0) {
            for (int i = 0; i < noteIds.size(); i++) {
                Integer likenum = data.getInteger(noteIds.get(i));
                if (likenum != null) {
                    // Index i is valid in showModels because noteIds was built from that same
                    // list, in order.
                    PostModel model = showModels.get(i);
                    model.setLikeNum(likenum);
                    showModels.set(i, model);
                }
            }
        }
    }

    // Comma-separated ids; the trailing comma is cut off at the end
    private String buildIds() {
        StringBuilder ids = new StringBuilder();
        if (!(noteIds == null || noteIds.size() <= 0)) {
            for (String id : noteIds) {
                ids.append(id);
                ids.append(",");
            }
        } else {
            // With no ids, a lone comma is appended so that the cut below gives "" (substring(0,
            // 0)) instead of failing with an end index of -1.
            ids.append(",");
        }
        // For example, ids [a, b] build "a,b," (length 4), and substring(0, 3) gives "a,b".
        return ids.toString().substring(0, ids.toString().length() - 1);
    }


    /**
     * Receives each finished page; models may be null or empty when nothing was loaded.
     */
    public interface NoteListener {
        void onSuccess(int pageNo, List<PostModel> models);
    }

    public void setListener(NoteListener listener) {
        this.listener = listener;
    }

    /**
     * There is one listener per instance, and it should be set before queryPost4page, because
     * responses that arrive with no listener set are not delivered.
     */
    private NoteListener listener;

}
