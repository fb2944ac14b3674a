/*
 * Sends follow or unfollow requests for one media number. The constructor fills a JSON body with
 * the media number and company ids, and each call adds the signed-in user's id before posting.
 * Results reach the optional listener through focusStatus, focusFail or cancelFocusFail. With no
 * user logged in, nothing is sent and the listener is told through a Handler post that login is
 * needed.
 */
package com.evterio.news.network;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.ToastUtils;

/** Follows / unfollows a media number for the signed-in user; the listener hears back asynchronously. */
public class MediaNumberApi {
    /**
     * One body per instance, reused across calls; userId is overwritten on each send, so every
     * request carries the current user.
     */
    private final JSONObject body = new JSONObject();
    private DataListener listener;

    public MediaNumberApi(String mediaNumId, String companyId) {
        body.put("mediaNumId", mediaNumId);
        body.put("companyId", companyId);
    }

    public void setDataListener(DataListener listener) {
        this.listener = listener;
    }

    public void addFocus() {
        send(Api.followMediaNumber(), true);
    }

    public void cancelFocus() {
        send(Api.cancelFollowMediaNumber(), false);
    }

    private void send(String url, boolean add) {
        IUserData user = IService.getService(IUserData.class);
        if (user == null || !user.isLogined()) {
            // Posting instead of calling directly makes the listener fire after addFocus or
            // cancelFocus returns, as a network reply would; new Handler() needs a Looper on the
            // calling thread.
            new Handler().post(() -> {
                if (listener != null) {
                    // needLogin is true and isFocus is the opposite of the requested action, i.e.
                    // the state before it: addFocus reports false, cancelFocus reports true.
                    listener.focusStatus(true, !add);
                }
            });
            return;
        }
        body.put("userId", user.getUserId());
        DefaultHttpManager.getInstance().postJsonStringForData(1, url, body.toJSONString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                JSONObject data = JSON.parseObject(response).getJSONObject("data");
                if (data == null) {
                    onResponseError(null);
                } else if (listener != null) {
                    // Followed only when the reply's isFollow equals "yes" exactly; any other
                    // value or a missing key counts as not followed.
                    listener.focusStatus(false, "yes".equals(data.getString("isFollow")));
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                // The failure callback follows the action that was sent: a follow picks focusFail,
                // an unfollow picks cancelFocusFail.
                if (listener != null && add) {
                    listener.focusFail();
                } else if (listener != null) {
                    listener.cancelFocusFail();
                }
            }
        });
    }

    /** A failed follow or unfollow shows 操作失败 unless the listener says otherwise. */
    public interface DataListener {
        void focusStatus(boolean needLogin, boolean isFocus);

        /**
         * Default failure toast; cancelFocusFail delegates here, so overriding focusFail alone
         * changes both.
         */
        default void focusFail() {
            ToastUtils.show("操作失败");
        }

        default void cancelFocusFail() {
            focusFail();
        }
    }
}
