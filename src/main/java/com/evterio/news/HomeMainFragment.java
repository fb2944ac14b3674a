/*
 * Builds on HomeCommonFragment's view to show the news top bar: a stored logo or a text title, a
 * place label, a search button and a channel button. While its view exists it is subscribed to
 * EventBus. A channel change reloads the tabs at the event's position, and a location update fills
 * in the place text. The channel button passes the current tabs and menuId to ChannelActivity.
 */
package com.evterio.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.event.UpdateLocationEvent;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.network.Api;
import com.evterio.news.page.channel.ChannelActivity;
import com.evterio.news.page.search.SearchActivity;
import com.quadanor.xinjiang.ui.activity.HomeActivity;
import com.quadanor.xinjiang.ui.fragment.HomeCommonFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** News home: logo, place, search, and the menu's subscribed channels with "+" for channel management. */
public class HomeMainFragment extends HomeCommonFragment {
    private TextView location;

    public static HomeMainFragment newInstance(String menuId) {
        return withMenu(new HomeMainFragment(), menuId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        root.findViewById(R.id.topBar).setVisibility(View.VISIBLE);
        ImageView logo = root.findViewById(R.id.logo);
        String url = SpManager.getInstance().get("TOP_LOGO", "");
        // The logo shows only when NEWS_TOP_LOGO_SHOW is "1" and TOP_LOGO holds a non-empty URL;
        // otherwise the text title replaces it.
        if ("1".equals(SpManager.getInstance().get("NEWS_TOP_LOGO_SHOW", "")) && !TextUtils.isEmpty(url)) {
            ImageBinder.bind(logo, url, 0);
        } else {
            logo.setVisibility(View.GONE);
            root.findViewById(R.id.titleText).setVisibility(View.VISIBLE);
        }
        location = root.findViewById(R.id.location);
        root.findViewById(R.id.search).setOnClickListener(v -> SearchActivity.launch(getActivity()));
        View add = root.findViewById(R.id.addChannel);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(v -> {
            // The tabs are wrapped in an object with code 0 and data, then passed on as a JSON
            // string.
            JSONObject o = new JSONObject();
            o.put("code", 0);
            o.put("data", tabs);
            ChannelActivity.launch(getActivity(), o.toJSONString(), menuId);
        });
        // onCreateView can run again for the same fragment, and EventBus throws on a second
        // registration of one subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Location is requested only when the host is HomeActivity; otherwise the place label
        // stays unset.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).requestLocation();
        }
        return root;
    }

    @Override
    protected String columnsUrl() {
        return Api.querySubscribeMenuColumn();
    }

    @Subscribe
    public void onChannelChange(ChannelChangeEvent event) {
        // Reloads the tabs with the position carried by the event; the event's changed flag is not
        // read here.
        loadTabs(event.position);
    }

    @Subscribe
    public void onLocation(UpdateLocationEvent event) {
        if (location != null) {
            location.setText(event.locationAddress);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop once the view is gone and
        // the next onCreateView can register again.
        EventBus.getDefault().unregister(this);
    }
}
