/*
 * Detail page for one media number with a follow button. load fetches it by id, passing the
 * FANS_ID extra as fansId, fills the base views and keeps the companyId. A tap checks login, then
 * asks MediaNumberApi to follow or unfollow according to the current state. The result arrives in
 * focusStatus, which redraws the button and posts the state on EventBus.
 */
package com.evterio.news.page.medianumber;

import android.view.View;

import com.evterio.base.business.event.MediaNumberFollowEvent;
import com.evterio.news.network.Api;
import com.evterio.news.network.MediaNumberApi;
import com.evterio.news.page.detail.BaseDetailActivity;

import org.greenrobot.eventbus.EventBus;

/** Media number by MEDIA_NUM_ID with a follow button; a change posts MediaNumberFollowEvent. */
public class MediaNumDetailActivity extends BaseDetailActivity implements MediaNumberApi.DataListener {
    private String mediaNumId, companyId;
    /**
     * The state shown on the button; toggleFollow reads it to choose the request.
     */
    private boolean follow;

    @Override
    protected void load() {
        mediaNumId = getIntent().getStringExtra("MEDIA_NUM_ID");
        get(Api.getMediaNumberById(), data -> {
            title.setText(data.getString("name"));
            info.setText("粉丝 " + data.getIntValue("fansNum"));
            content.setText(data.getString("desc"));
            showImage(data.getString("headImg"));
            // Needed together with the id for every later follow request.
            companyId = data.getString("companyId");
            showFollow("yes".equals(data.getString("isFollow")));
            action.setVisibility(View.VISIBLE);
            action.setOnClickListener(v -> toggleFollow());
        }, "id", mediaNumId, "fansId", getIntent().getStringExtra("FANS_ID"));
    }

    private void showFollow(boolean follow) {
        this.follow = follow;
        action.setText(follow ? "已关注" : "关注");
    }

    private void toggleFollow() {
        if (userId(true) == null) {
            return;
        }
        MediaNumberApi api = new MediaNumberApi(mediaNumId, companyId);
        api.setDataListener(this);
        if (follow) {
            api.cancelFocus();
        } else {
            api.addFocus();
        }
    }

    @Override
    public void focusStatus(boolean needLogin, boolean isFocus) {
        // The reply sets the new state, not a local flip.
        showFollow(isFocus);
        MediaNumberFollowEvent event = new MediaNumberFollowEvent();
        event.isFollow = isFocus ? "yes" : "no";
        EventBus.getDefault().post(event);
    }
}
