/*
 * Robolectric tests of the topic page. open() launches it through TopicDetailActivity.launch,
 * either as a topic with tabs or as a plain list, and builds it from the started intent. list()
 * waits until the RecyclerView holds an exact row count and lays it out. Tests check the tabs and
 * strip, rows, error state and recreation. They also check how a like on a detail opened from a
 * row reaches that row when the page resumes through back().
 */
package com.evterio.news.page.topic;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.ViewCountApi;
import com.evterio.base.RippleApi;
import com.evterio.news.R;
import com.evterio.news.page.detail.NewsDetailActivity;
import com.evterio.news.page.list.CommonListAdapter;
import com.evterio.news.page.list.CommonListFragmentTest;
import com.evterio.news.page.persontopic.TopicListFragment;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;
import com.quadanor.xinjiang.testing.Backend;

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
public class TopicDetailActivityTest {
    ActivityController<TopicDetailActivity> ctl;
    Activity act;

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * isTopic picks the page type: true shows tabbed sub-topics, false shows one list.
     */
    void open(String id, boolean isTopic) {
        TopicDetailActivity.launch(RuntimeEnvironment.getApplication(), id, "专题", "", "", isTopic);
        ctl = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        act = ctl.get();
    }

    /**
     * The one-element array lets the condition assign the view. The count must equal rows exactly,
     * and layout then binds the children.
     */
    RecyclerView list(int rows) throws Exception {
        RecyclerView[] rv = {null};
        assertTrue(Backend.idleUntil(() -> (rv[0] = act.findViewById(R.id.recyclerView)) != null && rv[0].getAdapter().getItemCount() == rows));
        rv[0].measure(1080, 1920);
        rv[0].layout(0, 0, 1080, 1920);
        return rv[0];
    }

    @Test // a topic shows 全部 plus one tab per sub-topic, the strip shown, 全部 listing the topic's documents, each row showing its title
    public void topicShowsAllAndSubTabs() throws Exception {
        open("t1", true);
        RecyclerView rv = list(5);
        for (int i = 0; i < 5; i++) {
            String title = ((CommonListAdapter) rv.getAdapter()).getModels().get(i).getArticlesListInfo().getTitle();
            // The bound row must show the title held by its model.
            assertNotNull(title, Backend.find(rv.findViewHolderForAdapterPosition(i).itemView, title));
        }
        ViewPager pager = act.findViewById(R.id.pager);
        // Three pages: 全部 plus two sub-topics.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("会议报道", pager.getAdapter().getPageTitle(1));
        assertEquals(View.VISIBLE, act.findViewById(R.id.indecatorLayoutMain).getVisibility());
        assertTrue(CommonListFragmentTest.texts(act.findViewById(R.id.indecatorLayout)).contains("全部|会议报道|代表风采|"));
    }

    @Test // only 全部: strip hidden; a non-topic shows one release-content list; a failing page 1 shows the net error
    public void singleTabNonTopicAndFailure() throws Exception {
        open("t2", true);
        list(2);
        assertEquals(1, ((ViewPager) act.findViewById(R.id.pager)).getAdapter().getCount());
        // With only 全部, the tab strip is hidden.
        assertEquals(View.GONE, act.findViewById(R.id.indecatorLayoutMain).getVisibility());
        open("w1", false);
        assertTrue(CommonListFragmentTest.texts(list(2)).contains("乡村振兴：和田"));
        // A plain list has no pager.
        assertNull(act.findViewById(R.id.pager));
        // The id zz makes page 1 fail.
        open("zz", true);
        assertTrue(Backend.idleUntil(() -> act.findViewById(R.id.net_error_view) != null && act.findViewById(R.id.net_error_view).isShown()));
    }

    @Test // a like on the detail opened from a row updates that row on return, only for the same doc and tab
    public void likeOnDetailUpdatesRowOnReturn() throws Exception {
        open("t1", true);
        RecyclerView rv = list(5);
        // Row 0 is document a2.
        View row = rv.getChildAt(0);
        assertTrue(CommonListFragmentTest.texts(row).contains("自治区政府常务会议"));
        row.findViewById(R.id.item_articlesListView).performClick();
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals("a2", i.getStringExtra("DOC_ID"));
        UserInfoManager.saveUserInfo(Collections.singletonMap("userId", "u1"));
        NewsDetailActivity d = Robolectric.buildActivity(NewsDetailActivity.class, i).setup().get();
        View like = d.findViewById(R.id.detailAction);
        assertTrue(Backend.idleUntil(like::isShown));
        like.performClick();
        assertTrue(Backend.idleUntil(() -> Backend.state("news_likes").matches(".*a2.*u1.*")));
        // ViewCountApi records the like that the row later reads.
        assertTrue(Backend.idleUntil(() -> ViewCountApi.getInstance().isLiked()));
        ViewCountApi.getInstance().setDocId("a1");
        // The doc id a1 does not match the row; the next check, with a2 and tab 5, tests a tab
        // mismatch, and both leave the row at 0赞.
        back(rv);
        ViewCountApi.getInstance().setDocId("a2");
        RippleApi.getInstance().setTabPosition(5);
        back(rv);
        assertEquals("0赞", ((TextView) rv.getChildAt(0).findViewById(R.id.viewCount)).getText().toString());
        RippleApi.getInstance().setTabPosition(0);
        // Only the matching doc and tab 0 update the row to 1赞, and the stored item position then
        // returns to -1.
        back(rv);
        assertEquals("1赞", ((TextView) rv.getChildAt(0).findViewById(R.id.viewCount)).getText().toString());
        assertEquals(-1, ViewCountApi.getInstance().getItemPosition());
    }

    /**
     * Pause and resume stand in for coming back from the detail. Idling the main looper runs work
     * posted on resume, and layout rebinds the rows.
     */
    void back(RecyclerView rv) {
        ctl.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
    }

    @Test // a recreated page (rotation) keeps one list
    public void recreatedPageKeepsOneList() throws Exception {
        open("w1", false);
        list(2);
        ctl.recreate();
        act = ctl.get();
        list(2);
        Fragment page = ctl.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // After recreate the page holds one list fragment, not one added per creation.
        assertEquals(1, page.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof TopicListFragment).count());
    }
}
