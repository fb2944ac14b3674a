/*
 * Image carousel view: a 200dp ViewPager with a dark caption strip along the bottom and a counter
 * label in the bottom-right corner. setBannerData() installs a new ImagePagerAdapter for the given
 * URLs. Page changes go to the BannerListener through currentSelect, and taps go through
 * itemOnClick. The pager callbacks call the listener directly, so it must be set before data is
 * supplied or the user swipes.
 */
package com.evterio.news.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImagePagerAdapter;
import com.evterio.base.utils.DPUtils;

import java.util.Arrays;

/** Pager of images with a caption and an "n/total" counter, both set by the listener. */
public class BannerView extends FrameLayout {
    /**
     * Protected so subclasses can reach the two labels directly.
     */
    protected TextView bannerDesc, indicatorText;
    /**
     * Number of URLs from the last setBannerData call; it is 0 until the first call.
     */
    protected int size;
    private ViewPager pager;
    private String[] urls;
    private BannerListener listener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, LayoutParams.MATCH_PARENT, DPUtils.dp2px(200));
        bannerDesc = new TextView(context);
        indicatorText = new TextView(context);
        // Gives both labels white text and the same padding; the caption's padding is replaced
        // just below.
        for (TextView t : new TextView[]{bannerDesc, indicatorText}) {
            t.setTextColor(Color.WHITE);
            t.setPadding(20, 16, 20, 16);
        }
        bannerDesc.setBackgroundColor(0x66000000);
        // The 140px right padding keeps caption text clear of the counter, which shares the
        // bottom-right corner.
        bannerDesc.setPadding(20, 16, 140, 16);
        // Keeps long captions to one line so the strip height stays fixed.
        bannerDesc.setSingleLine();
        addView(bannerDesc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addView(indicatorText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires on every page change so the listener can update the caption and the
                // counter.
                listener.currentSelect(position);
            }
        });
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void setBannerData(String[] thumbnailUrls) {
        urls = thumbnailUrls;
        size = urls.length;
        // A new adapter on each call resets the pager; a tap reports its page position through
        // itemOnClick.
        pager.setAdapter(new ImagePagerAdapter(Arrays.asList(urls), ImageView.ScaleType.CENTER_CROP, position -> listener.itemOnClick(position)));
        if (size > 0) {
            // ViewPager does not call onPageSelected for the first page after setAdapter, so page
            // 0 is reported here by hand. An empty array reports nothing.
            listener.currentSelect(0);
        }
    }

    public interface BannerListener {
        void itemOnClick(int position);

        void currentSelect(int position);
    }
}
