package com.evterio.base.ui.recyclerextension;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evterio.base.utils.ToastUtils;

/** Asks for the next page when the last row shows and the last page was full (10 rows). */
public class NextPageControl {

    public interface Listener {
        void requestNextPageData(int pageNum);
    }

    private Listener listener;
    private int page;
    private boolean more;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Rows are not wrapped (see HFRecyclerControl), so nothing is linked. */
    public void linkHFRecycler(HFRecyclerControl control) {
    }

    public void setupWithRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager lm = view.getLayoutManager();
                if (more && listener != null && lm instanceof LinearLayoutManager && lm.getItemCount() > 0
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() == lm.getItemCount() - 1) {
                    more = false;
                    int next = page + 1;
                    view.post(() -> listener.requestNextPageData(next));
                }
            }
        });
    }

    /** Page 0 (a refresh under way) holds paging until the reply. */
    public void parsePageData(int count, int page) {
        this.page = page;
        more = count >= 10;
        if (page > 1 && !more) {
            ToastUtils.show("没有更多了");
        }
    }
}
