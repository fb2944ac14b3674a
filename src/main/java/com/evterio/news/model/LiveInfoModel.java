/*
 * Plain bean for a live entry: an id, a name and three URL strings for video, thumbnail and radio,
 * each with a getter and setter that do no checks.
 */
package com.evterio.news.model;

public class LiveInfoModel {
    /**
     * The field keeps its leading underscore, which is why its accessors are get_id and set_id.
     */
    private String _id;
    private String name;
    private String videoUrl;
    private String thumbUrl;
    private String radioUrl;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getRadioUrl() {
        return radioUrl;
    }

    public void setRadioUrl(String radioUrl) {
        this.radioUrl = radioUrl;
    }
}
