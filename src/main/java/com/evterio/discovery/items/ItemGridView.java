/*
 * Renders a titled section with a five-column grid of services and a "more" link; DiscoveryAdapter
 * uses it for types 2 and 3. setDatas stores the row type in a field that the more-link listener
 * reads later to choose its toast, so a click reflects the most recent bind.
 */
package com.evterio.discovery.items;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evterio.discovery.R;
import com.evterio.discovery.model.DiscoveryShowModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 *
 * 便民服务view
 * 我的社区view
 *
 * */
public class ItemGridView extends LinearLayout {

    private RecyclerView recyclerView;
    private ItemGridAdapter adapter;
    private TextView typeName;
    private TextView more;
    /**
     * Stays 0 until setDatas runs, which makes the more link show the unknown-type toast.
     */
    private int type = 0;
    public ItemGridView(Context context) {
        this(context, null);
    }

    public ItemGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        View.inflate(context, R.layout.dis_item_mycommunity_view_layout, this);
        initViews();
        addListener();
    }

    private void addListener() {
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 2) {
                    Toast.makeText(v.getContext(), "我的社区", Toast.LENGTH_SHORT).show();
                } else if (type == 3) {
                    Toast.makeText(v.getContext(), "便民服务", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(v.getContext(), "未知类型", Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initViews() {
        typeName = findViewById(R.id.typeName);
        more = findViewById(R.id.more);
        recyclerView = findViewById(R.id.recyclerView);
        // Five cells per row. For example, the three built-in services plus two fetched labels
        // fill exactly one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Type 2 only sets the title. Type 3 installs a fresh ItemGridAdapter on each bind, so the new
     * list is adopted rather than appended to an earlier one.
     */
    public void setDatas(DiscoveryShowModel showModel) {
        type = showModel.getType();
        if (type == 2) {
            typeName.setText("我的社区");
        } else if (type == 3) {
            typeName.setText("便民服务");
            adapter = new ItemGridAdapter(getContext());
            recyclerView.setAdapter(adapter);
            adapter.setModuleModels(showModel.getModuleModels());
            adapter.notifyDataSetChanged();
        }

    }
}
