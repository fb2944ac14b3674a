package com.evterio.news.page.tv;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evterio.base.RippleApi;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.news.R;
import com.quadanor.xinjiang.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.jzvd.JZVideoPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchTvFragmentTest {
    Activity home;
    PlayService service;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        home = Backend.home().get();
        service = RippleApi.getInstance().getPlayService();
        assertTrue(Backend.idleUntil(() -> Backend.find(home, "经济生活") != null && Backend.find(home, "交通广播") != null));
        idle(1500);
    }

    void idle(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The view with that id that shows on the 视听 page (the TV page has no audio control, the radio page no player). */
    <V extends View> V shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return (V) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    // The first channel waits unplayed until 视听 is first shown, then plays a second later; a tapped channel starts a second later.
    @Test
    public void tvPlaysOnFirstVisitAndTappedChannel() throws Exception {
        VideoPlayerStandard player = shown(home.getWindow().getDecorView(), R.id.viewPalyer);
        assertEquals("http://live.news.example/tv/xjws/index.m3u8", player.getCurrentUrl());
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        Backend.click(home, "视听");
        idle(1500);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        Backend.click(home, "经济生活");
        idle(500);
        assertEquals("http://live.news.example/tv/jjsh/index.m3u8", player.getCurrentUrl());
        assertNotEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        idle(700);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
    }

    int icon() {
        return shadowOf(((ImageView) shown(home.getWindow().getDecorView(), R.id.playIcon)).getDrawable()).getCreatedFromResId();
    }

    // A tapped station plays its radioUrl with the stop icon; the icon pauses/resumes; showing the column again replays; an empty URL pauses.
    @Test
    public void radioPlaysPausesAndReplays() throws Exception {
        Backend.click(home, "视听");
        assertNull(service.getPlayingMusic());
        Backend.click(home, "广播");
        Backend.click(home, "交通广播");
        idle(500);
        assertEquals("交通广播 http://live.news.example/fm/jtgb/live.mp3", service.getPlayingMusic().getTitle() + " " + service.getPlayingMusic().getPath());
        assertTrue(service.isPlaying());
        assertEquals(R.drawable.tele_icon_stop, icon());
        shown(home.getWindow().getDecorView(), R.id.playIcon).performClick();
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.tele_icon_start, icon());
        shown(home.getWindow().getDecorView(), R.id.playIcon).performClick();
        assertTrue(service.isPlaying());
        Backend.click(home, "电视");
        assertFalse(service.isPlaying());
        Backend.click(home, "广播");
        assertTrue(service.isPlaying());
        Backend.click(home, "音乐广播（停播检修）");
        idle(500);
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.tele_icon_start, icon());
    }

    // A stop tap while a station plays before PlayService is bound shows the start icon (no crash).
    @Test
    public void stopBeforeServiceBound() throws Exception {
        RippleApi.getInstance().setPlayService(null);
        Backend.click(home, "视听");
        Backend.click(home, "广播");
        assertEquals(R.drawable.tele_icon_stop, icon());
        shown(home.getWindow().getDecorView(), R.id.playIcon).performClick();
        assertEquals(R.drawable.tele_icon_start, icon());
    }
}
