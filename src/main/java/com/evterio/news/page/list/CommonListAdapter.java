/*
 * Adapter for a news column that turns each Model into a row whose view class is chosen by the
 * model's type. getItemViewType hands that type to onCreateViewHolder, which builds the matching
 * item view. onBindViewHolder switches on the same type to cast the view and feed it the part of
 * the model it shows. The owning fragment fills the list through setModels, clears it through
 * getModels and calls notifyDataSetChanged itself.
 */
package com.evterio.news.page.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.ItemMediaNumberView;
import com.evterio.news.page.list.items.ItemNewBanner;
import com.evterio.news.page.list.items.ItemPersonTopicView;
import com.evterio.news.page.list.items.ItemPicsCollectionView;
import com.evterio.news.page.list.items.ItemScrollNoticeView;
import com.evterio.news.page.list.items.ItemShortVideoView;
import com.evterio.news.page.list.items.ItemSmallPicsGovernmentView;
import com.evterio.news.page.list.items.ItemSmallPicsView;
import com.evterio.news.page.list.items.ItemSomePicsView;
import com.evterio.news.page.list.items.ItemSpecialListView;
import com.evterio.news.page.list.items.ItemTopicBigPicView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row view by Model type: 1 banner, 2 scroll notice,
 * 3 small pictures, 4 government grid, 5 article, 6 media numbers, 7 topic big picture,
 * 8 person topic, 18 special list. Payloads ("like", "attention") rebind the row from its model.
 */
public class CommonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only grows here: setModels appends, so replacing the contents means first clearing the list
     * that getModels returns.
     */
    private final List<Model> models = new ArrayList<>();
    /**
     * Handed to the scroll notice and picture collection views together with the row position.
     */
    private String channelName;

    public List<Model> getModels() {
        return models;
    }

    public void setModels(List<Model> list) {
        // A null list is ignored; nothing is removed and no change is notified here.
        if (list != null) {
            models.addAll(list);
        }
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return models.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        View v;
        switch (viewType) {
            case 1: v = new ItemNewBanner(c); break;
            case 2: v = new ItemScrollNoticeView(c); break;
            case 3: v = new ItemSmallPicsView(c); break;
            case 4: v = new ItemSmallPicsGovernmentView(c); break;
            case 5: v = new ItemSomePicsView(c); break;
            case 6: v = new ItemMediaNumberView(c); break;
            case 7: v = new ItemTopicBigPicView(c); break;
            case 8: v = new ItemPersonTopicView(c); break;
            case 18: v = new ItemSpecialListView(c); break;
            // Unknown types get an empty View, and onBindViewHolder has no case for them, so such
            // rows stay blank.
            default: v = new View(c);
        }
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Model m = models.get(position);
        View v = holder.itemView;
        // Each cast holds because RecyclerView binds a holder only at positions whose
        // getItemViewType equals the type the holder was created for.
        switch (m.getType()) {
            case 1: ((ItemNewBanner) v).loadData(m.getBannerList() != null ? m.getBannerList() : new ArrayList<>()); break;
            case 2:
                ItemScrollNoticeView notice = (ItemScrollNoticeView) v;
                notice.setSrc(m.getSrc());
                notice.setChannelName(channelName, position);
                // The scroll notice list takes precedence; notices is used only when it is null.
                if (m.getScrollNotice() != null) {
                    notice.setNotices(m.getScrollNotice());
                } else {
                    notice.setNotices(m.getNotices());
                }
                break;
            case 3: ((ItemSmallPicsView) v).setData(m); break;
            case 4: ((ItemSmallPicsGovernmentView) v).setData(m); break;
            case 5: ((ItemSomePicsView) v).setData(m.getArticleModel()); break;
            case 6: ((ItemMediaNumberView) v).setData(m, position); break;
            case 7:
                ((ItemTopicBigPicView) v).setSrc(m.getSrc());
                ((ItemTopicBigPicView) v).setTopicData(m.getTopicInfo(), position);
                break;
            case 8: ((ItemPersonTopicView) v).setTopicData(m.getTopicInfo()); break;
            case 18:
                // The special list view is searched by id for its picture collection and short
                // video children. setRow gets the row before the special list's setData, because
                // ItemShortVideoView.setData reads that row through bindState and needs it already
                // set.
                ItemPicsCollectionView pics = v.findViewById(R.id.item_picsCollectionView);
                pics.setSrc(m.getSrc());
                pics.setChannelName(channelName, position);
                ((ItemShortVideoView) v.findViewById(R.id.item_shortVideoView)).setRow(m.getArticlesListInfo());
                ((ItemSpecialListView) v).setData(m.getArticlesListInfo(), position);
        }
    }
}
