/*
 * Public fields describing one share for logging, plus helpers that map numeric types and share
 * platforms to strings.
 */
package com.evterio.base.service.log;

import com.evterio.base.service.share.IShare;

public class StatisticsInfo {
    public String docId;
    public String source;
    public String userId;
    public String docCompanyId;
    public String docType;
    public String title;
    public String type;
    public String pageId;
    public String docUserId;
    public String userName;
    public String shareChannel;

    /**
     * Only -4 maps to "special"; every other value, including 0, gives "news".
     */
    public static String getDocType(int type) {
        switch (type) {
            case -4: return "special";
            default: return "news";
        }
    }

    public static String getShareChannel(IShare.Platform platform) {
        // null gives ""; COPY reaches the default branch and gives "copy".
        if (platform == null) {
            return "";
        }
        switch (platform) {
            case WEIXIN: return "wechat";
            case WEIXIN_CIRCLE: return "moments";
            case QQ: return "qq";
            case QZONE: return "qzone";
            case SINA: return "weibo";
            default: return "copy";
        }
    }
}
