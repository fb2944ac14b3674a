/*
 * Lists posts page by page in one of two modes that its arguments fix. With a labelId it pages
 * through NoticeListApi and shows notice rows; without one it posts a query for the word type and
 * shows post rows. BaseRecyclerViewFragment drives it: getDataFromBundle sets labelId and the
 * notice api, getAdapter relies on that labelId to choose an adapter and keeps the adapter's list
 * in rows, and requestData fills rows through show or failed. The title comes from the arguments,
 * or from a label lookup when it is empty.
 */
package com.evterio.discovery.page.labeldetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.ModuleTypeManger;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.discovery.R;
import com.evterio.discovery.model.LabelDetailResult;
import com.evterio.discovery.model.PostsResult;
import com.evterio.discovery.network.Api;
import com.evterio.discovery.page.notice.NoticeAdapter;
import com.evterio.discovery.page.notice.NoticeListApi;
import com.evterio.discovery.page.roadcondition.RoadConditionAdapter;
import com.evterio.discovery.page.roadcondition.RoadConditionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts, 10 a page: of a label (notice rows) or of a word type (post rows opening the post
 * detail). A null title shows the label's name.
 */
public class PostListFragment extends BaseRecyclerViewFragment {
    private String labelId;
    private NoticeListApi noticeListApi;
    private RecyclerView.Adapter adapter;
    /**
     * This is the adapter's own backing list, so changes to it appear after notifyDataSetChanged
     * and need no copy.
     */
    private List<PostModel> rows;

    /**
     * Any argument may be null: LabelDetailActivity passes only a labelId, and
     * PartyCommitteeActivity passes a title and a labelId.
     */
    public static PostListFragment newInstance(String title, String labelId, String wordType) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("labelId", labelId);
        args.putString("wordType", wordType);
        PostListFragment fragment = new PostListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getTitleVisible() {
        // Besides returning VISIBLE, this sets up the back button and title, so commonTitle must
        // already exist when it runs.
        setNavigationOnClickListener(v -> getActivity().finish());
        TextView title = commonTitle.findViewById(R.id.title);
        title.setText(getArguments().getString("title"));
        // A null title and an empty title both give length 0, and either one triggers the lookup
        // by labelId.
        if (title.length() == 0) {
            Api.getById(Api.queryAppLabelById(), getArguments().getString("labelId"), response -> {
                LabelDetailResult result = JSON.parseObject(response, LabelDetailResult.class);
                // A failed request parses to null and leaves the title blank; the title changes
                // only when the reply carries data.
                if (result != null && result.getData() != null) {
                    title.setText(result.getData().getLabelName());
                }
            });
        }
        return View.VISIBLE;
    }

    @Override
    protected void getDataFromBundle() {
        labelId = getArguments().getString("labelId");
        // NoticeListApi exists only in label mode, and requestData uses its presence to choose the
        // request path.
        if (labelId != null) {
            noticeListApi = new NoticeListApi(labelId);
            noticeListApi.setListener(new NoticeListApi.NoticeListener() {
                @Override
                public void onSuccess(int pageNo, ArrayList<PostModel> list) {
                    show(pageNo, list);
                }

                @Override
                public void onError(int pageNo) {
                    failed(pageNo);
                }
            });
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Keeps the same mode test as getDataFromBundle, so notice rows always pair with
        // NoticeListApi results.
        if (labelId != null) {
            NoticeAdapter noticeAdapter = new NoticeAdapter();
            rows = noticeAdapter.getShowModelList();
            return adapter = noticeAdapter;
        }
        RoadConditionAdapter postAdapter = new RoadConditionAdapter();
        rows = postAdapter.getPostModels();
        return adapter = postAdapter;
    }

    @Override
    protected void requestData(int page) {
        if (noticeListApi != null) {
            noticeListApi.queryPost4page(page);
            return;
        }
        // Word-type mode: for example, page 2 sends currentPage 2 and pageNum 10 with status 1 and
        // the type that ModuleTypeManger.getWordType gives for wordType.
        JSONObject params = new JSONObject().fluentPut("currentPage", page).fluentPut("pageNum", 10)
                .fluentPut("conditionParam", new JSONObject().fluentPut("status", 1)
                        .fluentPut("type", ModuleTypeManger.getWordType(getArguments().getString("wordType"))));
        Api.post(Api.queryPost4page(), params.toString(), response -> {
            PostsResult result = JSON.parseObject(response, PostsResult.class);
            // A null response or a non-zero code counts as a failure for this page.
            if (result != null && result.getCode() == 0) {
                show(page, result.getData());
            } else {
                failed(page);
            }
        });
    }

    /**
     * On page 1 the list is cleared first, so a reload replaces the rows while later pages append.
     * Example: page 1 with no items shows the empty state; page 3 with 4 items appends them,
     * completes, and passes 4 and 3 to hasMoreData.
     */
    private void show(int page, List<PostModel> list) {
        int count = list == null ? 0 : list.size();
        if (page == 1) {
            rows.clear();
        }
        if (count > 0) {
            rows.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (page == 1 && count == 0) {
            requestEmpty();
        } else {
            requestComplete();
            hasMoreData(count, page);
        }
    }

    /**
     * Reuses show with no items. A failed first page clears the rows, calls requestEmpty and then
     * requestNetError; a failed later page keeps the rows and reports a count of 0.
     */
    private void failed(int page) {
        show(page, null);
        if (page == 1) {
            requestNetError();
        }
    }

    /** Back from a post detail: the new like count goes into the opened row. */
    @Override
    public void onResume() {
        super.onResume();
        // Only word-type mode uses RoadConditionAdapter, so the cast holds here and notice mode
        // skips it.
        if (labelId == null) {
            RoadConditionFragment.takeLikeFromDetail((RoadConditionAdapter) adapter);
        }
    }
}
