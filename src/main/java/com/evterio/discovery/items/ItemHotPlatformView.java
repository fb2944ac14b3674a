/*
 * Shows the fixed hot-platform row of three tappable entries and routes each tap. The view itself
 * is the one listener for all three layouts and tells them apart by reference. Each tap first
 * reports the platform name to analytics under the hot-platform column. It then opens the
 * party-committee screen, the government screen, or the shared UGC screen with a word-type
 * argument.
 */
package com.evterio.discovery.items;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.discovery.R;
import com.evterio.discovery.page.government.GovernmentActivity;
import com.evterio.discovery.page.partycommittee.PartyCommitteeActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ItemHotPlatformView extends LinearLayout implements View.OnClickListener {

    /**
     *
     * 热门平台view
     * */
    private LinearLayout layout1, layout2, layout3;
    private ImageView image1, image2, image3;
    private TextView name1, name2, name3;
    public ItemHotPlatformView(Context context) {
        this(context, null);
    }

    public ItemHotPlatformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        View.inflate(context, R.layout.dis_item_hotplatform_view_layout, this);
        setBackgroundColor(context.getResources().getColor(R.color.mc_color_ffeeeeee));
        initViews();
        addListener();
    }

    private void addListener() {
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
    }

    private void initViews() {
        // These ids must exist in the inflated layout, because addListener uses the layout fields
        // right after and would fail on null.
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        name1 = findViewById(R.id.name1);
        name2 = findViewById(R.id.name2);
        name3 = findViewById(R.id.name3);
    }

    @Override
    public void onClick(View v) {
        // Identity comparison works because addListener registered exactly these three views. A
        // click from any other view launches nothing but is still tracked.
        if (v == layout1) {
            setSensors("党建专区");
            PartyCommitteeActivity.launch(v.getContext());
        } else if (v == layout2) {
            setSensors("政风行风");
            GovernmentActivity.launch(v.getContext());
        } else if (v == layout3) {
            setSensors("天天315");
            Bundle bundle = new Bundle();
            bundle.putString("WORD_TYPE", "天天315");
            Router.launchCommonUgcActivity(v.getContext(), bundle);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Every hot-platform click is recorded under the same column heading, with only the platform
     * name varying.
     */
    private void setSensors(String columnName) {
        IService.getService(ISensors.class).clickFindColumn("热门平台", columnName);
    }
}
