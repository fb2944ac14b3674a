/*
 * Plain bean for one bottom menu entry: an id, a display name and a nested component that holds
 * only a code string.
 */
package com.quadanor.lingchuan.model;

public class BottomMenuInfo {
    private String menuId;
    private String name;
    private ComponentBean component;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ComponentBean getComponent() {
        return component;
    }

    public void setComponent(ComponentBean component) {
        this.component = component;
    }

    /**
     * Static, so an instance can be created without an outer BottomMenuInfo, as bean-style JSON
     * binding needs.
     */
    public static class ComponentBean {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
