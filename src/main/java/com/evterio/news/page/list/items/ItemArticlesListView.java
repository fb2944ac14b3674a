/*
 * Row for one plain article inside a special list, reusing the some-pictures layout with only its
 * first picture showing. setData stores the model and the row position and fills the texts and the
 * thumbnail. A tap records that position in ViewCountApi and opens the article by docid.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.ViewCountApi;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.news.R;
import com.evterio.news.model.ArticlesListInfo;
import com.evterio.news.utils.JumpUtils;

/** Plain article of a special list: title, thumbnail, source, time and like count. */
public class ItemArticlesListView extends LinearLayout {
    private ArticlesListInfo info;
    private int pos;

    public ItemArticlesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.fehome_commonlist_item_somepics, this);
        findViewById(R.id.pic2).setVisibility(GONE);
        findViewById(R.id.pic3).setVisibility(GONE);
        setOnClickListener(v -> {
            // The position goes into ViewCountApi before the detail opens, alongside the docId and
            // count that a like there writes.
            ViewCountApi.getInstance().setItemPosition(pos);
            JumpUtils.jumpDetailNew(getContext(), info.getDocid());
        });
    }

    private void text(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setData(ArticlesListInfo info, int pos) {
        this.info = info;
        this.pos = pos;
        text(R.id.title, info.getTitle());
        // Official content shows its author; any other content shows its source.
        text(R.id.from, "official".equals(info.getContentType()) ? info.getAuthor() : info.getSource());
        text(R.id.time, RelativeDateFormat.format(info.getPushtime()));
        // e.g. a like count of 3 reads "3赞".
        text(R.id.viewCount, info.getLikeNum() + "赞");
        ImageBinder.bind(findViewById(R.id.pic1), info.getThumbnail(), R.drawable.default_img);
    }
}
