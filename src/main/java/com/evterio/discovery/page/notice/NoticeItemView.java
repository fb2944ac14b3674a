/*
 * A list row for one post that shows its text, its time and at most one preview: the first image,
 * or else a thumbnail taken from the first video. setData must run before the row is tapped,
 * because the click handler reads the stored post to open NoticeDetailActivity with its post id.
 */
package com.evterio.discovery.page.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.discovery.R;
import com.evterio.discovery.page.noticedetail.NoticeDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class NoticeItemView extends LinearLayout {

    private TextView noticeName, time;

    private ImageView icon_pic, icon_video;

    private FrameLayout imageLayout;

    private PostModel data;

    public NoticeItemView(Context context) {
        this(context, null);
    }

    public NoticeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The row gets full-width, wrap-content params and 10 dp padding on every side before the
        // row layout is inflated into it.
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int padding = DPUtils.dp2px(10);
        setPadding(padding, padding, padding, padding);

        inflate(context, R.layout.dis_partcommittee_noticeitem_layout, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        // Must follow inflate, since the child views it looks up come from that layout.
        initView();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeDetailActivity.launch(v.getContext(), data.getPostId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void initView() {

        noticeName = findViewById(R.id.noticeName);
        time = findViewById(R.id.time);

        imageLayout = findViewById(R.id.imageLayout);
        icon_pic = findViewById(R.id.icon_pic);
        icon_video = findViewById(R.id.icon_video);
    }

    public void setData(PostModel data) {
        this.data = data;
        noticeName.setText(data.getContent());

        List<String> imageList = data.getImages();
        List<String> videoList = data.getVideos();

        // Images win over videos, so a post with both shows only its first image, with icon_video
        // hidden.
        if (imageList != null && imageList.size() > 0) {
            imageLayout.setVisibility(VISIBLE);
            icon_video.setVisibility(GONE);
            // Images take the layout's 110 × 80 dp, which a recycled video row may have changed.
            ViewGroup.LayoutParams params = icon_pic.getLayoutParams();
            params.width = DPUtils.dp2px(110);
            params.height = DPUtils.dp2px(80);
            icon_pic.setLayoutParams(params);
            ImageBinder.bind(icon_pic, imageList.get(0), R.drawable.default_img);
        } else if (videoList != null && videoList.size() > 0) {
            imageLayout.setVisibility(VISIBLE);
            icon_video.setVisibility(VISIBLE);
            ViewGroup.LayoutParams params = icon_pic.getLayoutParams();
            // The thumbnail takes half the screen width, and its height is 14/9 of that width. On
            // a 1080 px wide screen that gives 540 × 840 px.
            params.width = DPUtils.getScreenWidth(getContext()) / 2;
            params.height = params.width * 14 / 9;
            icon_pic.setLayoutParams(params);
            ImageBinder.bindThumbFromVideo(icon_pic, videoList.get(0), R.drawable.default_img);
        } else {
            // With neither images nor videos the whole preview area is hidden, leaving only the
            // text and the time.
            imageLayout.setVisibility(GONE);
        }

        time.setText(data.getCtime());
    }

}
