package com.evterio.news.page.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evterio.base.router.Router;
import com.evterio.news.R;

/** Hosts TopicDetailFragment in a container. */
public class TopicDetailActivity extends AppCompatActivity {

    public static void launch(Context context, String id, String title, String remark, String thumbnailUrl, boolean isTopic) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("remark", remark);
        intent.putExtra("image", thumbnailUrl);
        intent.putExtra("isTopic", isTopic);
        Router.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_topic_detail_layout);
        if (savedInstanceState == null) {
            Intent i = getIntent();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, TopicDetailFragment.newInstance(i.getStringExtra("id"), i.getStringExtra("title"),
                            i.getStringExtra("remark"), i.getStringExtra("image"), i.getBooleanExtra("isTopic", true)))
                    .commit();
        }
    }
}
