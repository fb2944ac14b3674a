/*
 * Presents a topic as pager tabs: a fixed "all" tab for the topic itself, followed by any
 * sub-topics returned by the details request. The pager, tab strip, indicator layout and state
 * view are inherited from BaseTabFragment. getPagerAdapter creates the adapter that requestTab
 * fills later, and the selected page index is copied into the RippleApi singleton.
 */
package com.evterio.news.page.topic;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evterio.base.RippleApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.news.R;
import com.evterio.news.model.SubSpecialBean;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailTabFragment extends BaseTabFragment {
    private static final String TOPIC_ID = "TOPIC_ID";
    private TopicTabAdapter mAdapter;
    private String topicId;
    private List<SubSpecialBean> specialBeanList;



    public static TopicDetailTabFragment newInstance(String topicId) {
        TopicDetailTabFragment fragment = new TopicDetailTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TOPIC_ID, topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        topicId = getArguments().getString(TOPIC_ID);
        RippleApi.getInstance().setTabPosition(0);
        addTotalTab();
        requestTab();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared tab position in step with the visible page; it is reset to 0
                // when the page is first set up.
                RippleApi.getInstance().setTabPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The retry action hides the state view and repeats the tab request.
        stateFrameLayout.setClickLoad(() -> {
            stateFrameLayout.hideStateView();
            requestTab();
        });

    }

    /**
     * Starts the tab list with one entry that uses the topic's own id and is marked as the total
     * tab.
     */
    private void addTotalTab() {
        specialBeanList = new ArrayList<>();
        SubSpecialBean subSpecialBean = new SubSpecialBean();
        subSpecialBean.setSubName("全部");
        subSpecialBean.setSubId(topicId);
        subSpecialBean.setTotal(true);
        specialBeanList.add(subSpecialBean);
    }

    private void requestTab() {
        TopicDetailsApi topicDetailsApi = new TopicDetailsApi(topicId);
        topicDetailsApi.queryTopicContent(true, model -> {
            stateFrameLayout.hideStateView();
            // A failed or empty request leaves only the "all" tab.
            if (null != model && null != model.getSubSpecial()) {
                specialBeanList.addAll(model.getSubSpecial());
            }
            // A single tab hides the indicator strip. For example, three sub-topics make four
            // tabs, and the strip is shown.
            if (specialBeanList.size() == 1) {
                indecatorLayoutMain.setVisibility(View.GONE);
            } else {
                indecatorLayoutMain.setVisibility(View.VISIBLE);
            }
            mAdapter.setSpecialBeanList(specialBeanList);
            mAdapter.notifyDataSetChanged();
            // Returns to the first tab, the "all" tab, after each update.
            pager.setCurrentItem(0);
        });
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        mAdapter = new TopicTabAdapter(getChildFragmentManager());
        return mAdapter;
    }

    @Override
    public void handleTabLocation() {
        // The strip starts hidden; requestTab shows it once more than one tab exists.
        indecatorLayoutMain.setVisibility(View.GONE);
        indecatorLayoutMain.setBackgroundColor(Color.parseColor("#ececec"));
        tab.setTabColors(getActivity().getResources().getColor(R.color.tab_normal_color), MainColorUtils.getMainTabColor(getActivity()));
    }
}
