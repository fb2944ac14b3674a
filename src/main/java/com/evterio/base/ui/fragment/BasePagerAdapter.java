/*
 * Fragment pager adapter whose getItem only forwards to the abstract getPage, so subclasses supply
 * each page's fragment by position.
 */
package com.evterio.base.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class BasePagerAdapter extends FragmentPagerAdapter {

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    protected abstract Fragment getPage(int position);

    @Override
    public Fragment getItem(int position) {
        return getPage(position);
    }
}
