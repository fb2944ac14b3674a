/*
 * Contract for reading the logged-in user's profile, login state and roles, refreshing the
 * profile, querying speak permission through CallBack, and logging out.
 */
package com.evterio.base.service.userdata;

public interface IUserData {
    boolean isLogined();

    String getUserId();

    String getUserHead();

    String getNickName();

    String getEmail();

    String getSex();

    String getBirthday();

    String getPhoneNum();

    String getDesc();

    String getSinaLoginInfo();

    String getWXLoginInfo();

    String getQQLoginInfo();

    void updateUserInfo();

    int getIdentity();

    String getClueLevel();

    String getLevel();

    boolean isAdmin();

    void querySpeakStatus(CallBack callBack);

    void loginOut();
}
