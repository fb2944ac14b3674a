/*
 * Public-field holder for a video to play, like the music event but without an id.
 */
package com.evterio.news.page.tv;

public class TvVideoPlayEvent {
    public String title;
    public String url;
    public String image;
    public boolean hasShow;
    public boolean startPlay;
}
