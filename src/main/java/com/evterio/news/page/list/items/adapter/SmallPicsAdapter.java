/*
 * Grid adapter of picture-and-title cells over Models, each cell showing its model's article.
 * onCreateViewHolder sizes the picture from picDp, and the cell width too when widthDp is
 * positive. onBindViewHolder fills the cell and wires a tap: an article with a source link opens
 * it in WebViewActivity, and any other article opens by docid. Subclasses change the sizes in
 * their constructors, before any cell is created.
 */
package com.evterio.news.page.list.items.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.Model;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

/** Grid cells of picture + title; a cell opens its article's link, or the article by docid. */
public class SmallPicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<Model> models = new ArrayList<>();
    /**
     * Sizes in dp, read each time a cell is created; widthDp 0 leaves the width from the layout.
     */
    protected int picDp = 100, widthDp;

    public List<Model> getModels() {
        return models;
    }

    /**
     * Appends; a null list is ignored.
     */
    public void setModels(List<Model> list) {
        if (list != null) {
            models.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_grid, parent, false);
        v.findViewById(R.id.pic1).getLayoutParams().height = DPUtils.dp2px(picDp);
        if (widthDp > 0) {
            v.getLayoutParams().width = DPUtils.dp2px(widthDp);
        }
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ArticleInfo a = models.get(position).getArticleModel();
        View v = holder.itemView;
        // Rows without an article are not bound.
        if (a == null) {
            return;
        }
        ImageBinder.bind(v.findViewById(R.id.pic1), a.getThumbnail(), R.drawable.default_img);
        ((TextView) v.findViewById(R.id.title)).setText(a.getTitle());
        v.setOnClickListener(x -> {
            // An empty or null source link falls back to the in-app detail.
            if (TextUtils.isEmpty(a.getSrclink())) {
                JumpUtils.jumpDetailNew(x.getContext(), a.getDocid());
            } else {
                WebViewActivity.launch(x.getContext(), a.getSrclink(), a.getTitle());
            }
        });
    }
}
