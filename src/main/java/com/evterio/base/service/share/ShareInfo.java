/*
 * Public share fields: image, title, description, link path and two visibility flags.
 */
package com.evterio.base.service.share;

public class ShareInfo {
    public String imgUrl;
    public boolean copyShow;
    public boolean reportShow;
    public String title;
    public String description;
    public String pathUrl;
}
