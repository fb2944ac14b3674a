/*
 * Binds a list of PostModel rows to a RecyclerView, one card per post showing its content, a
 * relative time and an optional remark badge. Rows arrive page by page through setPostModels,
 * which keeps the first list it is given and appends every later list to it. getPostModels creates
 * an empty list on first use, so callers can clear the rows. Tapping a row sends the post as
 * UgcModel JSON to the post detail screen through Router, and records the row's adapter position
 * in ViewCountApi so the fragment can later write a like count back into that row.
 */
package com.evterio.discovery.page.roadcondition;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.business.model.UgcModel;
import com.evterio.base.router.Router;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.discovery.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RoadConditionAdapter extends RecyclerView.Adapter {



    /**
     * Never returns null: an empty list is created and kept on first access, so a later
     * setPostModels appends to that list instead of adopting the caller's.
     */
    public List<PostModel> getPostModels() {
        if (postModels == null) {
            postModels = new ArrayList<>();
        }
        return postModels;
    }

    /**
     * Only the first list is stored by reference, and each later call appends to it. For example,
     * page 1 with 10 posts and then page 2 with 10 posts gives 20 rows, so starting over means
     * clearing getPostModels() first.
     */
    public void setPostModels(List<PostModel> postModels) {
        if (this.postModels == null) {
            this.postModels = postModels;
        } else {
            this.postModels.addAll(postModels);
        }
    }

    private List<PostModel> postModels;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of the XML root, so the next line
        // sets them explicitly to make the card span the list's width.
        View view = View.inflate(parent.getContext(), R.layout.dis_roadcondition_item_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RoadConditionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only one view type is created, so this check just guards the cast.
        if (holder instanceof RoadConditionViewHolder) {
            final PostModel postModel = postModels.get(position);
            RoadConditionViewHolder roadConditionViewHolder = (RoadConditionViewHolder) holder;

            roadConditionViewHolder.desc.setText(postModel.getContent());


            roadConditionViewHolder.time.setText(RelativeDateFormat.formatRoad(postModel.getCtime()));
            // Recycled holders may still show an earlier row's badge, so both branches set its
            // visibility. A null or empty remark hides the badge with GONE, so it takes no space.
            if (!TextUtils.isEmpty(postModel.getRemark())) {
                roadConditionViewHolder.status.setVisibility(View.VISIBLE);
                roadConditionViewHolder.status.setText(postModel.getRemark());
            } else {
                roadConditionViewHolder.status.setVisibility(View.GONE);
            }


            // position is the adapter position at bind time, captured by the listener; it is what
            // ViewCountApi stores for the later like-count write-back.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the post as a UgcModel JSON string under "info"
                    // and the post type under "type".
                    bundle.putString("info", JSON.toJSONString(convertToUgcModel(postModel)));
                    bundle.putString("type", postModel.getType());
                    Router.launchPostDetailActivity(view.getContext(),bundle);
                    ViewCountApi.getInstance().setItemPosition(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Copies post fields into the UgcModel shape that is sent to the detail page. The like count
     * is the post's own.
     */
    private UgcModel convertToUgcModel(PostModel postModel) {
        UgcModel ugcModel = new UgcModel();
        ugcModel.setDocid(postModel.getPostId());
        ugcModel.setUgc_headimgurl(postModel.getReleasePortrait());
        ugcModel.setCtime(postModel.getCtime());
        ugcModel.setUgc_userId(postModel.getUserId());
        ugcModel.setSrcontent(postModel.getContent());
        ugcModel.setReleaseName(postModel.getReleaseName());
        ugcModel.setLikeNum(postModel.getLikeNum());
        return ugcModel;
    }

    @Override
    public int getItemCount() {
        // Zero until a list has been set or getPostModels has been called.
        return postModels == null ? 0 : postModels.size();
    }


    public class RoadConditionViewHolder extends RecyclerView.ViewHolder {

        public TextView desc;
        public TextView time;
        public TextView status;

        public RoadConditionViewHolder(View itemView) {
            super(itemView);
            desc = itemView.findViewById(R.id.desc);
            time = itemView.findViewById(R.id.time);
            status = itemView.findViewById(R.id.status);

            // Tints the badge's background drawable with the app's main colour; SRC_IN keeps the
            // drawable's shape and replaces its colours.
            status.getBackground().setColorFilter(MainColorUtils.getMainColor(itemView.getContext()), PorterDuff.Mode.SRC_IN);

        }
    }
}
