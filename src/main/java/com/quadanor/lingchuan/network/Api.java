/*
 * Builds app endpoint URLs as the shared server base plus "api/app/" plus the endpoint name, so
 * queryConfig gives SERVER_URL + "api/app/queryConfig".
 */
package com.quadanor.lingchuan.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {
    /**
     * Adds no slash of its own, so SERVER_URL must already end with one.
     */
    private static String url(String name) {
        return OnAirConsts.SERVER_URL + "api/app/" + name;
    }

    public static String queryConfig() { return url("queryConfig"); }

    public static String queryMenusBaseInfoByProductId() { return url("queryMenusBaseInfoByProductId"); }

    public static String queryMenuColumns() { return url("queryMenuColumns"); }

    public static String queryLatestVersion() { return url("queryLatestVersion"); }
}
