/*
 * Plain holder for a track: id, playable path and title. PlayService refuses one whose path is
 * null or empty.
 */
package com.evterio.base.musicplay;

public class Music {
    private String id;
    private String path;
    private String title;

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
