/*
 * Runs a paged keyword search for articles and shows the results in a recycler list. The search
 * button or the keyboard's search action starts page 1 through doSearch, and NextPageControl asks
 * for later pages through requestNextPageData, which reuses the same method. doSearch sends the
 * trimmed input text with the page number and a fixed page size. A successful response goes to
 * getDataSuccess, which wraps each article in a list model and tells NextPageControl how many
 * items the page held. The initial, loading, error and list views are switched by visibility as
 * each request starts and ends.
 */
package com.evterio.news.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.ui.recyclerextension.HFRecyclerControl;
import com.evterio.base.ui.recyclerextension.NextPageControl;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.ArticleInfoModel;
import com.evterio.news.model.Model;
import com.evterio.news.model.SearchResult;
import com.evterio.news.network.Api;
import com.evterio.news.page.list.CommonListAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment implements NextPageControl.Listener {
    private EditText editText;
    private ImageView clear;
    private TextView searchText;
    private LinearLayout initLayout;
    private LinearLayout empty_view;
    private LinearLayout net_error_view;
    private RelativeLayout rip2_loading_layout;
    private RecyclerView recyclerView;

    private CommonListAdapter adapter;
    private NextPageControl nextPageControl;
    private HFRecyclerControl hfRecyclerControl;
    /**
     * Sent as pageNum on every request, so each page asks for up to ten results.
     */
    private final static int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_search_layout, container, false);
        // initViews must run first because every listener added here reads the view fields it
        // assigns.
        initViews(view);
        addListener();
        return view;
    }

    private void addListener() {
        // All three callbacks are empty, so typing alone never starts a search.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchText.setOnClickListener((view -> {
            String text = searchText.getText().toString();
            String content = editText.getText().toString().trim();
            // The button either searches or leaves. Only when its label equals the search literal
            // and the trimmed input is non-empty does it start page 1. In every other case, empty
            // input included, it finishes the host activity.
            if ("搜索".equals(text) && !TextUtils.isEmpty(content)) {
                initLayout.setVisibility(View.GONE);
                rip2_loading_layout.setVisibility(View.VISIBLE);
                KeyboardUtils.hideSoftKeyboard(getActivity());
                doSearch(1);
            } else {
                getActivity().finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action starts a search, always from page 1. Returning true
                // consumes every editor action, including ones that are not search.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch(1);
                }
                return true;
            }
        });
        clear.setOnClickListener((view -> {
            // Clearing the text does not reset the list; the old results stay until the next
            // search.
            editText.setText("");
            KeyboardUtils.showSoftKeyboard(editText);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }));
    }

    private void doSearch(int page) {
        // Page 1 is a fresh search, so the list is emptied and the loading view shown before the
        // request. Later pages keep their rows and show no loading view.
        if (page == 1) {
            initLayout.setVisibility(View.GONE);
            adapter.getModels().clear();
            adapter.notifyDataSetChanged();
            rip2_loading_layout.setVisibility(View.VISIBLE);
        }
        String url = Api.search();
        // The keyword is read when each request is made, so a next-page request uses whatever the
        // field holds then. It is final so the callback can pass it to setSensors.
        final String content = editText.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("keywords", content);
        // Page numbers start at 1, as passed by the search triggers and by NextPageControl.
        params.put("currentPage", String.valueOf(page));
        params.put("pageNum", pageSize + "");
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                // A null parse result or a non-zero code shows the network error view instead of
                // the list and the loading view; a good answer hides it again.
                SearchResult result = JSON.parseObject(response, SearchResult.class);
                Log.d("TAG", "111" + response);
                if (result != null) {
                    if (result.getCode() == 0) {
                        // Analytics run before the list updates; setSensors reads the total from
                        // the raw response text, not from the parsed result.
                        setSensors(content, response);
                        initLayout.setVisibility(View.GONE);
                        rip2_loading_layout.setVisibility(View.GONE);
                        net_error_view.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // page comes from the doSearch argument, so the result is applied to the
                        // page that was asked for.
                        getDataSuccess(result, page);
                    } else {
                        rip2_loading_layout.setVisibility(View.GONE);
                        net_error_view.setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    rip2_loading_layout.setVisibility(View.GONE);
                    net_error_view.setVisibility(View.VISIBLE);
                    return;
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                Log.e("TAG", "search error :" + e.getMessage());
                // 在这里api报错或者解析错误
                e.printStackTrace();
                rip2_loading_layout.setVisibility(View.GONE);
                net_error_view.setVisibility(View.VISIBLE);
                return;
            }
        });
    }

    /**
     * Parses the response a second time with org.json to read data.total and report it with the
     * keyword to the ISensors service. A missing data object or total throws JSONException, which
     * is printed, and the report is skipped without affecting the list.
     */
    private void setSensors(String word, String response) {
        try {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            int count = data.getInt("total");
            IService.getService(ISensors.class).search(word, count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns one page of articles into list models and reports the page's size to NextPageControl.
     * The keyboard is hidden on every successful page, including pages reached by scrolling.
     */
    private void getDataSuccess(SearchResult result, int page) {
        KeyboardUtils.hideSoftKeyboard(getActivity());
        List<Model> models = new ArrayList<>();
        ArticleInfoModel data = result.getData();
        List<ArticleInfo> articles = data != null ? data.getResults() : null;
        if (data != null && articles != null) {
            // The list was already cleared in doSearch for page 1; it is cleared again here once
            // the data has arrived.
            if (page == 1) {
                adapter.getModels().clear();
                adapter.notifyDataSetChanged();
            }
            for (ArticleInfo articleInfo : articles) {
                Model model = new Model();
                // "official" is compared first, so a null content type takes the else branch.
                // Official items get src 6 on both the article and the model, and any other type
                // gets 1.
                if ("official".equals(articleInfo.getContentType())) {
                    articleInfo.setSrc("6");
                    model.setSrc("6");
                } else {
                    articleInfo.setSrc("1");
                    model.setSrc("1");
                }
                model.setType(5);
                model.setArticleModel(articleInfo);
                models.add(model);
            }
            // Gets the raw article count for this page; for example, 10 articles on page 2 gives
            // parsePageData(10, 2).
            nextPageControl.parsePageData(articles.size(), page);
            // The adapter receives only this page's models, not a list merged with earlier pages.
            adapter.setModels(models);
            adapter.notifyDataSetChanged();
        } else {
            // A missing data object or result list on page 1 empties the list and shows the
            // network error view. On later pages it reports a count of zero to NextPageControl
            // instead.
            if (page == 1) {
                adapter.getModels().clear();
                net_error_view.setVisibility(View.VISIBLE);
            } else {
                nextPageControl.parsePageData(0, page);
            }
        }
    }

    /**
     * Binds the views and sets up the list. The adapter is attached before HFRecyclerControl wraps
     * it, and NextPageControl is linked to that wrapper with this fragment as its listener, so its
     * next-page requests come back through requestNextPageData.
     */
    private void initViews(View view) {
        editText = view.findViewById(R.id.editText);
        clear = view.findViewById(R.id.clear);
        searchText = view.findViewById(R.id.searchText);
        initLayout = view.findViewById(R.id.initLayout);
        empty_view = view.findViewById(R.id.empty_view);
        net_error_view = view.findViewById(R.id.net_error_view);
        rip2_loading_layout = view.findViewById(R.id.rip2_loading_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonListAdapter();
        recyclerView.setAdapter(adapter);
        hfRecyclerControl = new HFRecyclerControl();
        hfRecyclerControl.setAdapter(recyclerView, adapter);
        nextPageControl = new NextPageControl();
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        nextPageControl.setListener(this);
    }

    @Override
    public void requestNextPageData(int pageNum) {
        doSearch(pageNum);
    }

    /**
     * This and the three overrides below only forward lifecycle and visibility changes to the
     * Sensors auto-track helper after the superclass call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
