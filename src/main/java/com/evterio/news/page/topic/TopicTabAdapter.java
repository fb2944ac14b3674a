/*
 * Feeds a ViewPager with one TopicListFragment per SubSpecialBean and caches each fragment by its
 * sub id, so the same instance comes back whenever that page is asked for again. Pages leaving the
 * screen are hidden through the FragmentManager instead of being removed, and entering pages are
 * shown again. Because getItemPosition always answers POSITION_NONE, every notifyDataSetChanged
 * after setSpecialBeanList makes the pager place all items anew.
 */
package com.evterio.news.page.topic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.news.model.SubSpecialBean;
import com.evterio.news.page.persontopic.TopicListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicTabAdapter extends BasePagerAdapter {
    private List<SubSpecialBean> specialBeanList;
    private FragmentManager fm;
    /**
     * Cache of created pages keyed by sub id, created in the constructor and only ever added to.
     */
    private Map<String, Fragment> fragmentMap;

    public void setSpecialBeanList(List<SubSpecialBean> specialBeanList) {
        this.specialBeanList = specialBeanList;
    }

    public TopicTabAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
        fragmentMap = new HashMap<>();
        specialBeanList = new ArrayList<SubSpecialBean>();
    }

    @Override
    protected Fragment getPage(int position) {
        // A position past the list gets a new blank Fragment, which is not cached.
        if (position>=specialBeanList.size()){
            return new Fragment();
        }
        SubSpecialBean bean=specialBeanList.get(position);
        String subId = bean.getSubId();
        // Two beans sharing a sub id get the same fragment, and the position passed to newInstance
        // is the one where that id was first requested.
        if(fragmentMap != null && fragmentMap.containsKey(subId)) {
            return fragmentMap.get(subId);
        } else {
            TopicListFragment fragment=  TopicListFragment.newInstance(bean.getSubId(), bean.isTotal(),true,position);
            fragmentMap.put(subId, fragment);
            return fragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return specialBeanList==null ?"":specialBeanList.get(position).getSubName();
    }

    @Override
    public int getCount() {
        return specialBeanList==null ?0: specialBeanList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment to hide is found again by position through getPage, which returns the
        // cached instance for that sub id; the object argument is not used.
        Fragment fragment = getPage(position);
        fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every item as changed, so a new bean list is picked up on the next
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
