package com.quadanor.lingchuan.model;

public class BottomMenuInfo {
    private String menuId, name;
    private ComponentBean component;

    public String getMenuId() { return menuId; }
    public void setMenuId(String v) { menuId = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public ComponentBean getComponent() { return component; }
    public void setComponent(ComponentBean v) { component = v; }

    public static class ComponentBean {
        private String code;

        public String getCode() { return code; }
        public void setCode(String v) { code = v; }
    }
}
