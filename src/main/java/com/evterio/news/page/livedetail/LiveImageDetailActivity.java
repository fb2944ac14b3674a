/*
 * Live event page for picture-text lives. It reuses the parent's fetch, title and remark but
 * replaces show, so no video player is built. Instead each image in the reply's images array is
 * appended to body with its caption beneath.
 */
package com.evterio.news.page.livedetail;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;

/** Picture-text live: name, remark and every picture with its caption. */
public class LiveImageDetailActivity extends LiveDetailActivity {

    public static void launch(Context context, String id) {
        Router.start(context, new Intent(context, LiveImageDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected void show(JSONObject data) {
        JSONArray images = data.getJSONArray("images");
        // A missing images array adds nothing.
        for (int i = 0; images != null && i < images.size(); i++) {
            JSONObject img = images.getJSONObject(i);
            ImageView iv = new ImageView(this);
            iv.setAdjustViewBounds(true);
            ImageBinder.bind(iv, img.getString("iurl"), R.drawable.default_img);
            TextView tv = new TextView(this);
            tv.setText(img.getString("describe"));
            // Padding is in pixels and spaces a caption from the next picture.
            tv.setPadding(0, 8, 0, 24);
            // Full width, with height taken from the picture, since adjustViewBounds keeps its
            // aspect ratio.
            body.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            body.addView(tv);
        }
    }
}
