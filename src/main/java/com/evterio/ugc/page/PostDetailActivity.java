/*
 * Shows one user post. onCreate parses the UgcModel from the intent, then fills in the content, a
 * relative time and a like button with the current count. like() asks a signed-out user to log in
 * first, then posts the post and user ids. A reply with data shows the server's new count and
 * marks the shared ViewCountApi entry for that post as liked and needing a refresh.
 */
package com.evterio.ugc.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.UgcModel;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.ToastUtils;
import com.evterio.discovery.R;
import com.evterio.discovery.network.Api;
import com.evterio.discovery.page.HostActivity;

/** The post of extra "info" (UgcModel JSON) with a like button; a like is recorded in ViewCountApi. */
public class PostDetailActivity extends HostActivity {
    private UgcModel ugc;
    private TextView likeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // page() gets the screen title and returns the container that the detail layout is
        // inflated into.
        getLayoutInflater().inflate(R.layout.dis_detail_layout, page("帖子详情"));
        // The "info" extra must hold UgcModel JSON; the lines below read ugc without a null check.
        ugc = JSON.parseObject(getIntent().getStringExtra("info"), UgcModel.class);
        ((TextView) findViewById(R.id.content)).setText(ugc.getSrcontent());
        ((TextView) findViewById(R.id.time)).setText(RelativeDateFormat.formatRoad(ugc.getCtime()));
        likeButton = findViewById(R.id.likeButton);
        likeButton.setVisibility(View.VISIBLE);
        likeButton.setText("点赞 " + ugc.getLikeNum());
        likeButton.setOnClickListener(v -> like());
    }

    private void like() {
        IUserData user = IService.getService(IUserData.class);
        // A missing user service and a signed-out user both go to login, and the like is not sent.
        if (user == null || !user.isLogined()) {
            Router.launchLoginActivity(this);
            return;
        }
        // Disabled while the request is in flight so repeat taps send nothing more. It is enabled
        // again only on failure, so after a success it stays off.
        likeButton.setEnabled(false);
        String json = new JSONObject().fluentPut("postId", ugc.getDocid()).fluentPut("userId", user.getUserId()).toString();
        Api.post(Api.likePost(), json, response -> {
            JSONObject result = JSON.parseObject(response);
            // A body that parses to null and a reply without a data object are both handled as
            // failure.
            JSONObject data = result == null ? null : result.getJSONObject("data");
            if (data == null) {
                likeButton.setEnabled(true);
                ToastUtils.show("点赞失败");
                return;
            }
            // The count comes from the server, not from a local increment; a missing likeNum reads
            // as 0.
            int likeNum = data.getIntValue("likeNum");
            likeButton.setText("已赞 " + likeNum);
            // The shared ViewCountApi is updated only while this screen is not finishing.
            if (!isFinishing()) {
                ViewCountApi api = ViewCountApi.getInstance();
                api.setDocId(ugc.getDocid());
                api.setViewCount(likeNum);
                api.setLiked(true);
                api.setRefreshItem(true);
            }
        });
    }
}
