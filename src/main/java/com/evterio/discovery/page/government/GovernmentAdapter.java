/*
 * Backs a RecyclerView with a list of GovernmentShowModel entries and picks a header or a label
 * row from each entry's type. Label rows show the label's name. Tapping a label row opens the
 * label detail screen through Router with that label's id. setShowModels grows the list: the first
 * call adopts the given list and later calls append to it. getShowModels lets the owner clear the
 * list between refreshes.
 */
package com.evterio.discovery.page.government;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.router.Router;
import com.evterio.discovery.R;
import com.evterio.discovery.model.GovernmentShowModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GovernmentAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until getShowModels or setShowModels runs, and getItemCount treats null as zero
     * rows.
     */
    private List<GovernmentShowModel> showModels;

    public GovernmentAdapter() {

    }

    /**
     * Creates the list on first use, so callers can clear or fill it before any data has arrived.
     */
    public List<GovernmentShowModel> getShowModels() {
        if (showModels == null)
            showModels = new ArrayList<>();
        return showModels;
    }

    /**
     * The first list passed in becomes the backing list itself, and later calls copy their items
     * onto its end. Once getShowModels has created a list, every call appends.
     */
    public void setShowModels(List<GovernmentShowModel> showModels) {
        if (this.showModels == null){
            this.showModels = showModels;
        } else {
            this.showModels.addAll(showModels);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1 or 2, so every model must carry one of those
        // two types.
        RecyclerView.ViewHolder viewHolder = null;
        // view type 1 is the header, 2 a list item
        if (viewType == 1) {
            // The view is inflated without a parent, so the next line gives it full-width,
            // wrap-content params.
            View view = View.inflate(parent.getContext(), R.layout.dis_government_item_head_layout, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new HeaderViewHolder(view);
        } else if (viewType == 2) {
            View view = View.inflate(parent.getContext(), R.layout.dis_government_item_layout, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Header rows have no data to bind.
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            holder.company.setText(showModels.get(position).getLabelModel().getLabelName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Reads the model at the position captured when this row was bound, not the
                    // row's position at tap time.
                    bundle.putString("LABEL_INFO", showModels.get(position).getLabelModel().getLabelId());
                    bundle.putInt("LABEL_TYPE", 3);
                    Router.launchLabelDetailActivity(v.getContext(), bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks only for positions below getItemCount, so when the list is null (zero
        // rows) this is not reached.
        return showModels.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return showModels == null ? 0 : showModels.size();
    }


    public class HeaderViewHolder extends  RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ItemViewHolder extends  RecyclerView.ViewHolder {

        public TextView company,satisfactionDegree,reversionRate;

        public ItemViewHolder(View itemView) {
            super(itemView);

            company = itemView.findViewById(R.id.company);
            satisfactionDegree = itemView.findViewById(R.id.satisfactionDegree);
            reversionRate = itemView.findViewById(R.id.reversionRate);
        }
    }
}
