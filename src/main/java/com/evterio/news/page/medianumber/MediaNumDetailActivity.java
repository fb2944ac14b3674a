package com.evterio.news.page.medianumber;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.event.MediaNumberFollowEvent;
import com.evterio.news.network.Api;
import com.evterio.news.page.detail.BaseDetailActivity;

import org.greenrobot.eventbus.EventBus;

/** Media number by MEDIA_NUM_ID with a follow button; a change posts MediaNumberFollowEvent. */
public class MediaNumDetailActivity extends BaseDetailActivity {
    private String mediaNumId, companyId;
    private boolean follow;

    @Override
    protected void load() {
        mediaNumId = getIntent().getStringExtra("MEDIA_NUM_ID");
        get(Api.getMediaNumberById(), data -> {
            title.setText(data.getString("name"));
            info.setText("粉丝 " + data.getIntValue("fansNum"));
            content.setText(data.getString("desc"));
            showImage(data.getString("headImg"));
            companyId = data.getString("companyId");
            showFollow(data);
            action.setVisibility(View.VISIBLE);
            action.setOnClickListener(v -> toggleFollow());
        }, "id", mediaNumId, "fansId", getIntent().getStringExtra("FANS_ID"));
    }

    private void showFollow(JSONObject data) {
        follow = "yes".equals(data.getString("isFollow"));
        action.setText(follow ? "已关注" : "关注");
    }

    private void toggleFollow() {
        String userId = userId(true);
        if (userId == null) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("mediaNumId", mediaNumId);
        json.put("companyId", companyId);
        json.put("userId", userId);
        post(follow ? Api.cancelFollowMediaNumber() : Api.followMediaNumber(), json, data -> {
            showFollow(data);
            MediaNumberFollowEvent event = new MediaNumberFollowEvent();
            event.isFollow = follow ? "yes" : "no";
            EventBus.getDefault().post(event);
        });
    }
}
