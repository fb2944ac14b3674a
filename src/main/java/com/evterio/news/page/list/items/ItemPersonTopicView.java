/*
 * Shows one person topic as a round head image, a name and a biography, and opens it on tap.
 * setTopicData copies the fields the click needs into this view, so the click listener set up in
 * the constructor reads whatever was bound last. A null model changes nothing.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ItemPersonTopicView extends LinearLayout {

    private TopicInfoModel topicData;

    private LinearLayout llItem;
    private ImageView ivHead;
    private TextView tvName, tvDesc;

    /**
     * Copies of the bound model's fields, read by the click listener at tap time.
     */
    private String outerUrl, docId, personHead, personName, personBio, personDes;

    public ItemPersonTopicView(Context context) {
        this(context, null);
    }

    public ItemPersonTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_person_topic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        llItem = findViewById(R.id.item_ll_person);
        ivHead = findViewById(R.id.item_iv_person_head);
        tvName = findViewById(R.id.item_person_name);
        tvDesc = findViewById(R.id.item_person_desc);
        llItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an outer URL, the person details screen opens with the copied fields
                // under these bundle keys. Otherwise the outer URL opens in the web view, titled
                // with the topic name when a model is bound. The click is tracked either way.
                if (TextUtils.isEmpty(outerUrl)) {

                    Bundle bundle = new Bundle();
                    bundle.putString("TOPIC_ID", docId);
                    bundle.putString("TOPIC_USER_HEAD", personHead);
                    bundle.putString("TOPIC_USER_NAME", personName);
                    bundle.putString("TOPIC_USER_BIO", personBio);
                    bundle.putString("TOPIC_USER_DES", personDes);
                    Router.launchPersonTopicDetailsActivity(context, bundle);

                } else {

                    WebViewActivity.launch(v.getContext(), outerUrl, topicData != null ? topicData.getName() : null);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }


    public void setTopicData(TopicInfoModel topicData) {
        this.topicData = topicData;
        if (topicData != null) {
            outerUrl = topicData.getOuterUrl();
            docId = topicData.get_id();
            personName = topicData.getPersonName();//人名字
            personHead = topicData.getPersonHead();//人图像
            personBio = topicData.getPersonBiography();//人简介
            personDes = topicData.getPersonDescription();//微简介

            ImageBinder.bindCircleImage(ivHead, personHead, R.drawable.tx);

            tvName.setText(personName + "");
            // The description line is hidden when the biography is null or empty, so the row
            // shrinks to the name alone.
            tvDesc.setVisibility(TextUtils.isEmpty(personBio) ? GONE : VISIBLE);
            tvDesc.setText(personBio + "");
        }
    }
}
