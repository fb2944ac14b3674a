package com.evterio.news.page.channel;

import android.content.Context;

import com.evterio.base.business.model.ChannelItem;

import java.util.ArrayList;

/** Other channels: the same grid items, without the delete mark. */
public class OtherAdapter extends DragAdapter {
    public OtherAdapter(Context context, ArrayList<ChannelItem> list) {
        super(context, list);
        showDelete = false;
    }
}
