/*
 * Lists the channels of one type as tabs and tells the parent player what to play by posting
 * events on the default EventBus. onPageInit reads the type and calls TvNewListApi; the result
 * fills the TvTabPagerAdapter and posts the first channel with play false, while selecting a tab
 * posts that channel with play true. Each event also carries hasShow, which follows onPageShow and
 * onPageHide, so the receiver can skip autoplay while this fragment is hidden. Type 0 sends video
 * URLs in TvVideoPlayEvent, and any other type sends radio URLs and ids in TvMusicPlayEvent.
 */
package com.evterio.news.page.tv.tab;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.page.tv.TvMusicPlayEvent;
import com.evterio.news.page.tv.TvVideoPlayEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TvTabFragment extends BaseTabFragment {
    private int type;
    private TvNewListApi tvListApi;
    private TvTabPagerAdapter pagerAdapter;

    public static TvTabFragment newInstance(int type) {
        TvTabFragment fragment = new TvTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        // The listener is attached while the base class asks for the adapter, so pager must
        // already be set by then; it reads pagerAdapter only when a page is selected, after the
        // assignment below.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                List<LiveInfoModel> tvInfoModels = pagerAdapter.getTvInfoModels();
                // A null or empty list posts nothing; otherwise the selected position indexes the
                // list directly.
                if (tvInfoModels != null && tvInfoModels.size() > 0) {
                    LiveInfoModel infoModel = tvInfoModels.get(position);
                    if (type == 0) {
                        postVideoPlayEvent(infoModel.getName(), infoModel.getVideoUrl(), infoModel.getThumbUrl(), true);
                    } else {
                        postMusicPlayEvent(infoModel.get_id(), infoModel.getName(), infoModel.getRadioUrl(), infoModel.getThumbUrl(), true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter = new TvTabPagerAdapter(getChildFragmentManager(), getActivity());
        return pagerAdapter;
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        // type must be read before queryTabs, because the query and its listener both branch on
        // it.
        type = getArguments()!=null ? getArguments().getInt("type"):0;
        queryTabs();
    }

    private void queryTabs() {
        tvListApi = new TvNewListApi();
        tvListApi.setListener(new TvNewListApi.MastNoteListener() {
            @Override
            public void onSuccess(List<LiveInfoModel> mastNoteModels) {
                // The adapter receives the list and is refreshed before the empty check, so a null
                // or empty result still reaches the tabs.
                pagerAdapter.setTvInfoModels(mastNoteModels);
                pagerAdapter.notifyDataSetChanged();

                if (mastNoteModels == null || mastNoteModels.isEmpty()) {
                    return;
                }
                // The first channel is announced with play false, so the parent loads its url and
                // thumbnail without starting playback.
                LiveInfoModel infoModel = mastNoteModels.get(0);
                if (infoModel != null) {
                    if (type == 0) {
                        postVideoPlayEvent(infoModel.getName(), infoModel.getVideoUrl(), infoModel.getThumbUrl(), false);
                    } else {
                        postMusicPlayEvent(infoModel.get_id(), infoModel.getName(), infoModel.getRadioUrl(), infoModel.getThumbUrl(), false);
                    }
                }
            }
        });
        tvListApi.tvPlusQueryPage(type);
    }

    /**
     * Copied into every posted event; true between onPageShow and onPageHide.
     */
    private boolean hasShow;

    private void postVideoPlayEvent(String title, String url, String image, boolean play) {
        TvVideoPlayEvent tvPlayEvent = new TvVideoPlayEvent();
        tvPlayEvent.title = title;
        tvPlayEvent.url = url;
        tvPlayEvent.image = image;
        tvPlayEvent.hasShow = hasShow;
        tvPlayEvent.startPlay = play;
        EventBus.getDefault().post(tvPlayEvent);
    }

    private void postMusicPlayEvent(String id, String title, String url, String image, boolean play) {
        TvMusicPlayEvent tvPlayEvent = new TvMusicPlayEvent();
        tvPlayEvent.id = id;
        tvPlayEvent.title = title;
        tvPlayEvent.url = url;
        tvPlayEvent.image = image;
        tvPlayEvent.hasShow = hasShow;
        tvPlayEvent.startPlay = play;
        EventBus.getDefault().post(tvPlayEvent);
    }


    @Override
    public void onPageShow() {
        super.onPageShow();
        hasShow = true;
    }

    @Override
    protected void onPageHide() {
        super.onPageHide();
        hasShow = false;
    }

    @Override
    public void handleTabLocation() {
        //android:layout_gravity="center_horizontal"
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The tab strip wraps its content and is centered across the full height of its
        // FrameLayout parent.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        indecatorLayout.setLayoutParams(layoutParams);
        tab.setTabGravityCenter(true);
        tab.setTabColors(getActivity().getResources().getColor(R.color.tab_normal_color), MainColorUtils.getMainTabColor(getActivity()));
    }
}
