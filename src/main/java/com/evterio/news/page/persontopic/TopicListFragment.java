/*
 * Shows a paged list of articles for one topic or release id, fetched ten per page and wrapped as
 * models for CommonListAdapter. getDataFromBundle registers with EventBus and reads the arguments.
 * requestData picks the endpoint and posts the page, then loadSuccess or loadFailed turn the reply
 * into adapter updates and base-class state calls. onResume applies like changes recorded in
 * ViewCountApi and font size changes, the EventBus handlers update follow status and start a like
 * animation, and a detach listener stops a playing video when its row leaves the screen.
 */
package com.evterio.news.page.persontopic;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.evterio.base.RippleApi;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.event.AddLikeEvent;
import com.evterio.base.business.event.AttentionEvent;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.R;
import com.evterio.news.model.ArticlesListInfo;
import com.evterio.news.model.ArticlesListModel;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicItemResult;
import com.evterio.news.network.Api;
import com.evterio.news.page.list.CommonListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TopicListFragment extends BaseRecyclerViewFragment {
    private static final String TOPIC_ID = "TOPIC_ID";
    private static final String IS_TOTAL = "IS_TOTAL";
    private static final String IS_TOPIC = "IS_TOPIC";
    private static final String TAB_POSITION = "tab_position";

    private List<Model> itemDatas;
    private boolean isTotal;
    private boolean isTopic;
    private String topicId;
    private CommonListAdapter mAdapter;
    /**
     * currentPosition holds the adapter index last taken from ViewCountApi in onResume, with -1
     * meaning none yet. position is this list's tab index, which onResume matches against
     * RippleApi's current tab.
     */
    private int currentPosition = -1;
    private int position;

    public static TopicListFragment newInstance(String topicId, boolean isTotal, boolean isTopic, int position) {
        TopicListFragment topicListFragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TOPIC_ID, topicId);
        bundle.putBoolean(IS_TOTAL, isTotal);
        bundle.putBoolean(IS_TOPIC, isTopic);
        bundle.putInt(TAB_POSITION,position);
        topicListFragment.setArguments(bundle);
        return topicListFragment;
    }

    public void getDataFromBundle() {
        // The isRegistered check makes repeated calls harmless, since EventBus throws when a
        // subscriber registers twice; onDestroy unregisters. A missing IS_TOTAL reads as false and
        // a missing IS_TOPIC reads as true.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        topicId = getArguments().getString(TOPIC_ID);
        isTotal = getArguments().getBoolean(IS_TOTAL, false);
        isTopic = getArguments().getBoolean(IS_TOPIC, true);
        position = getArguments().getInt(TAB_POSITION);
        itemDatas = new ArrayList<>();
    }

    @Override
    public void requestData(int pageNo) {
        Map<String, String> params = new HashMap<>();
        String subUrl;
        // In topic mode the id is sent as id to the full or sub special list endpoint, chosen by
        // isTotal; otherwise it is sent as cbid to the release content endpoint.
        // PersonTopicAdapter passes both flags as true, so its page uses querySpecialDocList.
        if (isTopic) {
            if (isTotal) {
                subUrl = Api.querySpecialDocList();
            } else {
                subUrl = Api.querySubSpecialDocList();
            }
            params.put("id", topicId);
        } else {
            subUrl = Api.queryReleaseContent();
            params.put("cbid", topicId);
        }
        // Pages are requested ten at a time, and pageNo 1 is the first page, as both loadSuccess
        // and loadFailed treat it.
        params.put("currentPage", String.valueOf(pageNo));
        params.put("pageNum", String.valueOf(10));

        DefaultHttpManager.getInstance().callForStringData(1, subUrl, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String json) {
                TopicItemResult result = JSON.parseObject(json, TopicItemResult.class);
                // Only a non-null result with code 0 counts as success, and anything else goes to
                // loadFailed. itemDatas is reused for every page, so it is cleared before each
                // article is wrapped as a type 18 Model.
                if (result != null && result.getCode() == 0) {
                    ArticlesListModel articlesListModel = result.getData();
                    List<ArticlesListInfo> models = articlesListModel.getResults();
                    itemDatas.clear();
                    if (models != null && models.size() > 0) {
                        for (ArticlesListInfo listInfo : models) {
                            Model model = new Model();
                            model.setType(18);
                            model.setArticlesListInfo(listInfo);
                            itemDatas.add(model);
                        }
                    }

                    loadSuccess(pageNo, itemDatas);
                } else {
                    loadFailed(pageNo);
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                Log.e("TAG", String.valueOf(error.getMessage()));
                error.printStackTrace();
                loadFailed(pageNo);
            }
        });
    }


    /**
     * An empty page 1 clears the list and shows the empty state, while an empty later page only
     * tells the base class that there is no more data. A non-empty page 1 first reports completion
     * and clears the old rows, so a refresh replaces the list instead of appending to it.
     */
    private void loadSuccess(int pageIndex, List<Model> list) {
        if (list == null || list.size() <= 0) {
            if (pageIndex == 1) {
                mAdapter.getModels().clear();
                mAdapter.notifyDataSetChanged();

                requestEmpty();
            } else {
                // 没有更多数据了
                hasMoreData(0, pageIndex);
            }
            return;
        }

        if (pageIndex == 1) {
            requestComplete();
            mAdapter.getModels().clear();
            mAdapter.notifyDataSetChanged();
        }

        hasMoreData(list.size(), pageIndex);

        // start and end are the model counts before and after setModels, so only the new rows are
        // announced. With 10 rows before and 20 after, notifyItemRangeInserted(10, 10) covers
        // positions 10 to 19, and an adapter left empty gets a full refresh instead.
        int start = 0;
        if (mAdapter.getModels().size() > 0) {
            start = mAdapter.getModels().size();
        }

        mAdapter.setModels(list);


        // 记录刷新之后的size
        int end = 0;
        if (mAdapter.getModels().size() > 0) {
            end = mAdapter.getModels().size();
        }

        if (end > 0) {
            mAdapter.notifyItemRangeInserted(start, end - start);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A failure on page 1 clears the list and shows the network error state; on a later page it is
     * handled like the end of data, so rows already loaded stay.
     */
    private void loadFailed(int pageIndex) {
        if (pageIndex == 1) {
            mAdapter.getModels().clear();
            mAdapter.notifyDataSetChanged();
            requestNetError();
        } else {
            // 没有更多数据了
            hasMoreData(0, pageIndex);
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        mAdapter = new CommonListAdapter();
        return mAdapter;
    }

    @Override
    protected void addAction() {
        // 监听视频播放
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // The detached row's video URL is the URL_KEY_DEFAULT entry of its first data
                // source map. An empty current player source is replaced with a fixed non-empty
                // string, because every string contains the empty string and any row with a URL
                // would otherwise match. Videos are released only when the row leaving the screen
                // holds the source now playing.
                VideoPlayerStandard videoPlayerStandard = view.findViewById(R.id.jz_video);
                Object[] objects = null;
                if (videoPlayerStandard != null) {
                    objects = videoPlayerStandard.dataSourceObjects;
                }
                LinkedHashMap map = null;
                if (objects != null) {
                    map = (LinkedHashMap) objects[0];
                }

                String url = "";
                if (map != null) {
                    url = (String) map.get("URL_KEY_DEFAULT");
                }

                String mediaPath = (String) JZMediaManager.getCurrentDataSource();
                if (TextUtils.isEmpty(mediaPath)) {
                    mediaPath = "111";
                }
                if (videoPlayerStandard != null && !TextUtils.isEmpty(url) && url.contains(mediaPath)) {
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // A font size change is applied once: the whole list rebinds, and clearing the flag makes
        // later resumes skip it.
        if (RippleApi.getInstance().isFontSizeChange()){
            mAdapter.notifyDataSetChanged();
            RippleApi.getInstance().setFontSizeChange(false);
        }

        // A change with action type 12 and a valid item position is applied only by the list whose
        // position equals RippleApi's tab, which PersonTopicAdapter sets to 0 when it builds page
        // 0.
        if (ViewCountApi.getInstance().getActionType() == 12
                && ViewCountApi.getInstance().getItemPosition() > -1 && position==RippleApi.getInstance().getTabPosition()) {
            // 如果返回到主页是当前item更新数据
            currentPosition = ViewCountApi.getInstance().getItemPosition();
            // Each early return leaves ViewCountApi unreset; the row is changed only when the
            // index is in range and its docid matches the recorded one.
            List<Model> models = mAdapter.getModels();
            if (models == null || models.isEmpty() || models.size() <= currentPosition) {
                return;
            }


            Model model = models.get(currentPosition);
            ArticlesListInfo articlesListInfo = model.getArticlesListInfo();

            // 如果更新的数据不一致，不更新list
            if (articlesListInfo == null || !articlesListInfo.getDocid().equals(ViewCountApi.getInstance().getDocId())) {
                return;
            }

            // Without the refresh flag the row data stays as it is, but the row still gets a
            // partial rebind with the like payload before ViewCountApi is reset.
            if (ViewCountApi.getInstance().isRefreshItem()) {
                boolean isLike = ViewCountApi.getInstance().isLiked();
                articlesListInfo.setLikeNum(ViewCountApi.getInstance().getViewCount());
                articlesListInfo.setIsPushUp(isLike ? "yes" : "no");
            }
            mAdapter.notifyItemChanged(currentPosition, "like");
            ViewCountApi.getInstance().reset();
        }
    }

    @Subscribe
    public void updateAttentionStatus(AttentionEvent event) {
        if (event == null || TextUtils.isEmpty(event.status)) {
            return;
        }
        // Every row whose author id equals the event's user id gets the new follow status and a
        // partial rebind with the attention payload; a null event or empty status is ignored.
        for (int i = 0; i < mAdapter.getModels().size(); i++) {
            Model model = mAdapter.getModels().get(i);
            ArticlesListInfo listInfo = model.getArticlesListInfo();
            if (listInfo != null && event.userId.equals(listInfo.getUserid())) {
                listInfo.setIsFollow(event.status);
                mAdapter.notifyItemChanged(i, "attention");
            }
        }
    }

    @Subscribe
    public void onLikeAnimPlay(AddLikeEvent event) {
        // Only add == 1 plays the animation, and other values are ignored.
        if (event.add == 1) {
            showLikeAnim();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
