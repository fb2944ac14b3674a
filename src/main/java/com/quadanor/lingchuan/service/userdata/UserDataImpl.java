/*
 * Answers questions about the current user for the IUserData service, mostly by reading values
 * kept by UserInfoManager. A user counts as logged in whenever the stored user id is non-empty.
 * Otherwise getUserId hands out a device-based id, which is cached in the singleton.
 * querySpeakStatus asks the server for the user's fan record and turns its status into a yes/no
 * callback. loginOut clears the stored info through UserInfoManager.
 */
package com.quadanor.lingchuan.service.userdata;

import android.text.TextUtils;

import com.evterio.base.RippleApi;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.CallBack;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.ApplicationUtils;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;
import com.evterio.usercenter.widget.timeselector.Utils.TextUtil;
import com.quadanor.lingchuan.model.UserInfoResult;

import java.util.HashMap;
import java.util.Map;

public class UserDataImpl implements IUserData {

    /**
     * Fallback id for users who are not logged in. It stays empty until getUserId first needs it,
     * then is reused for the life of this instance.
     */
    private String DEFAULT_USERID = "";

    private UserDataImpl() {

    }

    public static UserDataImpl getInstance() {
        return UserDataImpl.UserDataImplHolder.INSTANCE;
    }

    @Override
    public boolean isLogined() {
        return !TextUtils.isEmpty(UserInfoManager.getUserId());
    }

    @Override
    public String getUserId() {
        // A stored user id always wins over the cached fallback, even if the fallback was built
        // earlier.
        if (isLogined()) {
            return UserInfoManager.getUserId();
        }
        if (TextUtils.isEmpty(DEFAULT_USERID)) {
            // Makes up to five reads of the IMEI, and the first non-empty one wins. If all five
            // are empty, the last pass builds an id from a fixed prefix and the current time in
            // milliseconds. That id is held only in this field, so it can differ from one process
            // start to the next.
            for (int i = 0; i < 5; i++) {
                DEFAULT_USERID = ApplicationUtils.getImei(RippleApi.getInstance().getContext());
                if (!TextUtil.isEmpty(DEFAULT_USERID)) {
                    break;
                }
                if (i == 4) {
                    DEFAULT_USERID="maanshan"+System.currentTimeMillis();
                }
            }
        }
        return DEFAULT_USERID;
    }

    @Override
    public String getUserHead() {
        return UserInfoManager.getHeadpic();
    }

    @Override
    public String getNickName() {
        return UserInfoManager.getNickName();
    }

    @Override
    public String getEmail() {
        return UserInfoManager.getEmail();
    }

    @Override
    public String getSex() {
        return UserInfoManager.getSex();
    }

    @Override
    public String getBirthday() {
        return UserInfoManager.getBirthday();
    }


    @Override
    public String getPhoneNum() {
        return UserInfoManager.getPhone();
    }

    @Override
    public String getDesc() {
        return UserInfoManager.getDesc();
    }

    @Override
    public String getSinaLoginInfo() {
        return UserInfoManager.getSinaLoginInfo();
    }

    @Override
    public String getWXLoginInfo() {
        return UserInfoManager.getWXLoginInfo();
    }

    @Override
    public String getQQLoginInfo() {
        return UserInfoManager.getQQLoginInfo();
    }

    @Override
    public void updateUserInfo() {
    }

    @Override
    public int getIdentity() {
        return UserInfoManager.getIdentity();
    }

    /**
     * These three return fixed values rather than anything stored.
     */
    @Override
    public String getClueLevel() {
        return null;
    }

    @Override
    public String getLevel() {
        return null;
    }

    @Override
    public boolean isAdmin() {
        return false;
    }


    private static class UserDataImplHolder {
        public static final UserDataImpl INSTANCE = new UserDataImpl();
    }

    @Override
    public void querySpeakStatus(CallBack callBack) {
        String url = CommonApi.queryFansById();
        Map<String, String> params = new HashMap<>();
        // The id comes from whatever IUserData the service registry returns, not directly from
        // this instance.
        params.put("id", IService.getService(IUserData.class).getUserId());

        DefaultHttpManager.getInstance().callForJsonData(1, url, params,
                new DefaultHttpCallback<UserInfoResult>() {
                    @Override
                    public void onResponseError(Throwable e) {
                        // A failed query reports that the user may not speak.
                        if (callBack != null) {
                            callBack.status(false);
                        }
                    }

                    @Override
                    public void handleResponse(UserInfoResult userInfoResult) {
                        // A null result or a non-zero code is dropped silently, and the callback
                        // is not invoked at all.
                        if (userInfoResult == null || userInfoResult.getCode() != 0) {
                            return;
                        }
                        if (callBack != null && userInfoResult.getData() != null) {
                            // Status 1 yields true and any other status yields false. When data is
                            // missing, the callback is not invoked.
                            callBack.status(userInfoResult.getData().getStatus() == 1);
                        }
                    }
                });
    }

    @Override
    public void loginOut() {
        UserInfoManager.clearUserInfo();
    }

}
