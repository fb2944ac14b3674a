/*
 * Robolectric tests of the road-condition list and its like counts. open builds the activity from
 * an intent and waits for a known post; detail taps a row and checks the PostDetailActivity intent
 * it starts. The controller field c is shared, so open must run before detail, and calling pause
 * then resume on c replays returning to the list from a detail screen.
 */
package com.evterio.discovery.page.roadcondition;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.business.model.UgcModel;
import com.evterio.discovery.R;
import com.evterio.news.page.detail.NewsDetailActivity;
import com.evterio.ugc.page.PostDetailActivity;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;
import com.quadanor.xinjiang.testing.Backend;
import com.quadanor.xinjiang.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoadConditionActivityTest {
    private ActivityController<RoadConditionActivity> c;

    private List<PostModel> open(Intent intent) throws Exception {
        c = Robolectric.buildActivity(RoadConditionActivity.class, intent).setup();
        // Takes the adapter's list before loading finishes and reads it after the wait, so it must
        // be the same list the adapter fills.
        List<PostModel> rows = ((RoadConditionAdapter) ((RecyclerView) c.get().findViewById(R.id.recyclerView)).getAdapter()).getPostModels();
        assertTrue(Backend.idleUntil(() -> Backend.find(c.get(), "喀什东路夜间封闭") != null));
        return rows;
    }

    private Intent detail(String text, int likes) {
        Backend.click(c.get(), text);
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), i.getComponent().getClassName());
        // 3 is the type value this list passes with its posts.
        assertEquals("3", i.getStringExtra("type"));
        UgcModel u = JSON.parseObject(i.getStringExtra("info"), UgcModel.class);
        // Joins text and count so one check covers both; for example, 外环路通行正常 with 12 likes must
        // give 外环路通行正常12.
        assertEquals(text + likes, u.getSrcontent() + u.getLikeNum());
        return i;
    }

    // Road posts with like counts by id: pinned first then newest, each with its own count; a like in the detail updates the row.
    @Test
    public void listsPostsAndTakesLikeFromDetail() throws Exception {
        Backend.start();
        StringBuilder s = new StringBuilder();
        for (PostModel p : open(null)) s.append(p.getPostId()).append(':').append(p.getLikeNum()).append(' ');
        // Ids and counts in display order must match this string exactly, trailing space included.
        assertEquals("lk1:32 lk2:5 lk3:12 lk4:0 lk5:0 lk6:0 lk7:21 lk8:0 lk9:0 lk10:0 lk11:0 ", s.toString());
        UserInfoManager.saveUserInfo(Collections.singletonMap("userId", "u1"));
        PostDetailActivity d = Robolectric.buildActivity(PostDetailActivity.class, detail("外环路通行正常", 12)).setup().get();
        TextView like = d.findViewById(R.id.likeButton);
        like.performClick();
        // The like must raise the shown count from 12 to 13 before the list is revisited.
        assertTrue(Backend.idleUntil(() -> like.getText().toString().equals("已赞 13")));
        d.finish();
        // After the list is paused and resumed, its row must carry the new count of 13.
        c.pause().resume();
        detail("外环路通行正常", 13);
    }

    // A like-count answer lacking one post's id: that post keeps the list's count, the others take theirs.
    @Test
    public void likeCountsLackingAnIdKeepListCount() throws Exception {
        Backend.start();
        // Overrides the batch like-count answer with one that holds only lk3, at 40. The post
        // listed with 32 is absent from it, so that post keeps its list count.
        Backend.answer("querySupportNumBatch", "{\"code\":0,\"data\":{\"lk3\":40}}");
        open(null);
        detail("达坂城段降雪管制", 32);
        detail("外环路通行正常", 40);
    }

    // A like on a news detail, then 便民 → 实时路况: a road row opened and left keeps its own count.
    @Test
    public void newsLikeLeavesRoadRows() throws Exception {
        Backend.start();
        Backend.bindPlayService();
        UserInfoManager.saveUserInfo(Collections.singletonMap("userId", "u1"));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity h = home.get();
        assertTrue(Backend.idleUntil(() -> Backend.find(h, "喀什古城迎来冬季游客高峰") != null));
        Backend.click(h, "喀什古城迎来冬季游客高峰");
        NewsDetailActivity d = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(h).getNextStartedActivity()).setup().get();
        TextView like = d.findViewById(R.id.detailAction);
        assertTrue(Backend.idleUntil(like::isShown));
        like.performClick();
        assertTrue(Backend.idleUntil(() -> like.getText().toString().equals("已赞 1")));
        d.finish();
        // After the news like, the home screen is paused and resumed; the road row must still show
        // its own 12, not the news post's count.
        home.pause().resume();
        Backend.click(h, "便民");
        Backend.click(h, "实时路况");
        assertTrue(Backend.idleUntil(() -> shadowOf(h).peekNextStartedActivity() != null));
        open(shadowOf(h).getNextStartedActivity());
        detail("外环路通行正常", 12);
        // A second resume of the road list must not change that row either.
        c.pause().resume();
        detail("外环路通行正常", 12);
    }
}
