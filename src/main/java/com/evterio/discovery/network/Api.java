/*
 * Builds discovery endpoint addresses under OnAirConsts.SERVER_URL and wraps DefaultHttpManager
 * calls so that every outcome reaches a single Reply. get sends query parameters, getById sends
 * one id through get, and post sends a JSON body. Both paths use callback, which passes the body
 * on success and null on an error.
 */
package com.evterio.discovery.network;

import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;

import java.util.Collections;
import java.util.Map;

public class Api {
    /**
     * Example: "likePost" becomes SERVER_URL followed by "api/discovery/likePost", so SERVER_URL
     * needs its trailing slash.
     */
    private static String url(String name) {
        return OnAirConsts.SERVER_URL + "api/discovery/" + name;
    }

    public static String queryAppModule4page() { return url("queryAppModule4page"); }
    public static String queryAppLabelById() { return url("queryAppLabelById"); }
    public static String queryPost4page() { return url("queryPost4page"); }
    public static String querySupportNumBatch() { return url("querySupportNumBatch"); }
    public static String queryPostById() { return url("queryPostById"); }
    public static String likePost() { return url("likePost"); }

    /** Gets the reply body, or null on a failure. */
    public interface Reply {
        void on(String response);
    }

    public static void get(String url, Map<String, String> params, Reply reply) {
        DefaultHttpManager.getInstance().callForStringData(1, url, params, callback(reply));
    }

    /**
     * The id goes into an immutable one-entry map, so no other parameter can be added through this
     * path.
     */
    public static void getById(String url, String id, Reply reply) {
        get(url, Collections.singletonMap("id", id), reply);
    }

    public static void post(String url, String json, Reply reply) {
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, json, callback(reply));
    }

    /**
     * Reply never sees the Throwable; callers detect failure only by a null response, and an empty
     * successful body is passed on as it is.
     */
    private static DefaultHttpCallback<String> callback(Reply reply) {
        return new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                reply.on(response);
            }

            @Override
            public void onResponseError(Throwable e) {
                reply.on(null);
            }
        };
    }
}
