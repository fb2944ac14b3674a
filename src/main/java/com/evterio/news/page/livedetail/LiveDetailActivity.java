/*
 * Shows one live event fetched by id: its name and remark, plus a video player when the reply has
 * a video address, or just the thumbnail when it has none. show is the part that subclasses
 * replace to render the body differently.
 */
package com.evterio.news.page.livedetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.news.R;
import com.evterio.news.network.Api;
import com.evterio.news.page.detail.BaseDetailActivity;

import cn.jzvd.JZVideoPlayer;

/** Live by id: name, remark and the live video (or its picture). */
public class LiveDetailActivity extends BaseDetailActivity {

    public static void launch(Context context, String id) {
        Router.start(context, new Intent(context, LiveDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected void load() {
        get(Api.getLiveById(), data -> {
            title.setText(data.getString("name"));
            content.setText(data.getString("remark"));
            show(data);
        }, "id", getIntent().getStringExtra("id"));
    }

    protected void show(JSONObject data) {
        String url = data.getString("videoUrl");
        if (TextUtils.isEmpty(url)) {
            showImage(data.getString("thumbnail"));
            return;
        }
        VideoPlayerStandard player = new VideoPlayerStandard(this);
        player.setUp(url, 0, data.getString("name"));
        ImageBinder.bind(player.thumbImageView, data.getString("thumbnail"), R.drawable.default_img);
        // Player width is the screen width less twice the body's left padding, and height is 9/16
        // of that; e.g. 1080 px with 48 px padding gives 984 by 553.
        int width = getResources().getDisplayMetrics().widthPixels - body.getPaddingLeft() * 2;
        // Inserted at index 2 of body, so body must already hold at least two children.
        body.addView(player, 2, new LinearLayout.LayoutParams(width, width * 9 / 16));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the player first; the activity closes only when the player does not consume
        // it.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops and releases every player.
        JZVideoPlayer.releaseAllVideos();
    }
}
