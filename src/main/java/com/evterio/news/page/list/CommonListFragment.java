/*
 * One news column shown as a paged list. getDataFromBundle reads the column id and name that
 * newInstance stored, and getAdapter builds the adapter. requestData asks Api.queryColumnContent
 * for one page, parses the reply into Models and feeds them to that adapter: page 1 replaces the
 * contents and later pages append. onResume also ends a like left in ViewCountApi by a news
 * detail.
 */
package com.evterio.news.page.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.model.Model;
import com.evterio.news.model.Result;
import com.evterio.news.network.Api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A news column: pages Api.queryColumnContent (10 rows a page) into a CommonListAdapter. */
public class CommonListFragment extends BaseRecyclerViewFragment {
    private String pageId, name;
    private CommonListAdapter adapter;

    public static CommonListFragment newInstance(String pageId, String name) {
        CommonListFragment fragment = new CommonListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageId", pageId);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getDataFromBundle() {
        pageId = getArguments().getString("pageId");
        name = getArguments().getString("name");
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The adapter is kept so that the response callback can reach its model list.
        adapter = new CommonListAdapter();
        adapter.setChannelName(name);
        return adapter;
    }

    /** Back from a news detail opened here: the like it recorded is for no other list, so it ends here. */
    @Override
    public void onResume() {
        super.onResume();
        if (ViewCountApi.getInstance().getActionType() == 12) {
            ViewCountApi.getInstance().reset();
        }
    }

    @Override
    public void requestData(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("pageId", pageId);
        params.put("page", String.valueOf(page));
        params.put("rows", "10");
        IUserData user = IService.getService(IUserData.class);
        if (user != null && user.isLogined()) {
            params.put("userId", user.getUserId());
        }
        DefaultHttpManager.getInstance().callForStringData(1, Api.queryColumnContent(), params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String json) {
                Result<List<Model>> result = JSON.parseObject(json, new TypeReference<Result<List<Model>>>() {
                });
                // A failed parse, a nonzero code or missing data all go down the error path, with
                // a null throwable.
                List<Model> list = result == null || result.getCode() != 0 ? null : result.getData();
                if (list == null) {
                    onResponseError(null);
                    return;
                }
                // Page 1 is a refresh: the old rows are dropped first, and an empty first page
                // reports the empty state without calling hasMoreData.
                if (page == 1) {
                    adapter.getModels().clear();
                    adapter.notifyDataSetChanged();
                    if (list.isEmpty()) {
                        requestEmpty();
                        return;
                    }
                    requestComplete();
                }
                // Called before the rows are appended, with the count this page returned; the
                // request asked for 10.
                hasMoreData(list.size(), page);
                adapter.setModels(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(Throwable e) {
                // A failed first page empties the list and shows the network error. A failed later
                // page keeps the rows already shown and reports zero new rows.
                if (page == 1) {
                    adapter.getModels().clear();
                    adapter.notifyDataSetChanged();
                    requestNetError();
                } else {
                    hasMoreData(0, page);
                }
            }
        });
    }
}
