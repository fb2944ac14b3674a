package com.evterio.news.model;

public class LiveInfoModel {
    public String _id, name, videoUrl, thumbUrl, radioUrl;
    public String get_id() { return _id; }
    public String getName() { return name; }
    public String getVideoUrl() { return videoUrl; }
    public String getThumbUrl() { return thumbUrl; }
    public String getRadioUrl() { return radioUrl; }
}
