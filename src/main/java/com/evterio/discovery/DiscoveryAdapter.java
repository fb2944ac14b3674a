/*
 * Feeds the discovery list, where each DiscoveryShowModel's type picks a row view: 1 gives
 * ItemHotPlatformView, 2 or 3 give ItemGridView, and any other value gives a TextView placeholder.
 * The model list is the only shared state. It is created lazily, filled by setShowModels, and read
 * by getItemViewType, getItemCount and onBindViewHolder, so the caller must call
 * notifyDataSetChanged after setting it.
 */
package com.evterio.discovery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.discovery.items.ItemGridView;
import com.evterio.discovery.items.ItemHotPlatformView;
import com.evterio.discovery.model.DiscoveryShowModel;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends RecyclerView.Adapter {

    private List<DiscoveryShowModel> showModels;

    public List<DiscoveryShowModel> getShowModels() {
        if (showModels == null) {
            showModels = new ArrayList<>();
        }
        return showModels;
    }

    /**
     * The first call adopts the given list object itself, and later calls append to it, so rows
     * accumulate rather than being replaced.
     */
    public void setShowModels(List<DiscoveryShowModel> showModels) {
        if (this.showModels == null) {
            this.showModels = showModels;
        } else {
            this.showModels.addAll(showModels);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 1) {
            view = new ItemHotPlatformView(parent.getContext());
        } else if (viewType == 2 || viewType == 3) {
            view = new ItemGridView(parent.getContext());
        } else {
            view = new TextView(parent.getContext());
        }
        return new DiscoveryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder carries no type, so binding dispatches on the view class made in
        // onCreateViewHolder. Only grid rows read their model, and the same grid view serves both
        // types 2 and 3.
        View view = holder.itemView;
        if (view instanceof ItemHotPlatformView) {
        } else if (view instanceof ItemGridView) {
            ItemGridView gridView = (ItemGridView) view;
            DiscoveryShowModel showModel = showModels.get(position);
            gridView.setDatas(showModel);
        } else if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setBackgroundColor(view.getContext().getResources().getColor(R.color.mc_color_ffeeeeee));
            tv.setTextColor(view.getContext().getResources().getColor(R.color.mc_color_1A1A1A));
            tv.setTextSize(100f);
            tv.setText("未知类型");
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showModels == null) {
            return -1;
        }
        // Returns the model's raw type, so a type outside 1 to 3 yields the placeholder row.
        return showModels.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return showModels == null ? 0 : showModels.size();
    }

    public class DiscoveryViewHolder extends RecyclerView.ViewHolder {

        public DiscoveryViewHolder(View itemView) {
            super(itemView);

        }
    }
}
