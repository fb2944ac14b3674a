/*
 * Shows a topic as a large picture with its name and opens the topic when the picture is tapped.
 * setTopicData stores the topic that the click handler reads. setSrc sets a value that is compared
 * with "3" and passed to the topic screen as a flag. A position tag on the image lets a rebind to
 * another position clear the old picture before the new one loads.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.UrlUtils;
import com.evterio.news.R;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ItemTopicBigPicView extends LinearLayout {

    private ImageView bigPicImage;
    private TextView itemTitle;
    private TextView viewCount;
    private TextView time;
    private TopicInfoModel topicData;
    /**
     * Set through setSrc. Only whether it equals "3" matters, and null counts as not equal.
     */
    private String src;

    public ItemTopicBigPicView(Context context) {
        this(context, null);
    }

    public ItemTopicBigPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_topic_bigpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        bigPicImage = findViewById(R.id.bigPicImage);
        itemTitle = findViewById(R.id.itemTitle);
        viewCount = findViewById(R.id.viewCount);
        time = findViewById(R.id.time);

        bigPicImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty outer URL opens the topic detail screen with id, name, remark and
                // thumbnail. Otherwise the URL opens in the web view with the topic name as its
                // title.
                String outerUrl = topicData.getOuterUrl();
                if(TextUtils.isEmpty(outerUrl)) {
                    TopicDetailActivity.launch(view.getContext(), topicData.get_id(),
                            topicData.getName(), topicData.getRemark(), topicData.getThumbnailUrl(), "3".equals(src));
                }else {
                    WebViewActivity.launch(view.getContext(), outerUrl, topicData.getName());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setTopicData(TopicInfoModel data, int position) {
        topicData = data;
        if (topicData != null) {
            // The tag holds the position of the last binding. If it differs, the image is cleared
            // so a recycled view does not briefly show the previous topic's picture. For example,
            // tag 4 with position 7 clears the image, while tag 7 with position 7 keeps it.
            Object tag = bigPicImage.getTag(R.id.news_image_tag);
            if (tag != null && ((int)tag) != position) {
                ImageBinder.clear(bigPicImage);
            }

            // The view-count field shows a fixed company-name constant, not a count.
            viewCount.setText(OnAirConsts.COMPANY_NAME);
            if (UrlUtils.isGif(data.getThumbnailUrl())) {
                ImageBinder.bindGifFromNet(bigPicImage, data.getThumbnailUrl(), R.drawable.default_img);
            } else {
                ImageBinder.bind(bigPicImage, data.getThumbnailUrl(), R.drawable.default_img);
            }
            itemTitle.setText(data.getName());
            bigPicImage.setTag(R.id.news_image_tag, Integer.valueOf(position));
        }

    }

    public void setSrc(String src) {
        this.src = src;
    }
}
