/*
 * Shows a list of PostModel posts as NoticeItemView rows, using one view type for all.
 * setShowModelList adopts the first list given and appends any later lists. getShowModelList
 * creates an empty list on demand so owners can clear it.
 */
package com.evterio.discovery.page.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.model.PostModel;

import java.util.ArrayList;

public class NoticeAdapter extends RecyclerView.Adapter {

    private ArrayList<PostModel> showModelList;

    public ArrayList<PostModel> getShowModelList() {
        if (showModelList == null)
            showModelList = new ArrayList<>();
        return showModelList;
    }

    public void setShowModelList(ArrayList<PostModel> showModelList) {
        if (this.showModelList == null)
            this.showModelList = showModelList;
        else {
            this.showModelList.addAll(showModelList);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated, and each NoticeItemView handles its own
        // tap.
        NoticeItemView itemView = new NoticeItemView(parent.getContext());
        return new NoticeItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (view instanceof NoticeItemView) {
            NoticeItemView v = (NoticeItemView) view;
            PostModel data = showModelList.get(position);
            // setData resets the text, the preview area and the time for the new post, so a
            // recycled row shows this post's content.
            v.setData(data);
        }
    }

    @Override
    public int getItemCount() {
        return showModelList == null ? 0 :  showModelList.size();
    }

    class NoticeItemViewHolder extends RecyclerView.ViewHolder {

        public NoticeItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
