/*
 * Full-screen gallery for a picture collection. launch passes the picture addresses and captions
 * as two parallel string lists. onCreate puts the addresses in a ViewPager over a black
 * background, with a caption bar pinned to the bottom. The caption is redrawn through showCaption
 * on each page change.
 */
package com.evterio.news.page.piccollection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImagePagerAdapter;

import java.util.ArrayList;

/** Pictures of a collection in a pager, each with "n/total" and its caption. */
public class PicturesCollectionActivity extends AppCompatActivity {
    /**
     * Parallel lists: the caption for urls[i] is descs[i].
     */
    private ArrayList<String> urls, descs;
    private TextView caption;

    public static void launch(Context context, String docid, ArrayList<String> picUrls, ArrayList<String> picDescs, String companyId) {
        Intent intent = new Intent(context, PicturesCollectionActivity.class)
                .putExtra("docid", docid).putExtra("companyId", companyId)
                .putStringArrayListExtra("urls", picUrls).putStringArrayListExtra("descs", picDescs);
        Router.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayListExtra("urls");
        descs = getIntent().getStringArrayListExtra("descs");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        caption = new TextView(this);
        caption.setTextColor(Color.WHITE);
        // Semi-transparent black, so the caption stays readable over any picture.
        caption.setBackgroundColor(0x88000000);
        caption.setPadding(32, 24, 32, 48);
        root.addView(pager);
        root.addView(caption, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.setAdapter(new ImagePagerAdapter(urls, ImageView.ScaleType.FIT_CENTER, null));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCaption(position);
            }
        });
        // Page selection events fire only on a change, so the first caption is drawn here.
        showCaption(0);
        setContentView(root);
    }

    private void showCaption(int position) {
        // A caption list shorter than the picture list, or a null entry, gives an empty caption;
        // e.g. position 2 of 5 pictures reads "3/5", then two spaces and the caption.
        String desc = position < descs.size() && descs.get(position) != null ? descs.get(position) : "";
        caption.setText((position + 1) + "/" + urls.size() + "  " + desc);
    }
}
