package com.evterio.news.widget;

import android.content.Context;
import android.support.v4.view.*;
import android.util.AttributeSet;
import android.view.*;
import android.widget.*;

import com.evterio.base.ui.image.ImagePagerAdapter;
import com.evterio.base.utils.DPUtils;

import java.util.Arrays;

/** Pager of images with a caption and an "n/total" counter, both set by the listener. */
public class BannerView extends FrameLayout {
    protected TextView bannerDesc, indecatorText;
    protected int size;
    private ViewPager pager;
    private String[] urls;
    private BannerListener listener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, -1, DPUtils.dp2px(200));
        bannerDesc = new TextView(context);
        indecatorText = new TextView(context);
        for (TextView t : new TextView[]{bannerDesc, indecatorText}) {
            t.setTextColor(-1);
            t.setPadding(20, 16, 20, 16);
        }
        bannerDesc.setBackgroundColor(0x66000000);
        bannerDesc.setPadding(20, 16, 140, 16);
        bannerDesc.setSingleLine();
        addView(bannerDesc, new LayoutParams(-1, -2, Gravity.BOTTOM));
        addView(indecatorText, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.RIGHT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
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
        pager.setAdapter(new ImagePagerAdapter(Arrays.asList(urls), ImageView.ScaleType.CENTER_CROP, position -> listener.itemOnClick(position)));
        if (size > 0) {
            listener.currentSelect(0);
        }
    }

    public interface BannerListener {
        void itemOnClick(int position);

        void currentSelect(int position);
    }
}
