/*
 * Pager adapter that turns a list of LiveInfoModel channels into one tab per channel. The list is
 * set after construction, and until then getCount() reports 0, so the pager shows nothing. Each
 * tab title and each page read the channel name at the same position. The page receives that name
 * through fragment arguments, which Android keeps when it recreates the fragment.
 */
package com.evterio.news.page.tv.tab;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.news.model.LiveInfoModel;

import java.util.List;

/** One page per channel, showing the channel's name. */
public class TvTabPagerAdapter extends BasePagerAdapter {
    private List<LiveInfoModel> tvInfoModels;

    public TvTabPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm);
    }

    public List<LiveInfoModel> getTvInfoModels() {
        return tvInfoModels;
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list are seen
     * here.
     */
    public void setTvInfoModels(List<LiveInfoModel> tvInfoModels) {
        this.tvInfoModels = tvInfoModels;
    }

    @Override
    public int getCount() {
        return tvInfoModels == null ? 0 : tvInfoModels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Assumes the list is non-null: the pager asks only for positions below getCount(), which
        // is 0 while the list is null.
        return tvInfoModels.get(position).getName();
    }

    @Override
    protected Fragment getPage(int position) {
        ChannelPage page = new ChannelPage();
        Bundle args = new Bundle();
        args.putString("name", tvInfoModels.get(position).getName());
        page.setArguments(args);
        return page;
    }

    /**
     * Static and with a no-argument constructor, as Android needs to recreate fragments. The
     * "name" argument is its only state.
     */
    public static class ChannelPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Builds a centered TextView in code instead of inflating a layout.
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(getArguments().getString("name"));
            return view;
        }
    }
}
