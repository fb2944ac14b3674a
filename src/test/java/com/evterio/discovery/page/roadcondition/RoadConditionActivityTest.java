package com.evterio.discovery.page.roadcondition;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.business.model.UgcModel;
import com.evterio.discovery.R;
import com.evterio.ugc.page.PostDetailActivity;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;
import com.quadanor.xinjiang.testing.Backend;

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

    private List<PostModel> open() throws Exception {
        Backend.start();
        c = Robolectric.buildActivity(RoadConditionActivity.class).setup();
        List<PostModel> rows = ((RoadConditionAdapter) ((RecyclerView) c.get().findViewById(R.id.recyclerView)).getAdapter()).getLabelModels();
        assertTrue(Backend.idleUntil(() -> Backend.find(c.get(), "喀什东路夜间封闭") != null));
        return rows;
    }

    private Intent detail(String text, int likes) {
        Backend.click(c.get(), text);
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3", i.getStringExtra("type"));
        UgcModel u = JSON.parseObject(i.getStringExtra("info"), UgcModel.class);
        assertEquals(text + likes, u.getSrcontent() + u.getLikeNum());
        return i;
    }

    // Job 5 + like counts by id: pinned first then newest, each with its own count; a like in the detail updates the row.
    @Test
    public void listsPostsAndTakesLikeFromDetail() throws Exception {
        StringBuilder s = new StringBuilder();
        for (PostModel p : open()) s.append(p.getPostId()).append(':').append(p.getLikeNum()).append(' ');
        assertEquals("lk1:32 lk2:5 lk3:12 lk4:0 lk5:0 lk6:0 lk7:21 lk8:0 lk9:0 lk10:0 lk11:0 ", s.toString());
        UserInfoManager.saveUserInfo(Collections.singletonMap("userId", "u1"));
        PostDetailActivity d = Robolectric.buildActivity(PostDetailActivity.class, detail("外环路通行正常", 12)).setup().get();
        TextView like = d.findViewById(R.id.likeButton);
        like.performClick();
        assertTrue(Backend.idleUntil(() -> like.getText().toString().equals("已赞 13")));
        d.finish();
        c.pause().resume();
        detail("外环路通行正常", 13);
    }

    // Return-from-detail state left by another list (a news like) neither breaks this list nor changes its rows.
    @Test
    public void ignoresStaleLikeOfAnotherList() throws Exception {
        ViewCountApi v = ViewCountApi.getInstance();
        v.setItemPosition(4);
        v.setDocId("n1");
        v.setViewCount(99);
        v.setRefreshItem(true);
        List<PostModel> rows = open();
        c.pause().resume();
        v.reset();
        assertEquals(0, rows.get(4).getLikeNum());
    }
}
