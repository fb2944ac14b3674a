package com.evterio.news.page.tv;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.evterio.base.RippleApi;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.news.R;
import com.quadanor.xinjiang.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import cn.jzvd.JZVideoPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchTvFragmentTest {
    FragmentActivity a;
    WatchTvFragment f;
    PlayService service;
    ViewPager pager;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        service = Backend.bindPlayService();
        RippleApi.getInstance().setPlayService(service);
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        for (String s : new String[]{"xwgb", "jtgb"})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://live.news.example/fm/" + s + "/live.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 10));
    }

    void open(int type) throws Exception {
        a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        f = WatchTvFragment.newInstance(type);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        pager = f.getView().findViewById(R.id.pager);
        assertTrue(Backend.idleUntil(() -> pager.getAdapter().getCount() == 3));
        idle(1500);
    }

    void idle(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void show(boolean shown) {
        if (shown) a.getSupportFragmentManager().beginTransaction().show(f).commitNow();
        else a.getSupportFragmentManager().beginTransaction().hide(f).commitNow();
    }

    // Job TV: first channel loaded but not played; a chosen channel starts a second later only while shown; showing again replays it.
    @Test
    public void tvLoadsFirstAndAutoPlaysOnlyWhileShown() throws Exception {
        open(0);
        VideoPlayerStandard player = f.getView().findViewById(R.id.viewPalyer);
        assertEquals("http://live.news.example/tv/xjws/index.m3u8", player.getCurrentUrl());
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        show(false);
        pager.setCurrentItem(2);
        idle(1500);
        assertEquals("http://live.news.example/tv/jjsh/index.m3u8", player.getCurrentUrl());
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        show(true);
        idle(1500);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        pager.setCurrentItem(1);
        idle(500);
        assertEquals("http://live.news.example/tv/xwzh/index.m3u8", player.getCurrentUrl());
        assertNotEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        idle(700);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
    }

    int icon() {
        return shadowOf(((ImageView) f.getView().findViewById(R.id.playIcon)).getDrawable()).getCreatedFromResId();
    }

    // Job radio: a chosen station plays its radioUrl as Music with the stop icon; the icon pauses/resumes; an empty URL pauses; showing again replays.
    @Test
    public void radioPlaysPausesAndReplays() throws Exception {
        open(1);
        assertNull(service.getPlayingMusic());
        pager.setCurrentItem(1);
        idle(500);
        assertEquals("fm2 交通广播 http://live.news.example/fm/jtgb/live.mp3", service.getPlayingMusic().getId() + " "
                + service.getPlayingMusic().getTitle() + " " + service.getPlayingMusic().getPath());
        assertTrue(service.isPlaying());
        assertEquals(R.drawable.tele_icon_stop, icon());
        f.getView().findViewById(R.id.playIcon).performClick();
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.tele_icon_start, icon());
        f.getView().findViewById(R.id.playIcon).performClick();
        assertTrue(service.isPlaying());
        show(false);
        service.pause();
        show(true);
        assertTrue(service.isPlaying());
        pager.setCurrentItem(2);
        idle(500);
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.tele_icon_start, icon());
    }
}
