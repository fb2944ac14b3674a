/*
 * Robolectric tests of the person-topic page. open() launches it through Router with extras for
 * topic t2 and the person's name, bio and description. It then builds the activity from the
 * started intent, waits until the list holds two rows and lays the list out. Tests check the
 * header and tabs, follow and like through EventBus and backend state, and the fragment count
 * after recreation. Only followAndLikeEvents registers this test on the bus, and it unregisters at
 * its end.
 */
package com.evterio.news.page.persontopic;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.event.*;
import com.evterio.base.router.Router;
import com.evterio.news.R;
import com.evterio.news.page.list.CommonListFragmentTest;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;
import com.quadanor.xinjiang.testing.Backend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonTopicDetailsActivityTest {
    Activity act;
    /**
     * Kept so that the page can be recreated as on rotation.
     */
    ActivityController<PersonTopicDetailsActivity> ctl;
    RecyclerView rv;
    /**
     * The last AttentionEvent delivered to on().
     */
    AttentionEvent got;

    @Subscribe
    public void on(AttentionEvent e) {
        got = e;
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    void open(String bio) throws Exception {
        Bundle b = new Bundle();
        b.putString("TOPIC_ID", "t2");
        b.putString("TOPIC_USER_NAME", "热依拉·买买提");
        b.putString("TOPIC_USER_BIO", bio);
        b.putString("TOPIC_USER_DES", "自治区劳动模范");
        Router.launchPersonTopicDetailsActivity(RuntimeEnvironment.getApplication(), b);
        ctl = Robolectric.buildActivity(PersonTopicDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        act = ctl.get();
        // rv is assigned inside the condition because the list view may not exist until loading is
        // done.
        assertTrue(Backend.idleUntil(() -> (rv = act.findViewById(R.id.recyclerView)) != null && rv.getAdapter().getItemCount() == 2));
        // Layout creates the child views that tests read through getChildAt.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test // person page: header from extras, tabs 最新报道 (the person's documents) and 人物简介, back closes
    public void personPage() throws Exception {
        open("阿克苏乡村教师");
        assertEquals("热依拉·买买提", text(act.getWindow().getDecorView(), R.id.tv_person_name));
        assertEquals("阿克苏乡村教师", text(act.getWindow().getDecorView(), R.id.tv_person_desc));
        ViewPager pager = act.findViewById(R.id.pager);
        assertEquals("最新报道", pager.getAdapter().getPageTitle(0));
        // Row 0 of 最新报道 is a short-video row.
        assertEquals("天山天池雪景美如画", text(rv.getChildAt(0).findViewById(R.id.item_shortVideoView), R.id.title));
        pager.setCurrentItem(1);
        assertTrue(Backend.idleUntil(() -> pager.getCurrentItem() == 1));
        assertEquals("人物简介", pager.getAdapter().getPageTitle(1));
        assertTrue(CommonListFragmentTest.texts(pager).contains("|自治区劳动模范|"));
        act.findViewById(R.id.leftButton).performClick();
        assertTrue(act.isFinishing());
        open("");
        // An empty bio hides the description line.
        assertEquals(View.GONE, act.findViewById(R.id.tv_person_desc).getVisibility());
    }

    @Test // short video: follow posts AttentionEvent, which sets the follow state of that author's rows; a like plays the like animation
    public void followAndLikeEvents() throws Exception {
        open("");
        EventBus.getDefault().register(this);
        UserInfoManager.saveUserInfo(Collections.singletonMap("userId", "u1"));
        View a4 = rv.getChildAt(0);
        a4.findViewById(R.id.follow).performClick();
        assertTrue(Backend.idleUntil(() -> got != null));
        // Joined as userId then status: author mn2 with status yes.
        assertEquals("mn2yes", got.userId + got.status);
        assertTrue(Backend.state("news_follows").matches(".*mn2.*u1.*"));
        // A hand-posted event for mn3 must set the follow text of row 1, whose author is mn3.
        AttentionEvent e = new AttentionEvent();
        e.userId = "mn3";
        e.status = "yes";
        EventBus.getDefault().post(e);
        // Layout again so that row 1 shows the state after the event.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("已关注", text(rv.getChildAt(1), R.id.follow));
        View anim = act.findViewById(R.id.like_anim);
        assertEquals(View.GONE, anim.getVisibility());
        a4.findViewById(R.id.like).performClick();
        // The like animation has run once its view's alpha reaches 0.
        assertTrue(Backend.idleUntil(() -> anim.getAlpha() == 0));
        assertTrue(Backend.state("news_likes").matches(".*a4.*u1.*"));
        EventBus.getDefault().unregister(this);
    }

    @Test // a recreated page (rotation) holds one person page with one tab set
    public void recreatedPageHoldsOnePage() throws Exception {
        open("");
        ctl.recreate();
        Fragment page = ctl.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // After recreate there must be one person fragment and, within it, one tab set.
        assertEquals(1, ctl.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PersonTopicDetailsFragment).count());
        assertEquals(1, page.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof PersonTopicHomeFragment).count());
    }
}
