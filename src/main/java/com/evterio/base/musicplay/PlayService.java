/*
 * Bound service that plays one track at a time with a fresh MediaPlayer and announces each state
 * change as a PlayStateEvent on the default EventBus. play() tears down any previous player, then
 * prepares asynchronously; playing records what the user wants, and prepared records whether the
 * player may be started. pause(), playPause() and stop() keep those two flags in step with the
 * player.
 */
package com.evterio.base.musicplay;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

/** Bound service playing one Music path with MediaPlayer; each play, pause and stop posts a PlayStateEvent. */
public class PlayService extends Service {
    private MediaPlayer player;
    private Music music;
    private boolean prepared;
    private boolean playing;

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    public void play(Music m) {
        // Always stops first, so a call posts a stopped event before the new playing one, and an
        // invalid track leaves nothing playing.
        stop();
        if (m == null || TextUtils.isEmpty(m.getPath())) {
            return;
        }
        music = m;
        playing = true;
        postState();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            // Skips the start if pause() ran while preparing.
            if (playing) {
                mp.start();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            // Returning true marks the error handled, so MediaPlayer does not also report
            // completion.
            return true;
        });
        try {
            player.setDataSource(m.getPath());
            player.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    public void pause() {
        playing = false;
        // The prepared check keeps pause() off a player that is null or still preparing.
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        postState();
    }

    public void playPause() {
        if (playing) {
            pause();
        } else if (player != null) {
            playing = true;
            if (prepared) {
                player.start();
            }
            postState();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playing = false;
        music = null;
        postState();
    }

    private void postState() {
        PlayStateEvent event = new PlayStateEvent();
        event.music = music;
        event.playing = playing;
        EventBus.getDefault().post(event);
    }

    public boolean isPlaying() {
        return playing;
    }

    public Music getPlayingMusic() {
        return music;
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
