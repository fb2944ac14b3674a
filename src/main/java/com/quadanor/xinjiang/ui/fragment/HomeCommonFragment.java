/*
 * Loads one bottom menu's column list from the server and shows each column as a tab page.
 * onCreateView reads menuId, builds the pager and an adapter over the shared tabs list, then calls
 * loadTabs. The response replaces tabs and notifies the adapter. Subclasses can change the request
 * address through columnsUrl and reuse withMenu for their own factories.
 */
package com.quadanor.xinjiang.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.discovery.DiscoveryFragment;
import com.evterio.news.model.SubsribedResult;
import com.evterio.news.page.list.CommonListFragment;
import com.evterio.news.page.tv.WatchTvFragment;
import com.quadanor.lingchuan.network.Api;
import com.quadanor.xinjiang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** A bottom menu's columns as tabs, one page each by {@link #page(ChannelItem)}; its page-show reaches theirs. */
public class HomeCommonFragment extends BasePageFragment {
    protected String menuId;
    protected ViewPager pager;
    /**
     * The adapter reads this list directly; loadTabs replaces its whole contents and must call
     * notifyDataSetChanged after each change.
     */
    protected final ArrayList<ChannelItem> tabs = new ArrayList<>();
    private PagerAdapter adapter;

    public static HomeCommonFragment newInstance(String menuId) {
        return withMenu(new HomeCommonFragment(), menuId);
    }

    /**
     * Generic so that subclass factories can attach the same menuId argument and get their own
     * type back without a cast.
     */
    protected static <F extends Fragment> F withMenu(F f, String menuId) {
        Bundle b = new Bundle();
        b.putString("menuId", menuId);
        f.setArguments(b);
        return f;
    }

    /** The column rule: tv and radio get WatchTvFragment, discovery the 便民区, anything else a news list. */
    public static Fragment page(ChannelItem c) {
        String type = c.getType();
        if ("tv".equals(type) || "radio".equals(type)) {
            // Example: tv maps to index 0 and radio to 1; the home flag is then put into the
            // fragment's arguments.
            WatchTvFragment f = WatchTvFragment.newInstance("tv".equals(type) ? 0 : 1);
            f.getArguments().putBoolean("home", true);
            return f;
        }
        if ("discovery".equals(type)) {
            return new DiscoveryFragment();
        }
        return CommonListFragment.newInstance(c.getPageId(), c.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.app_fragment_home_tabs, container, false);
        // A missing argument bundle leaves menuId null, and that null is then sent as the menuId
        // request parameter.
        menuId = getArguments() != null ? getArguments().getString("menuId") : null;
        pager = root.findViewById(R.id.pager);
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return page(tabs.get(i));
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return tabs.get(i).getName();
            }

            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so a changed column list does not keep stale fragments at old positions.
            @Override
            public int getItemPosition(Object o) {
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        ((TabLayout) root.findViewById(R.id.tabLayout)).setupWithViewPager(pager);
        loadTabs(-1);
        return root;
    }

    protected String columnsUrl() {
        return Api.queryMenuColumns();
    }

    protected void loadTabs(final int select) {
        Map<String, String> params = new HashMap<>();
        params.put("menuId", menuId);
        DefaultHttpManager.getInstance().callForJsonData(2, columnsUrl(), params, new DefaultHttpCallback<SubsribedResult>() {
            @Override
            public void handleResponse(SubsribedResult r) {
                // Ignores null, non-zero-code or data-less answers, and any answer that arrives
                // after the view is gone; in each case the old tabs stay in place.
                if (r == null || r.getCode() != 0 || r.getData() == null || getView() == null) {
                    return;
                }
                tabs.clear();
                tabs.addAll(r.getData());
                adapter.notifyDataSetChanged();
                // Out-of-range values are ignored, such as the initial -1 or an index past the new
                // list's end, so the pager stays on its current page.
                if (select >= 0 && select < tabs.size()) {
                    pager.setCurrentItem(select);
                }
            }

            // Request failures are dropped, so the tabs stay as they were, which is empty on the
            // first load.
            @Override
            public void onResponseError(Throwable e) {
            }
        });
    }
}
