/*
 * Pager adapter that makes one ImageView per URL and loads it with the default image as
 * placeholder and error image. It removes that view when the pager drops the page.
 */
package com.evterio.base.ui.image;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadanor.xinjiang.R;

import java.util.List;

/** Pages of images bound through ImageBinder; a tap on a page reports its position when a listener is given. */
public class ImagePagerAdapter extends PagerAdapter {
    private final List<String> urls;
    private final ImageView.ScaleType scaleType;
    private final OnItemClick click;

    public interface OnItemClick {
        void onClick(int position);
    }

    public ImagePagerAdapter(List<String> urls, ImageView.ScaleType scaleType, OnItemClick click) {
        this.urls = urls;
        this.scaleType = scaleType;
        this.click = click;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so the page key and its view are the same
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(container.getContext());
        iv.setScaleType(scaleType);
        ImageBinder.bind(iv, urls.get(position), R.drawable.default_img);
        if (click != null) {
            // position is captured per page, so each tap reports the index of the URL that page
            // shows.
            iv.setOnClickListener(v -> click.onClick(position));
        }
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this page.
        container.removeView((View) object);
    }
}
