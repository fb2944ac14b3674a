/*
 * Shows a module's sub-items as a four-column grid, with an optional header line naming the
 * module. The constructor inflates the layout and connects the grid to one adapter that lives as
 * long as the view. setData then replaces the adapter's items and redraws them, hiding the header
 * when the module name is empty.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.adapter.SmallPicsGovernmentAdapter;

public class ItemSmallPicsGovernmentView extends LinearLayout {

    private LinearLayout llLine;
    private TextView tvType;
    private RecyclerView recyclerView;
    private SmallPicsGovernmentAdapter adapter;

    public ItemSmallPicsGovernmentView(Context context) {
        this(context, null);
    }

    public ItemSmallPicsGovernmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_smallpics_government, this);
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        initViews();
    }

    private void initViews() {
        llLine = findViewById(R.id.ll_type_line);
        tvType = findViewById(R.id.tv_type_title);
        recyclerView = findViewById(R.id.recyclerView);
        // Four columns per row, so sub-items beyond the fourth wrap onto further rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new SmallPicsGovernmentAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setData(Model data) {
        String moduleName = data.getModuleName();
        // A null or empty name hides the whole header line, so text from an earlier binding is not
        // seen. The title text itself is left unchanged.
        if (TextUtils.isEmpty(moduleName)) {
            llLine.setVisibility(View.GONE);
        } else {
            llLine.setVisibility(View.VISIBLE);
            tvType.setText(moduleName);
        }
        // Old items are dropped and the new sub-model list is handed in. A full refresh then
        // redraws every cell, since no finer-grained change is reported.
        adapter.getModels().clear();
        adapter.setModels(data.getSubModels());
        adapter.notifyDataSetChanged();
    }
}
