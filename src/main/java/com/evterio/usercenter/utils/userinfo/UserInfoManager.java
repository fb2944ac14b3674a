/*
 * Saves the signed-in user's profile one field at a time. saveUserInfo walks a fixed list of
 * twelve keys. It stores identity as an int and every other field as a string. clearUserInfo
 * writes null over the same keys. The getters read values back, with "" as the default for strings
 * and 0 for identity.
 */
package com.evterio.usercenter.utils.userinfo;

import com.evterio.base.manager.sp.SpManager;

import java.util.Map;

/** The signed-in user, kept in SpManager under "user_" keys. */
public class UserInfoManager {
    /**
     * Field names from the login reply; the same list drives both save and clear, so a new field
     * needs an entry here plus a getter.
     */
    private static final String[] KEYS = {"userId", "headpic", "nickName", "email", "sex", "birthday", "phone",
            "desc", "sinaLoginInfo", "wxLoginInfo", "qqLoginInfo", "identity"};

    /** Stores the user fields of a login answer (e.g. a fastjson JSONObject). */
    public static void saveUserInfo(Map<String, Object> user) {
        for (String k : KEYS) {
            Object v = user.get(k);
            // identity is parsed to an int, so "2" and 2 both store 2, and a missing value stores
            // 0. A value that is not a number throws NumberFormatException part-way through, with
            // the earlier keys already written.
            if ("identity".equals(k)) {
                SpManager.getInstance().setCommit("user_identity", v == null ? 0 : Integer.parseInt(String.valueOf(v)));
            } else {
                // A missing field stores null, which overwrites any value left by a previous user.
                SpManager.getInstance().setCommit("user_" + k, v == null ? null : String.valueOf(v));
            }
        }
    }

    public static void clearUserInfo() {
        for (String k : KEYS) {
            SpManager.getInstance().setCommit("user_" + k, null);
        }
    }

    private static String get(String key) {
        // An absent key reads as the empty string.
        return SpManager.getInstance().get("user_" + key, "");
    }

    public static String getUserId() { return get("userId"); }

    public static String getHeadpic() { return get("headpic"); }

    public static String getNickName() { return get("nickName"); }

    public static String getEmail() { return get("email"); }

    public static String getSex() { return get("sex"); }

    public static String getBirthday() { return get("birthday"); }

    public static String getPhone() { return get("phone"); }

    public static String getDesc() { return get("desc"); }

    public static String getSinaLoginInfo() { return get("sinaLoginInfo"); }

    public static String getWXLoginInfo() { return get("wxLoginInfo"); }

    public static String getQQLoginInfo() { return get("qqLoginInfo"); }

    public static int getIdentity() {
        return SpManager.getInstance().get("user_identity", 0);
    }
}
