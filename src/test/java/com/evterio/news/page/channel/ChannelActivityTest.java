/*
 * Robolectric tests of the channel editing screen, run against the fake Backend, which serves the
 * channel lists and records saved state. setUp starts the backend and registers this test on the
 * default EventBus. It then waits for the home page to load, taps "+", and builds ChannelActivity
 * from the intent that tap started. Finally it waits until both grids show their starting names.
 * Each test then taps grid items, the mode button or Back, and checks three things: the grid text,
 * the "channel_subscribed" state and the ChannelChangeEvent caught by on(). tearDown unregisters,
 * so later tests never deliver events into an old instance.
 */
package com.evterio.news.page.channel;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.news.R;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;
import com.quadanor.xinjiang.testing.Backend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {
    /**
     * Tests that need different backend answers reassign this by rebuilding the activity from
     * open.
     */
    ChannelActivity a;
    GridView mine, others;
    /**
     * The last ChannelChangeEvent delivered through on(); it stays null until the activity posts
     * one.
     */
    ChannelChangeEvent event;
    /**
     * Kept so that tests can rebuild ChannelActivity with the same extras the home page sent.
     */
    Intent open;

    @Subscribe
    public void on(ChannelChangeEvent e) {
        event = e;
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Registration comes before any activity starts, so the event posted when ChannelActivity
        // closes is caught.
        EventBus.getDefault().register(this);
        Activity home = Backend.home().get();
        // idleUntil returns whether its condition came true in time, so assertTrue fails setup if
        // the home page never shows 文旅.
        assertTrue(Backend.idleUntil(() -> Backend.find(home, "文旅") != null));
        Backend.click(home, "+");
        // getNextStartedActivity takes the intent off the queue of started activities, so it can
        // be read only once.
        open = shadowOf(home).getNextStartedActivity();
        a = Robolectric.buildActivity(ChannelActivity.class, open).setup().get();
        mine = a.findViewById(R.id.userGridView);
        others = a.findViewById(R.id.quyuGridView);
        // The names are joined with no separator: mine holds 推荐,本地,时政,文旅 and others holds
        // 电视,广播,便民,体育,教育, and the tests assert changes against this baseline.
        assertTrue(Backend.idleUntil(() -> names(mine).equals("推荐本地时政文旅") && names(others).equals("电视广播便民体育教育")));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Measures and lays out the whole window at 1080x1920 so the GridView creates its child views;
     * without this getChildAt would return null. It joins the text of visible children only, then
     * strips " ×", so the text is the same in delete mode. A grid with no adapter yields "".
     */
    String names(GridView g) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder b = new StringBuilder();
        for (int p = 0; g.getAdapter() != null && p < g.getCount(); p++) {
            View v = g.getChildAt(p);
            if (v != null && v.getVisibility() == View.VISIBLE) b.append(((TextView) v.findViewById(R.id.text_item)).getText());
        }
        return b.toString().replace(" ×", "");
    }

    /**
     * Lays the grid out first so that child p exists, then clicks it with p as both position and
     * id.
     */
    void tap(GridView g, int p) {
        names(g);
        g.performItemClick(g.getChildAt(p), p, p);
    }

    // Adding needs login; once logged in a tap flies a channel into mine, and a tap on mine saves, posts its position and closes.
    @Test
    public void addNeedsLoginThenTapOnMineSavesAndSelects() throws Exception {
        // Logged out, the tap below must hit the login guard and leave mine unchanged.
        UserInfoManager.clearUserInfo();
        // Index 3 of others is 体育.
        tap(others, 3);
        assertEquals("请先登录～", ShadowToast.getTextOfLatestToast());
        assertEquals("推荐本地时政文旅", names(mine));
        UserInfoManager.saveUserInfo(Collections.singletonMap("userId", "u1"));
        tap(others, 3);
        // After login the same tap moves 体育 to the end of mine; the wait covers the move, which
        // does not finish at once.
        assertTrue(Backend.idleUntil(() -> names(mine).equals("推荐本地时政文旅体育") && names(others).equals("电视广播便民教育")));
        // 体育 now sits at index 4 of mine, and that index comes back as event.position.
        tap(mine, 4);
        assertTrue(Backend.idleUntil(() -> a.isFinishing()));
        // The saved map is keyed by menu m1, and c8 joins the four existing ids because 体育 was
        // added.
        assertTrue(Backend.state("channel_subscribed").contains("{\"m1\":[\"c1\",\"c2\",\"c3\",\"c7\",\"c8\"]}"));
        assertEquals(4, event.position);
    }

    // In delete mode a tap moves mine to the others; Back saves {menuId, columnList}, posts the event and closes.
    @Test
    public void deleteModeThenBackSavesAndPosts() throws Exception {
        a.findViewById(R.id.switch_mode).performClick();
        assertEquals("完成", ((TextView) a.findViewById(R.id.switch_mode)).getText().toString());
        // Index 1 of mine is 本地 (c2), which moves to the end of others.
        tap(mine, 1);
        assertEquals("推荐时政文旅", names(mine));
        assertTrue(names(others).endsWith("本地"));
        a.onBackPressed();
        assertTrue(Backend.idleUntil(() -> a.isFinishing()));
        assertTrue(Backend.state("channel_subscribed").contains("{\"m1\":[\"c1\",\"c3\",\"c7\"]}"));
        // Closing with Back reports position -1, not a tapped index.
        assertEquals(-1, event.position);
    }

    // A long press picks one of mine up and moving it reorders mine; closing saves the new order.
    @Test
    public void longPressDragReordersMine() throws Exception {
        names(mine);
        // Calls the long-click listener directly to pick up item 0 (推荐) and start the drag.
        mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(0), 0, 0);
        View target = mine.getChildAt(2);
        // The centre of item 2 (时政) is the drop point for the move and up events.
        float x = target.getLeft() + target.getWidth() / 2f, y = target.getTop() + target.getHeight() / 2f;
        mine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        mine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Dropping 推荐 at index 2 shifts 本地 and 时政 one place left.
        assertEquals("本地时政推荐文旅", names(mine));
        a.onBackPressed();
        assertTrue(Backend.idleUntil(() -> a.isFinishing()));
        assertTrue(Backend.state("channel_subscribed").contains("{\"m1\":[\"c2\",\"c3\",\"c1\",\"c7\"]}"));
    }

    // The edit button, tapped before the channels load or after their request failed, leaves the page as it is.
    @Test
    public void editBeforeChannelsLoadLeavesPage() throws Exception {
        // A null answer makes the request for all columns fail.
        Backend.answer("getAllSubscribeColumn", null);
        a = Robolectric.buildActivity(ChannelActivity.class, open).setup().get();
        TextView edit = a.findViewById(R.id.switch_mode);
        edit.performClick();
        // The condition is never true, so this only lets pending work run for the given time; the
        // result is ignored.
        Backend.idleUntil(() -> false, 500);
        edit.performClick();
        assertEquals("排序删除", edit.getText().toString());
    }

    // In a fresh run whose server holds none of mine (all removed before), an added channel joins mine and is saved.
    @Test
    public void addToEmptyMineSaves() throws Exception {
        // Clears the moved list held by RippleApi so that mine starts only from the server's empty
        // answer.
        RippleApi.getInstance().setMovedList(null);
        Backend.answer("querySubscribeMenuColumn", "{\"code\":0,\"data\":[]}");
        a = Robolectric.buildActivity(ChannelActivity.class, open).setup().get();
        mine = a.findViewById(R.id.userGridView);
        others = a.findViewById(R.id.quyuGridView);
        assertTrue(Backend.idleUntil(() -> names(others).startsWith("推荐本地")));
        UserInfoManager.saveUserInfo(Collections.singletonMap("userId", "u1"));
        tap(others, 0);
        assertTrue(Backend.idleUntil(() -> names(mine).equals("推荐")));
        a.onBackPressed();
        assertTrue(Backend.idleUntil(() -> a.isFinishing()));
        assertTrue(Backend.state("channel_subscribed").contains("{\"m1\":[\"c1\"]}"));
    }
}
