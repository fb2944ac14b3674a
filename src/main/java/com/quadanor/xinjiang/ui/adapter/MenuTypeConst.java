/*
 * String codes compared with a bottom menu's component code; the pager adapter checks XW and WD.
 */
package com.quadanor.xinjiang.ui.adapter;

public class MenuTypeConst {
    /**
     * 新闻组件
     */
    public final static String COMPONENT_XW = "XW";
    /**
     * 通用组件
     */
    public final static String COMPONENT_COMMON = "COMMON";
    /**
     * 我的组件
     */
    public final static String COMPONENT_WD = "WD";
}
