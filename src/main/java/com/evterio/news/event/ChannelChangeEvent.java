/*
 * Carries a tab position that HomeMainFragment reloads at, along with a changed flag that this
 * code does not read.
 */
package com.evterio.news.event;

public class ChannelChangeEvent {
    public int position;
    public boolean changed;
}
