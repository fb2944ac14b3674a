/*
 * Shows one notice. HostActivity's onCreate adds no fragment here, page sets up a titled screen,
 * the detail layout is inflated into its container, and the post is requested by POST_ID. The
 * reply fills the content and time and appends one cropped image view for each image URL.
 */
package com.evterio.discovery.page.noticedetail;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.discovery.R;
import com.evterio.discovery.network.Api;
import com.evterio.discovery.page.HostActivity;

import java.util.ArrayList;

/** One notice by POST_ID: content, time and images. */
public class NoticeDetailActivity extends HostActivity {

    public static void launch(Context context, String postId) {
        Bundle extras = new Bundle();
        extras.putString("POST_ID", postId);
        Router.start(context, NoticeDetailActivity.class, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // page sets the content view, so it must run before any findViewById for content, time or
        // body.
        getLayoutInflater().inflate(R.layout.dis_detail_layout, page("详情"));
        Api.getById(Api.queryPostById(), getIntent().getStringExtra("POST_ID"), response -> {
            JSONObject result = JSON.parseObject(response);
            // A failed request gives a null response and so a null result; a reply without data
            // also leaves post null.
            PostModel post = result == null ? null : result.getObject("data", PostModel.class);
            if (post == null) {
                // The toast tells a network failure, where the response is null, apart from a
                // reply that has no post.
                ToastUtils.show(response == null ? "网络异常" : "内容不存在");
                return;
            }
            ((TextView) findViewById(R.id.content)).setText(post.getContent());
            ((TextView) findViewById(R.id.time)).setText(post.getCtime());
            LinearLayout body = findViewById(R.id.body);
            // A null image list is treated as empty, so no image views are added.
            for (String url : post.getImages() == null ? new ArrayList<String>() : post.getImages()) {
                ImageView image = new ImageView(this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each image spans the width at 200 dp high, with a 12 dp gap above it.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DPUtils.dp2px(200));
                params.topMargin = DPUtils.dp2px(12);
                // Images are appended below whatever the layout already puts in body, in list
                // order.
                body.addView(image, params);
                ImageBinder.bind(image, url, R.drawable.default_img);
            }
        });
    }
}
