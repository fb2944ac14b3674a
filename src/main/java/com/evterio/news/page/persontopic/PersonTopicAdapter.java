/*
 * Supplies the two pages of a person topic pager: position 0 is a topic article list and any other
 * position is the intro page. setData must be called before pages are created, because getPage
 * reads topicId and intro from it.
 */
package com.evterio.news.page.persontopic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.RippleApi;
import com.evterio.base.ui.fragment.BasePagerAdapter;

public class PersonTopicAdapter extends BasePagerAdapter {
    private String[] titles = new String[2];
    private String topicId;
    private String intro;


    public PersonTopicAdapter(FragmentManager fm) {
        super(fm);
        titles[0] = "最新报道";
        titles[1] = "人物简介";
    }

    @Override
    protected Fragment getPage(int position) {
        if (position == 0) {
            // Records tab 0 as current, so the TopicListFragment built below with position 0
            // passes its onResume tab check.
            RippleApi.getInstance().setTabPosition(0);
            return  TopicListFragment.newInstance(topicId,true,true,0);
        } else {
        return PersonTopicIntroFragment.newInstance(intro);
         }
    }

    @Override
    public int getCount() {
        return titles != null ? titles.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : "";
    }

    public void setData(String topicId, String intro) {
      this.topicId = topicId;
      this.intro = intro;
    }

}
