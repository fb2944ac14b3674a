package com.evterio.base.musicplay;

/** Posted by PlayService whenever it plays, pauses or stops: what it holds and whether it plays. */
public class PlayStateEvent {
    public Music music;
    public boolean playing;
}
