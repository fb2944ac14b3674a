/*
 * Robolectric tests of notice lists backed by the test Backend. One test covers the
 * party-committee page's list order, image and video previews, and detail navigation. The other
 * covers LabelDetailActivity launched through the Router, using an intent that label() captures
 * from the application.
 */
package com.evterio.discovery.page.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.router.Router;
import com.evterio.discovery.R;
import com.evterio.discovery.page.labeldetail.LabelDetailActivity;
import com.evterio.discovery.page.noticedetail.NoticeDetailActivity;
import com.evterio.discovery.page.partycommittee.PartyCommitteeActivity;
import com.quadanor.xinjiang.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * The Router starts the activity on the application context, so its intent is read from the
     * application's shadow rather than an activity's.
     */
    private static Activity label(String id) {
        Bundle b = new Bundle();
        b.putString("LABEL_INFO", id);
        b.putInt("LABEL_TYPE", 3);
        Router.launchLabelDetailActivity(RuntimeEnvironment.getApplication(), b);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LabelDetailActivity.class, i).setup().get();
    }

    /**
     * Row is the RecyclerView child index, which matches the adapter position only while the list
     * is unscrolled.
     */
    private static int shown(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id).getVisibility();
    }

    // The 党建 page lists the label's notices, pinned first, with image or video preview; a row opens its detail.
    @Test
    public void partyPageListsNoticesAndOpensDetail() throws Exception {
        PartyCommitteeActivity a = Robolectric.buildActivity(PartyCommitteeActivity.class).setup().get();
        assertNotNull(Backend.find(a, "党建专区"));
        assertTrue(Backend.idleUntil(() -> Backend.find(a, "微党课：身边的党员") != null));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Compares the adapter's model order as a space-separated string, so pinned posts must
        // already lead the list.
        assertEquals("dj1 dj2 dj3", ids(list));
        // Row 0 is an image post without the video icon, row 1 has no image block, and row 2 is a
        // video post.
        assertEquals(View.GONE, shown(list, 0, R.id.icon_video));
        assertEquals(View.GONE, shown(list, 1, R.id.imageLayout));
        assertEquals(View.VISIBLE, shown(list, 2, R.id.icon_video));
        Backend.click(a, "主题党日活动通知");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("dj1", i.getStringExtra("POST_ID"));
        NoticeDetailActivity d = Robolectric.buildActivity(NoticeDetailActivity.class, i).setup().get();
        assertTrue(Backend.idleUntil(() -> Backend.find(d, "主题党日活动通知") != null));
        // Recycled: the video row rebound to the image post shows the image at the image row's size.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(list.getChildAt(2)), 0);
        assertEquals(size(list, 0), size(list, 2));
    }

    /**
     * Formats icon_pic's layout params as width x height, so one equality check covers both
     * dimensions.
     */
    private static String size(RecyclerView list, int row) {
        ViewGroup.LayoutParams p = list.getChildAt(row).findViewById(R.id.icon_pic).getLayoutParams();
        return p.width + "x" + p.height;
    }

    /**
     * Expects at least one post, since substring(1) on an empty builder throws.
     */
    private static String ids(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (PostModel p : ((NoticeAdapter) list.getAdapter()).getShowModelList()) s.append(' ').append(p.getPostId());
        return s.substring(1);
    }

    // Label detail through the Router: titled with the label's name; a label without posts shows the empty state.
    @Test
    public void labelDetailTitledByLabelShowsEmptyState() throws Exception {
        Activity a = label("gf02");
        // Both texts must be present at the same time: the title from the label lookup and the
        // empty-state text from the post query.
        assertTrue(Backend.idleUntil(() -> Backend.find(a, "交通运输厅") != null && Backend.find(a, "暂无数据") != null));
    }
}
