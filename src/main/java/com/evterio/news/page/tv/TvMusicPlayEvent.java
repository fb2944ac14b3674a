/*
 * Public-field holder for music to play: id, title, url, image and two flags.
 */
package com.evterio.news.page.tv;

public class TvMusicPlayEvent {
    public String id;
    public String title;
    public String url;
    public String image;
    public boolean hasShow;
    public boolean startPlay;
}
