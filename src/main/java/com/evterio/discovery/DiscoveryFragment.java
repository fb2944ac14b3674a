/*
 * Builds the discovery screen. onCreateView sets up the toolbar and an empty list, then asks
 * LabelApi for the first page of convenience-service labels. When the listener gets the reply, it
 * builds two rows: a hot-platform row of type 1 and a service-grid row of type 3. The grid row
 * gets three fixed entries placed in front of the fetched labels, and both rows go to the adapter.
 * The remaining lifecycle overrides only forward events to the analytics helper.
 */
package com.evterio.discovery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.LabelModel;
import com.evterio.base.utils.DPUtils;
import com.evterio.discovery.model.DiscoveryShowModel;
import com.evterio.discovery.network.LabelApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends Fragment {

	private RecyclerView recyclerView;
	private DiscoveryAdapter adapter;

    private LabelApi moduleApi;
    /**
     * Runs after the query sent in onCreateView and uses the adapter directly. This works because
     * initViews creates the adapter before that query is sent.
     */
    private LabelApi.ModuleListener moduleListener = new LabelApi.ModuleListener() {

        @Override
        public void onSuccess(int page, List<LabelModel> list) {
            List<DiscoveryShowModel> showModels = new ArrayList<>();

            //第一项热门平台
            DiscoveryShowModel model0 = new DiscoveryShowModel();
            model0.setType(1);
            showModels.add(model0);

			// A null page is treated as empty, so the grid still shows the three fixed services.
			if (list == null) {
				list = new ArrayList<>();
			}

			addFixServices(list);

            //便民服务
            DiscoveryShowModel model2 = new DiscoveryShowModel();
            model2.setType(3);
            model2.setModuleModels(list);
            showModels.add(model2);

            // setShowModels appends when rows already exist, so a second reply would add its two
            // rows after the first two.
            adapter.setShowModels(showModels);
            adapter.notifyDataSetChanged();
        }
    };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.dis_fragment_discovery_layout, container, false);
		initTitle(parent);
		initViews(parent);

		moduleApi = new LabelApi();
        moduleApi.setListener(moduleListener);
        // Requests page 1 of labels for this module name; the results arrive in moduleListener.
        moduleApi.queryAppModule4page("便民服务", 1);

		return parent;
	}

    /**
     * Inserts the three built-in services ahead of the server labels, with business types 1, 2 and
     * 3. The third insert also uses index 1, which pushes type 2 back. The final order is type 1,
     * type 3, type 2, then the fetched labels, so a fetched list [A] becomes [1, 3, 2, A].
     */
    private void addFixServices(List<LabelModel> list) {
//	    1	报料  2	二手 3路况
        LabelModel model1 = new LabelModel();
        model1.setBusiness_type(1);
        model1.setLabelName("报料");
        list.add(0, model1);

        LabelModel model2 = new LabelModel();
        model2.setBusiness_type(2);
        model2.setLabelName("二手交易");
        list.add(1, model2);

        LabelModel model3 = new LabelModel();
        model3.setBusiness_type(3);
        model3.setLabelName("实时路况");
        list.add(1, model3);
    }

	private void initViews(View parent) {
		recyclerView = parent.findViewById(R.id.recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext());
		recyclerView.setLayoutManager(layoutManager);
		adapter = new DiscoveryAdapter();
		recyclerView.setAdapter(adapter);

	}

	private void initTitle(View parent) {
		Toolbar toolbar = parent.findViewById(R.id.toolbar);
		toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        toolbar.setNavigationIcon(R.drawable.trans_bg);

        ImageView leftButton = parent.findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.base_title_left_image);
        // The cast assumes the button sits in a RelativeLayout; its size and margin are given in
        // dp and converted to pixels.
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
        leftParams.width = DPUtils.dp2px(30);
        leftParams.leftMargin = DPUtils.dp2px(20);
        leftParams.height = DPUtils.dp2px(30);
        leftButton.setLayoutParams(leftParams);

        TextView title = parent.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("便民区");
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        // Pins the title to the left edge, 60dp in, so it clears the back button, which ends at
        // 20dp margin plus 30dp width = 50dp.
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.leftMargin = DPUtils.dp2px(60);
        title.setLayoutParams(titleParams);
        leftButton.setPadding(DPUtils.dp2px(2), 0, 0, 0);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
