/*
 * Hosts the person topic tabs by reading the topic id and description from its arguments and
 * handing them to a PersonTopicAdapter on the child fragment manager, so the pages nest inside
 * this fragment. It also centers the tab strip and sets the tab colors.
 */
package com.evterio.news.page.persontopic;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.news.R;

public class PersonTopicHomeFragment extends BaseTabFragment {
    private PersonTopicAdapter mAdapter;
    private static final String TOPIC_ID = "TOPIC_ID";
    private static final String TOPIC_USER_DES = "TOPIC_USER_DES";

    public static PersonTopicHomeFragment newInstance(String TopicId, String TopicUserDes) {
        Bundle bundle  = new Bundle();
        bundle.putString(TOPIC_ID,TopicId);
        bundle.putString(TOPIC_USER_DES,TopicUserDes);
        PersonTopicHomeFragment fragment = new PersonTopicHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        // Arguments are read here, so the fragment must have been created through newInstance, or
        // getArguments returns null.
        String topicId = getArguments().getString(TOPIC_ID);
        String topicUserDes = getArguments().getString(TOPIC_USER_DES);
        mAdapter = new PersonTopicAdapter(getChildFragmentManager());
        mAdapter.setData(topicId,topicUserDes);
        return mAdapter;
    }

    @Override
    protected void handleTabLocation() {
        // The indicator wraps its width and fills the height so that centre gravity places the
        // tabs in the middle. Unselected tabs use tab_normal_color and the selected tab uses the
        // app's main tab color.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        indecatorLayout.setLayoutParams(layoutParams);
        tab.setTabColors(getActivity().getResources().getColor(R.color.tab_normal_color), MainColorUtils.getMainTabColor(getActivity()));
        tab.setTabGravityCenter(true);
    }

    @Override
    public int getBottomLine() {
        return 0;
    }

}
