package com.evterio.base.ui.recyclerextension;

import android.support.v7.widget.RecyclerView;

/** Puts the adapter on the list; rows are shown as the adapter gives them (no wrapper rows). */
public class HFRecyclerControl {

    public void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
