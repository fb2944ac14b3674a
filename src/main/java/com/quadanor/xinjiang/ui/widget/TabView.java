/*
 * Builds a row of equal-width text tabs from a menu list and keeps the highlight in step with a
 * ViewPager in both directions. A tap moves the pager, and a page change from anywhere reselects
 * the tab. Tab index i stands for pager page i.
 */
package com.quadanor.xinjiang.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.quadanor.lingchuan.model.BottomMenuInfo;

import java.util.List;

/** Bottom tabs, one per menu; a tap shows that menu's page and the selected tab takes the tab colour. */
public class TabView extends LinearLayout {
    private ViewPager viewPager;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Call this before setMenus so the first highlight follows the pager's current page; if it is
     * set later, tab 0 is highlighted until the page changes.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setMenus(List<BottomMenuInfo> menus) {
        removeAllViews();
        for (int i = 0; i < menus.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(menus.get(i).getName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> {
                if (viewPager != null) {
                    // Jumps without a smooth scroll. select is also called directly, which covers
                    // a tab view that has no pager.
                    viewPager.setCurrentItem(index, false);
                }
                select(index);
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    private void select(int position) {
        int on = MainColorUtils.getMainTabColor(getContext());
        // Each child is cast to TextView, which holds as long as only setMenus adds children.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            ((TextView) getChildAt(i)).setTextColor(i == position ? on : Color.GRAY);
        }
    }
}
