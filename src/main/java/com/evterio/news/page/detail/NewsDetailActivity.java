/*
 * Shows one article fetched by its id and lets the reader like it. load reads the id, asks
 * Api.getArticleById with it as the docid parameter, fills the base screen's views and arms the
 * action button. A tap goes through like, whose reply redraws the button and copies the new count
 * and state into the shared ViewCountApi singleton.
 */
package com.evterio.news.page.detail;

import android.text.Html;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.ViewCountApi;
import com.evterio.news.network.Api;
import com.evterio.news.network.LikeApi;

/** Article by DOC_ID with a like button; a like is recorded in ViewCountApi for the list to pick up. */
public class NewsDetailActivity extends BaseDetailActivity {
    /**
     * Kept from load so that a later like refers to the same article.
     */
    private String docId;
    private int likeNum;
    private boolean liked;

    @Override
    protected void load() {
        docId = getIntent().getStringExtra("DOC_ID");
        get(Api.getArticleById(), data -> {
            title.setText(data.getString("title"));
            info.setText(join(data.getString("source"), data.getString("author"), data.getString("pushtime")));
            String html = data.getString("content");
            content.setText(html == null ? "" : Html.fromHtml(html));
            showImage(data.getString("thumbnail"));
            showLike(data);
            action.setVisibility(View.VISIBLE);
            action.setOnClickListener(v -> like());
        }, "docid", docId);
    }

    private void showLike(JSONObject data) {
        likeNum = data.getIntValue("likeNum");
        // Only the exact string "yes" counts as liked; e.g. likeNum 5 with isLike "yes" reads "已赞
        // 5", and with null it reads "点赞 5".
        liked = "yes".equals(data.getString("isLike"));
        action.setText((liked ? "已赞 " : "点赞 ") + likeNum);
    }

    private void like() {
        String userId = userId(true);
        if (userId == null) {
            return;
        }
        LikeApi.like(docId, userId, data -> {
            // showLike runs first so that likeNum and liked hold the reply's values before they
            // are written into ViewCountApi.
            showLike(data);
            ViewCountApi api = ViewCountApi.getInstance();
            api.setActionType(12);
            api.setDocId(docId);
            api.setViewCount(likeNum);
            api.setLiked(liked);
            api.setRefreshItem(true);
        });
    }
}
