/*
 * Opens a topic detail screen. launch() packs id, title, remark, thumbnail URL and the isTopic
 * flag into intent extras, and fragment() reads the same keys back to build a TopicDetailFragment.
 */
package com.evterio.news.page.topic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evterio.base.router.Router;
import com.evterio.discovery.page.HostActivity;

/** Hosts TopicDetailFragment in a container. */
public class TopicDetailActivity extends HostActivity {

    public static void launch(Context context, String id, String title, String remark, String thumbnailUrl, boolean isTopic) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("remark", remark);
        // The thumbnail travels under the key "image", so fragment() must read it by that same
        // name.
        intent.putExtra("image", thumbnailUrl);
        intent.putExtra("isTopic", isTopic);
        Router.start(context, intent);
    }

    @Override
    protected Fragment fragment() {
        Intent i = getIntent();
        // An intent without the isTopic extra is treated as a topic, since the default is true;
        // missing string extras arrive as null.
        return TopicDetailFragment.newInstance(i.getStringExtra("id"), i.getStringExtra("title"),
                i.getStringExtra("remark"), i.getStringExtra("image"), i.getBooleanExtra("isTopic", true));
    }
}
