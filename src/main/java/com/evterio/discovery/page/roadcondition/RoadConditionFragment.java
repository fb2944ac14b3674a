/*
 * Shows road-condition posts as a paged list by overriding the hooks of BaseRecyclerViewFragment
 * for the title, adapter, item spacing and page requests. requestData forwards each page number to
 * RoadConditionApi, whose listener merges the returned page into the adapter. Page 1 replaces the
 * rows and later pages append. An empty result shows the empty state on page 1 and otherwise
 * passes a count of 0 to hasMoreData. On resume, a like count recorded by the post detail screen
 * is copied into the row that was opened.
 */
package com.evterio.discovery.page.roadcondition;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.DPUtils;
import com.evterio.discovery.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class RoadConditionFragment extends BaseRecyclerViewFragment {

    private RoadConditionApi roadConditionApi;
    private RoadConditionAdapter adapter;

    @Override
    public int getTitleVisible() {
        // Back closes the hosting activity.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // commonTitle is the title bar; returning VISIBLE shows it with the fixed title text.
        TextView title = commonTitle.findViewById(R.id.title);
        title.setText("实时路况");
        return View.VISIBLE;
    }

    @Override
    public void getDataFromBundle() {
        // The api and its listener are created in this hook, so requestData depends on it having
        // run first. The listener also uses adapter, which getAdapter assigns.
        roadConditionApi = new RoadConditionApi();
        roadConditionApi.setListener(new RoadConditionApi.NoteListener() {
            @Override
            public void onSuccess(int pageNo, List<PostModel> models) {
                if (models != null && models.size() > 0) {
                    // Page 1 replaces the rows. Clearing first makes setPostModels append onto an
                    // empty list rather than after the old rows.
                    if (pageNo == 1) {
                        adapter.getPostModels().clear();
                        adapter.notifyDataSetChanged();
                        requestComplete();
                    }
                    // hasMoreData gets this page's size, which is at most the 10 posts
                    // RoadConditionApi asks for.
                    hasMoreData(models.size(), pageNo);
                    adapter.setPostModels(models);
                    adapter.notifyDataSetChanged();
                } else {
                    // A null or empty page 1 clears the rows and shows the empty state.
                    if (pageNo == 1) {
                        adapter.getPostModels().clear();
                        adapter.notifyDataSetChanged();
                        requestEmpty();
                    } else {
                        // An empty later page keeps the existing rows and passes a count of 0 to
                        // hasMoreData.
                        hasMoreData(0, pageNo);
                    }
                }
            }
        });
    }

    @Override
    public void requestData(int pageNo) {
        roadConditionApi.queryPost4page(pageNo);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new RoadConditionAdapter();
        return adapter;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Every row except the first gets a 10 dp gap above it, so the list starts flush
                // with its top.
                int position = parent.getChildAdapterPosition(view);
                if (position != 0) {
                    outRect.top = DPUtils.dp2px(10);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the detail screen that a row tap opened.
        takeLikeFromDetail(adapter);
    }

    /** Also run by PostListFragment, whose post rows are this adapter's too. */
    public static void takeLikeFromDetail(RoadConditionAdapter adapter) {
        // Acts only when ViewCountApi flags a refresh and holds a position above -1. For example,
        // tapping the third row stores 2, so row 2's like count is replaced with getViewCount()
        // and reset() is called.
        if (ViewCountApi.getInstance().isRefreshItem()) {
            int position = ViewCountApi.getInstance().getItemPosition();
            if (position > -1) {
                List<PostModel> data = adapter.getPostModels();
                PostModel postModel = data.get(position);
                postModel.setLikeNum(ViewCountApi.getInstance().getViewCount());
                data.set(position, postModel);
                ViewCountApi.getInstance().reset();
            }
        }
    }

    @Override
    public boolean isNeedItemDecoration() {
        return true;
    }
}
