/*
 * One cell of the service grid: a vertical layout with an icon above a name, filled by setDatas
 * from a LabelModel.
 */
package com.evterio.discovery.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.discovery.R;

public class GridItemView extends LinearLayout {

    private ImageView image;
    private TextView name;

    public GridItemView(Context context) {
        this(context, null);
    }

    public GridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        View.inflate(context, R.layout.dis_grid_itemview_layout, this);
        initViews();
    }

    private void initViews() {
        image = findViewById(R.id.gridItemImage);
        name = findViewById(R.id.gridItemName);
    }

    /**
     * Business types 1, 2 and 3 are the built-in services and use bundled icons. Any other type,
     * including server labels, loads the label URL as a circular image with a default placeholder.
     * Every branch sets the image and the name is always set, so a recycled cell never keeps an
     * old icon or label.
     */
    public void setDatas(LabelModel model) {
//        1	报料  2	二手 3路况
        if (model.getBusiness_type() == 1) {
            image.setImageResource(R.mipmap.dis_baoliao_icon);
        } else if (model.getBusiness_type() == 3) {
            image.setImageResource(R.mipmap.dis_lukuang_icon);
        } else if (model.getBusiness_type() == 2) {
            image.setImageResource(R.mipmap.dis_ershou_icon);
        } else {
            ImageBinder.bindCircleImage(image,  model.getLabelUrl(), R.drawable.default_img);
        }
        name.setText(model.getLabelName());
    }
}
