/*
 * Video player view that adds one optional listener to its base player. Each state hook runs the
 * base behaviour first, then reports preparing, playing, error or auto completion to the listener.
 */
package com.evterio.base.ui.player;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

public class VideoPlayerStandard extends JZVideoPlayerStandard {

    public interface PlayLisenter {
        void onStartPlay();

        void onError();

        void onPlay();

        void onComplete();
    }

    /**
     * Null until setPlayLisenter; every hook checks it, so the player also works with no listener.
     */
    private PlayLisenter playLisenter;

    public VideoPlayerStandard(Context context) {
        super(context);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayLisenter(PlayLisenter playLisenter) {
        this.playLisenter = playLisenter;
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (playLisenter != null) {
            // Preparing is reported as onStartPlay, before playback actually begins.
            playLisenter.onStartPlay();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (playLisenter != null) {
            playLisenter.onPlay();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (playLisenter != null) {
            playLisenter.onError();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (playLisenter != null) {
            playLisenter.onComplete();
        }
    }
}
