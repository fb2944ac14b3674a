/*
 * Shows a model's sub-items as a two-column grid of pictures on a white background. The
 * constructor inflates the layout and sets up the grid with a spacing decoration and one
 * long-lived adapter. setData replaces the adapter's items and redraws the whole list.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.adapter.SmallPicsAdapter;

public class ItemSmallPicsView extends LinearLayout {

    private RecyclerView recyclerView;
    private SmallPicsAdapter adapter;

    public ItemSmallPicsView(Context context) {
        this(context, null);
    }

    public ItemSmallPicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_smallpics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        // With two columns, even adapter positions land in the left column and odd ones in the
        // right.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Example: position 0 (left) gets 6dp on its right and position 1 (right) gets
                    // 6dp on its left. Together they leave a 12dp gap between the columns and no
                    // inset at the outer edges.
                    if (parent.getLayoutManager().getPosition(view) % 2 == 0) {
                        outRect.right = DPUtils.dp2px(6);//设置右边偏移的距离
                        outRect.left = 0;
                    }else{
                        outRect.left = DPUtils.dp2px(6);//设置左边偏移的距离
                        outRect.right = 0;
                    }
                }
            }
        );
        adapter = new SmallPicsAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setData(Model data) {
        // Old items are dropped and the new list is shown with a full refresh.
        adapter.getModels().clear();
        adapter.setModels(data.getSubModels());
        adapter.notifyDataSetChanged();
    }
}
