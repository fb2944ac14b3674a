/*
 * Fixed app constants; SERVER_URL comes from the "server.address" system property when set, and it
 * must end with a slash.
 */
package com.evterio.base.onair;

public class OnAirConsts {
    public static final String SERVER_URL = System.getProperty("server.address", "http://127.0.0.1:8098/");
    public static final String APP_NAME = "新疆";
    public static final String APP_CODE = "xinjiang";
    public static final String COMPANY_ID = "xj001";
    public static final String COMPANY_NAME = "新疆融媒";
    public static final String BUGLY_APP_ID = "0000000000";
}
