/*
 * Base list fragment that wires a subclass adapter into a linear RecyclerView, shows a loading
 * state and asks for page 1 on creation. Subclasses report each reply through requestComplete,
 * requestEmpty, requestNetError or hasMoreData. These switch the visible state and feed
 * NextPageControl, which calls requestNextPageData, and so requestData, when the user scrolls to
 * the last row after a full page. Pull to refresh and a tap on the net error view both restart
 * from page 1.
 */
package com.evterio.base.ui.recyclerextension;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.utils.DPUtils;
import com.evterio.discovery.R;

/**
 * Paged list (pages from 1) with title bar, pull to refresh and empty / net-error / loading states.
 * Hooks run in order getTitleVisible, getDataFromBundle, getAdapter, addAction, requestData(1).
 */
public abstract class BaseRecyclerViewFragment extends Fragment implements NextPageControl.Listener {
    protected View commonTitle;
    protected RecyclerView recyclerView;
    /**
     * State views; showState keeps at most one of empty, net error and loading visible.
     */
    private View navButton, emptyView, netErrorView, loadingView, likeAnim;
    private SwipeRefreshLayout refreshLayout;
    private NextPageControl nextPageControl = new NextPageControl();

    protected abstract void getDataFromBundle();

    protected abstract void requestData(int page);

    protected abstract RecyclerView.Adapter getAdapter();

    protected int getTitleVisible() {
        return View.GONE;
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    protected boolean isNeedItemDecoration() {
        return false;
    }

    protected void addAction() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_recycler_fragment_layout, container, false);
        commonTitle = view.findViewById(R.id.commonTitle);
        navButton = view.findViewById(R.id.navButton);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptyView = view.findViewById(R.id.empty_view);
        netErrorView = view.findViewById(R.id.net_error_view);
        loadingView = view.findViewById(R.id.loading_view);
        likeAnim = view.findViewById(R.id.like_anim);
        commonTitle.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        commonTitle.setVisibility(getTitleVisible());
        getDataFromBundle();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A decoration is added only when isNeedItemDecoration is true and getItemDecoration
        // returns a non-null one.
        RecyclerView.ItemDecoration decoration = isNeedItemDecoration() ? getItemDecoration() : null;
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        HFRecyclerControl hfRecyclerControl = new HFRecyclerControl();
        hfRecyclerControl.setAdapter(recyclerView, getAdapter());
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        nextPageControl.setListener(this);
        // Runs after the adapter and paging are set, so subclasses may use recyclerView here.
        addAction();

        refreshLayout.setOnRefreshListener(this::refresh);
        netErrorView.setOnClickListener(v -> {
            showState(loadingView);
            refresh();
        });
        showState(loadingView);
        refresh();
        return view;
    }

    private void refresh() {
        // Page 0 with count 0 clears the more flag, so scrolling cannot ask for a later page while
        // page 1 is loading.
        nextPageControl.parsePageData(0, 0);
        requestData(1);
    }

    @Override
    public void requestNextPageData(int pageNum) {
        requestData(pageNum);
    }

    protected void setNavigationOnClickListener(View.OnClickListener listener) {
        navButton.setOnClickListener(listener);
    }

    private void showState(View state) {
        // Only the loading state leaves the pull spinner as it is; any other state, including
        // null, stops it.
        if (state != loadingView) {
            refreshLayout.setRefreshing(false);
        }
        // null matches none of the three views, so all are hidden and the list shows.
        for (View v : new View[]{emptyView, netErrorView, loadingView}) {
            v.setVisibility(v == state ? View.VISIBLE : View.GONE);
        }
    }

    protected void requestComplete() {
        showState(null);
    }

    protected void requestEmpty() {
        showState(emptyView);
        // Page 1 with 0 rows stops paging, so scrolling an empty or failed list asks for nothing.
        nextPageControl.parsePageData(0, 1);
    }

    protected void requestNetError() {
        showState(netErrorView);
        nextPageControl.parsePageData(0, 1);
    }

    protected void hasMoreData(int count, int page) {
        // A first page with 0 rows leaves the current state, so the loading view stays until a
        // subclass calls requestEmpty. With 10 or more rows NextPageControl allows the next page:
        // count 10 on page 2 lets a scroll to the end ask for page 3.
        if (page > 1 || count > 0) {
            showState(null);
        }
        nextPageControl.parsePageData(count, page);
    }

    /** A "+1" that rises and fades out. */
    protected void showLikeAnim() {
        // Resets position and alpha first, so a repeated run starts from the bottom at full
        // opacity.
        likeAnim.setTranslationY(0);
        likeAnim.setAlpha(1);
        likeAnim.setVisibility(View.VISIBLE);
        likeAnim.animate().translationY(-DPUtils.dp2px(60)).alpha(0).setDuration(800)
                .withEndAction(() -> likeAnim.setVisibility(View.GONE)).start();
    }
}
