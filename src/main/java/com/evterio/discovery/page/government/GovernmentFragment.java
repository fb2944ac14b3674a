/*
 * Lists the labels of one fixed category as a paged, tappable list inside the shared recycler-view
 * fragment. getDataFromBundle creates the LabelApi and its listener, and requestData asks that API
 * for a page. Each successful page is wrapped as type-2 rows and handed to the GovernmentAdapter
 * made by getAdapter. Page 1 replaces whatever is shown and later pages are appended, with the
 * base class told through requestComplete, requestEmpty and hasMoreData. The listener and
 * requestData depend on adapter and moduleApi being set before any data arrives.
 */
package com.evterio.discovery.page.government;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.DPUtils;
import com.evterio.discovery.R;
import com.evterio.discovery.model.GovernmentShowModel;
import com.evterio.discovery.network.LabelApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GovernmentFragment extends BaseRecyclerViewFragment {

    private GovernmentAdapter adapter;

    private LabelApi moduleApi;

    @Override
    public void getDataFromBundle() {

        moduleApi = new LabelApi();
        moduleApi.setListener(new LabelApi.ModuleListener() {
            @Override
            public void onSuccess(int page, List<LabelModel> labelModelList) {

                // A null or empty result on page 1 clears the rows and shows the empty state. On a
                // later page it only passes a size of zero to hasMoreData.
                if (labelModelList != null && labelModelList.size() > 0) {

                    List<GovernmentShowModel> list = new ArrayList<>();

                    for (int i = 0; i < labelModelList.size(); i++) {
                        GovernmentShowModel showModel = new GovernmentShowModel();
                        // Type 2 makes GovernmentAdapter build a label row for the entry.
                        showModel.setType(2);
                        showModel.setLabelModel(labelModelList.get(i));
                        list.add(showModel);
                    }

                    // Page 1 clears the old rows before the new ones are appended. A refresh with
                    // three labels shows three rows, and a following page of two then shows five.
                    if (page == 1) {
                        adapter.getShowModels().clear();
                        adapter.notifyDataSetChanged();
                        requestComplete();
                    }
                    hasMoreData(labelModelList.size(), page);
                    adapter.setShowModels(list);
                    adapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        adapter.getShowModels().clear();
                        adapter.notifyDataSetChanged();
                        requestEmpty();
                    } else {
                        hasMoreData(0, page);
                    }
                }
            }
        });
    }

    @Override
    public void requestData(int page) {
        // The same label string that getTitleVisible shows as the title selects the category.
        moduleApi.queryAppModule4page("政风行风", page);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new GovernmentAdapter();
        return adapter;
    }

    @Override
    public int getTitleVisible() {
        // Wires the back navigation and the title text as side effects of reporting title
        // visibility.
        setNavigationOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView textView=commonTitle.findViewById(R.id.title);
        textView.setVisibility(View.VISIBLE);
        textView.setText("政风行风");
        return View.VISIBLE;

    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1 dp gap below each row and none on the other sides.
                int bottom = DPUtils.dp2px(1);
                outRect.right = 0;
                outRect.left = 0;
                outRect.top = 0;
                outRect.bottom = bottom;
            }
        };
    }

    @Override
    public boolean isNeedItemDecoration() {
        return true;
    }

}
