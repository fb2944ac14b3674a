/*
 * Lets the user manage the channels of one menu: a draggable upper grid shows the subscribed
 * channels and a lower grid shows the rest, and tapping moves a channel from one grid to the
 * other. Loading runs as a chain. onCreateView requests every channel, and that handler builds
 * both adapters and asks for the menu's subscriptions. The subscription handler then fills the
 * upper grid and puts the channels that are not subscribed into the lower one. movedList is the
 * shared working list of subscribed channels: taps add to it or remove from it, and on close, back
 * or opening a channel it is stored in RippleApi and posted to the server, and on success a
 * ChannelChangeEvent goes out on EventBus and the activity finishes.
 */
package com.evterio.news.page.channel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.model.SubsribedResult;
import com.evterio.news.model.TabResult;
import com.evterio.news.network.Api;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 频道管理
 * 1. 拖拽排序
 * 2. 更新频道
 */
public class ChannelControlFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private String TAG = "ChannelManagerFragment";

    /**
     * Backs the lower grid with diyuChannelList; like userAdapter it is created only when the
     * all-channel request succeeds, so both are null before then.
     */
    OtherAdapter quyuAdapter;// 内容适配器
    DragAdapter userAdapter;// 用户栏目对应的适配器，可以拖动

    /**
     * Channels shown in the lower grid, filled in querySubscribed with every channel whose pageId
     * is not among the subscribed ones.
     */
    ArrayList<ChannelItem> diyuChannelList = new ArrayList<>(); // 其它地域频道
    /**
     * Channels parsed from the "channel" argument and copied into tempList at creation.
     */
    ArrayList<ChannelItem> lanmuChannelList = new ArrayList<>();// 频道列表
    /**
     * Subscribed channels. The user adapter is built on the initial empty list, and
     * querySubscribed later replaces this field with the server's list and copies its items into
     * the adapter's own list.
     */
    ArrayList<ChannelItem> dragList = new ArrayList<>(); // 我频道列表
    ArrayList<ChannelItem> tempList = new ArrayList<>();
    /**
     * Every channel from the server; filtrationList removes the subscribed ones from it in place
     * before the rest are copied to diyuChannelList.
     */
    ArrayList<ChannelItem> channelItems; // 接口返回的全部频道
    /**
     * Working list of subscribed channels that is saved on exit: it starts as the list RippleApi
     * holds, becomes the server's list in querySubscribed, and taps add to it or remove from it.
     */
    ArrayList<ChannelItem> movedList;

    /**
     * Set when an animation starts and cleared when it ends; onItemClick ignores taps in between,
     * so a second move cannot start while a tile is in flight.
     */
    boolean isMove = false;                          // 是否正在执行移动动画
    /**
     * Toggled by updateDragList; onItemClick detects delete mode from the button text, not from
     * this flag.
     */
    private boolean isDeleteMode = false;           // 是否是删除模式

    private DragGrid userGridView;                   // 可拖拽GridView
    private OtherGridView quyuGridView;               // 其它频道GridView

    private ImageView mCloseView;                  // 关闭按钮
    private LinearLayout mMoreLayout;               // 更多栏目布局
    private TextView mSwitch;                     // 编辑按钮


    /**
     * Read from the arguments and sent with both the subscription query and the save.
     */
    private String menuId;

    /**
     *
     * @param channel   数据
     * @param menuId    菜单id
     */
    public static ChannelControlFragment newInstance(String channel, String menuId) {
        // channel must be JSON that parses as a TabResult, because initLanmuList parses it that
        // way and reads its data list.
        Bundle bundle = new Bundle();
        ChannelControlFragment frg = new ChannelControlFragment();
        bundle.putString("channel", channel);
        bundle.putString("menuId", menuId);
        frg.setArguments(bundle);
        return frg;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_channel_control, container, false);

        //初始化view
        initView(view);

        // Reads the keys written by newInstance; the views are bound first because the request
        // handlers below fill the grids.
        String channels = getArguments().getString("channel");
        menuId = getArguments().getString("menuId");
        initLanmuList(channels);

        tempList.addAll(lanmuChannelList);

        // Starts the load chain; when it succeeds it builds both adapters and then queries the
        // subscriptions.
        getAllChannelFromTask();

        // Seeds the saved list from RippleApi so a save made before the network returns still has
        // a list; if it is null, prepareDataForPreFragment just finishes.
        movedList = RippleApi.getInstance().getMovedList();


        return view;
    }

    /**
     * Fetches the channels this menu subscribes to and splits the channel set between the two
     * grids; it needs channelItems set and quyuAdapter built by the time its response is handled.
     */
    private void querySubscribed() {
        String url = Api.querySubscribeMenuColumn();

        Map<String, String> params = new HashMap<>();
        params.put("menuId", menuId);

        DefaultHttpManager.getInstance().callForStringData(1,url,params,new DefaultHttpCallback<String>(){
            @Override
            public void handleResponse(String data) {
                Log.d("TAG","/querySubscribersByOpenId: " + data);
                // On a non-zero code dragList keeps its earlier value, so the upper grid is
                // cleared and every channel goes to the lower grid.
                SubsribedResult result = JSON.parseObject(data, SubsribedResult.class);
                if(result != null && result.getCode() == 0){
                    dragList = result.getData();
                    // The server's list is the one to save, even when it holds no channel.
                    movedList = dragList;
                }
                // The adapter was built on the earlier dragList object, so the upper grid changes
                // by clearing and refilling the adapter's list; reassigning the dragList field
                // alone would not change it.
                userAdapter.getChannelList().clear();
                if(dragList != null && dragList.size() > 0){
                    movedList = dragList;
                    userAdapter.getChannelList().addAll(dragList);
                    userAdapter.notifyDataSetChanged();
                }

                // Example: subscribed pageIds A and B and all channels A, B, C leave channelItems
                // with only C, which becomes the lower grid.
                filtrationList(channelItems);
                diyuChannelList.addAll(channelItems);
                quyuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(Throwable e) {

            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        // Both grids report taps to onItemClick and both buttons report to onClick, where the view
        // id picks the branch.
        userGridView = view.findViewById(R.id.userGridView);
        quyuGridView = view.findViewById(R.id.quyuGridView);

        mSwitch = view.findViewById(R.id.switch_mode);
        mMoreLayout = view.findViewById(R.id.more_layout);
        mCloseView = view.findViewById(R.id.lanmu_more);

        userGridView.setOnItemClickListener(this);
        quyuGridView.setOnItemClickListener(this);

        mSwitch.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
    }

    private void initLanmuView() {

        // Binds the upper grid before querySubscribed runs, since that handler fills userAdapter's
        // list.
        userAdapter = new DragAdapter(getContext(), dragList);
        // 设置适配器
        userGridView.setAdapter(userAdapter);

        querySubscribed();

    }

    private void initEnableChannelView() {
        // The lower grid starts empty until querySubscribed's handler adds the channels that are
        // not subscribed.
        quyuAdapter = new OtherAdapter(getContext(), diyuChannelList);
        quyuGridView.setAdapter(quyuAdapter);
    }

    private void getAllChannelFromTask() {
        // Loads every channel with role id "super". On a zero code it sets channelItems, reseeds
        // movedList from RippleApi and builds both grids. On a non-zero code nothing happens and
        // the adapters stay null, and on a network error only a toast is shown.
        String url = Api.getAllSubscribeColumn();

        Map<String, String> params = new HashMap<>();
        params.put("roleId", "super");

        DefaultHttpManager.getInstance().callForStringData(1,url,params,new DefaultHttpCallback<String>(){
            @Override
            public void handleResponse(String data) {
                Log.d("yzp","data: " + data);
                TabResult result = JSON.parseObject(data, TabResult.class);
                if(result != null && result.getCode() == 0){
                    channelItems = result.getData();
                    movedList = RippleApi.getInstance().getMovedList();

                    initLanmuView();
                    initEnableChannelView();
                }


            }

            @Override
            public void onResponseError(Throwable e) {
                ToastUtils.show("获取频道失败");
            }
        });

    }

    // 过滤 已关注的
    private void filtrationList(ArrayList<ChannelItem> channelItems) {

        // Gathers every channel whose pageId matches a subscribed channel and removes them all
        // afterwards, so the inner loop never walks a list that is changing. A null or empty
        // dragList removes nothing.
        ArrayList<ChannelItem> filtrationList = new ArrayList<>();

        if (dragList != null && dragList.size() > 0) {
            for (int i = 0; i < dragList.size(); i++) {
                ChannelItem channelItem = dragList.get(i);
                dragList.set(i, channelItem);
                for (int j = 0; j < channelItems.size(); j++) {
                    ChannelItem item = channelItems.get(j);
                    if (item.getPageId().equals(channelItem.getPageId())) {
                        filtrationList.add(item); // 过滤掉包含的
                    }
                }
            }
        }

        channelItems.removeAll(filtrationList);
    }


    // 删除 重复的频道
    private void deleteRepeatData(String flag) {

        if (flag.equals("company")) {
            for (int i = 0; i < lanmuChannelList.size(); i++) {
                for (int j = 0; j < diyuChannelList.size(); j++) {
                    if (lanmuChannelList.get(i).getName().equals(diyuChannelList.get(j).getName())) {
                        diyuChannelList.remove(j); // 删除重复的
                        break;
                    }
                }
            }
        }
    }

    /**
     * @param moveView       移动的view
     * @param startLocation  移动起始点
     * @param endLocation    移动结束点
     * @param mChannelItem   栏目
     * @param clickGridView  点击列表
     * @param source         来源
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final ChannelItem mChannelItem,
                          final GridView clickGridView, final String source) {

        // Flies a snapshot of a tile from startLocation to endLocation and then hands the real
        // change to the adapters; the snapshot sits in a full-screen container on the decor view
        // so it can cross both grids.
        int[] initLocation = new int[2]; // 初始化位置
        moveView.getLocationInWindow(initLocation); // 获取所在的window
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);

        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0],
                startLocation[1], endLocation[1]);
        if (source.equals("cibiao")) {
            moveAnimation.setDuration(500L);
        } else {
            moveAnimation.setDuration(300L);
        }

        AnimationSet moveAnimationSet = new AnimationSet(true);
        // The copy does not stay at the end point; the real tile revealed in onAnimationEnd takes
        // its place.
        moveAnimationSet.setFillAfter(false);
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The floating copy is removed, then the container that getMoveViewGroup added to the
                // decor view.
                moveViewGroup.removeView(mMoveView);
                ((ViewGroup) moveViewGroup.getParent()).removeView(moveViewGroup);
                // The branch follows the grid that was tapped. From the lower grid, the tile
                // already added to the user adapter is shown and the lower adapter drops the item
                // marked by setRemove. The DragGrid branch does the reverse for a move out of the
                // upper grid.
                if (clickGridView instanceof DragGrid) {
                    if (source.equals("company")) {
                        quyuAdapter.setVisible(true);
                        quyuAdapter.notifyDataSetChanged();
                    }
                    userAdapter.remove();

                } else {
                    userAdapter.setVisible(true);
                    userAdapter.notifyDataSetChanged();
                    if (source.equals("company")) {
                        quyuAdapter.remove();
                    }
                }
                isMove = false;
            }
        });
    }

    // 获取移动的 VIEW，放入对应ViewGroup 布局容器
    private View getMoveView(ViewGroup viewGroup, View view, int[] location) {
        // Places the view inside the full-screen container by using location as its left and top
        // margins; for example (120, 640) puts its top-left corner 120 px right of and 640 px
        // below the decor view's corner.
        int x = location[0];
        int y = location[1];
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    // 创建移动的VIEW 对应的ViewGroup布局容器
    private ViewGroup getMoveViewGroup() {
        // The container fills the decor view, so margins inside it match window coordinates;
        // MoveAnim's end handler removes it again.
        ViewGroup moveViewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(getContext());
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /* 点击 时创建 图片 */
    private ImageView getMoveImageView(View itemView) {
        // The old cache is destroyed first so the snapshot shows the tile as it is now, and the
        // bitmap is copied before the cache is disabled because disabling releases the cached
        // bitmap.
        itemView.destroyDrawingCache();
        itemView.setDrawingCacheEnabled(true);
        Bitmap cacheBitmap = Bitmap.createBitmap(itemView.getDrawingCache());
        itemView.setDrawingCacheEnabled(false);

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(cacheBitmap);

        return iv;
    }

    /**
     * View的onClick事件
     */
    @Override
    public void onClick(View v) {

        // switch_mode toggles delete mode. The close view first leaves delete mode if it is on;
        // otherwise, since isChangeLanmu returns true, it saves with position -1, and the activity
        // finishes once the server accepts.
        int id = v.getId();
        if (id == R.id.switch_mode) {
            updateDragList();
        } else if (id == R.id.lanmu_more) {
            if (isDeleteMode) {
                updateDragList();
            } else {
                boolean isChangeLanmu = isChangeLanmu();
                if (isChangeLanmu) {
                    prepareDataForPreFragment(-1, isChangeLanmu);
                } else {
                    getActivity().finish();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateDragList(){
        // Nothing to edit until the channels have loaded.
        if (userAdapter == null) {
            return;
        }
        // Each subscribed item gets mode "delete" or "normal" so the adapter can draw it that way;
        // the button text set below is what onItemClick checks for delete mode.
        String mode = "normal";
        if (!isDeleteMode) {
            isDeleteMode = true;
            mode = "delete";
        } else {
            isDeleteMode = false;
        }

        if (dragList != null && dragList.size() > 0) {
            for (int i = 0; i < dragList.size(); i++) {
                ChannelItem channelItem = dragList.get(i);
                channelItem.setMode(mode);
            }
        }

        if (isDeleteMode) {
            mSwitch.setText("完成");
            mMoreLayout.setVisibility(View.GONE);
        } else {
            mSwitch.setText("排序删除");
            mMoreLayout.setVisibility(View.VISIBLE);
        }

        userAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

        // Taps during an animation are still tracked but do nothing else.
        if (isMove) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }

        int parentId = parent.getId();
        if (parentId == R.id.userGridView) {
            // In delete mode a tap moves the channel down without an animation: it joins the lower
            // grid, leaves the upper one, and entries with the same pageId are dropped from
            // movedList so the save leaves it out.
            if ("完成".equals(mSwitch.getText().toString())) {
                ImageView moveImageView = getMoveImageView(view);
                if (moveImageView != null) {
                    ChannelItem removeItem = ((DragAdapter) parent.getAdapter()).getItem(position);
                    quyuAdapter.addItem(removeItem); // 点击之后添加到 频道列表中
                    userAdapter.setRemove(position);
                    userAdapter.remove();

                    if (movedList != null && movedList.size() > 0) {
                        for (int i = 0; i < movedList.size(); i++) {
                            if (removeItem.getPageId().equals(movedList.get(i).getPageId())) {
                                movedList.remove(i);
                            }
                        }
                    }
                }
            } else {
                // Outside delete mode a tap saves and leaves, and the posted event carries the
                // tapped position.
                Log.d(TAG, "进入指定页面" + userAdapter.getItem(position).getName());
                boolean isChangeLanmu = isChangeLanmu();
                prepareDataForPreFragment(position, isChangeLanmu);
            }
        } else if (parentId == R.id.quyuGridView) {
            // Adding a channel needs a logged-in user; otherwise only a toast is shown.
            if(IService.getService(IUserData.class).isLogined()){
                final ImageView moveImageView2 = getMoveImageView(view);
                if (moveImageView2 != null) {
                    TextView newTextView = view.findViewById(R.id.text_item);
                    // The flight starts from the tile's label.
                    final int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);
                    final ChannelItem removeItem = ((OtherAdapter) parent.getAdapter()).getItem(position);
                    // The item goes into the user adapter hidden and into movedList at once, and
                    // the hidden tile appears when the animation ends.
                    removeItem.setMode("normal");
                    userAdapter.setVisible(false);
                    userAdapter.addItem(removeItem);
                    movedList.add(removeItem);

                    // The 50 ms delay lets the upper grid lay out the new tile, so its last
                    // visible child gives the end point. Any exception inside is ignored, and then
                    // neither the animation nor quyuAdapter.setRemove runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int[] endLocation = new int[2];

                                userGridView.getChildAt(userGridView.getLastVisiblePosition())
                                        .getLocationInWindow(endLocation);

                                MoveAnim(moveImageView2, startLocation, endLocation, removeItem, quyuGridView, "company");

                                quyuAdapter.setRemove(position);

                            } catch (Exception ignored) {
                            }
                        }
                    }, 50L);

                }
            }else{
                ToastUtils.show("请先登录～");
            }
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    /**
     * 处理返回键事件
     */
    public void  onBackPressedSupport() {
        // Back saves the list with position -1, the same as the close button.
        boolean isChangeLanmu = isChangeLanmu();
        if (isChangeLanmu) {
            prepareDataForPreFragment(-1, isChangeLanmu());
        }
    }


    /**
     * 解析传入的频道列表
     */
    private void initLanmuList(String channels) {
        // Replaces lanmuChannelList with the data list of the TabResult parsed from the argument
        // JSON.
        lanmuChannelList.clear();
        TabResult result = JSON.parseObject(channels, TabResult.class);
        ArrayList<ChannelItem> data = result.getData();
        lanmuChannelList.addAll(data);
    }

    /**
     * 返回碎片
     */
    private void prepareDataForPreFragment(int position, boolean isChange) {
        // No channels were loaded, so there is nothing to save.
        if (movedList == null) {
            getActivity().finish();
            return;
        }
        // Values past the last channel are clamped to it; -1 (close or back) passes through as is.
        position  = position >= movedList.size() ? movedList.size() - 1 : position;
        // Clamping example: five saved channels and position 7 gives 4. RippleApi receives the
        // list before the server call, so it keeps the edits even if the save fails.
        RippleApi.getInstance().setMovedList(movedList);
        ChannelChangeEvent event = new ChannelChangeEvent();
        event.position = position;
        event.changed = isChange;
        updateSubscribersByOpenId(event, movedList);

    }

    private void updateSubscribersByOpenId(ChannelChangeEvent event, ArrayList<ChannelItem> datas){

        // The body is {"menuId": ..., "columnList": [{"type", "pageId"}, ...]} with entries in
        // movedList order, so that order is what the server stores.
        String url = Api.subscribeMenuColumn();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("menuId", menuId);
        JSONArray jsonArray = new JSONArray();
        for(ChannelItem item : datas){
            JSONObject obj = new JSONObject();
            obj.put("type", item.getType());
            obj.put("pageId", item.getPageId());
            jsonArray.add(obj);
        }

        jsonObject.put("columnList", jsonArray);
        Log.d("http","url---" + url);
        Log.d("http","params---" + jsonObject.toString());

        // The change event is posted and the screen is closed only on a successful response. On
        // error a toast says so and the screen stays open.
        DefaultHttpManager.getInstance().postJsonStringForData(2,url, jsonObject.toString(),new DefaultHttpCallback<String>(){
            @Override
            public void handleResponse(String data) {
                Log.d("TAG","/updateSubscribersByOpenId: " + data);

                EventBus.getDefault().post(event);

                getActivity().finish();
            }

            @Override
            public void onResponseError(Throwable e) {
                ToastUtils.show("保存失败");
            }
        });
    }

    /**
     * Always true, so closing outside delete mode, pressing back and tapping a channel all save
     * through prepareDataForPreFragment.
     */
    private boolean isChangeLanmu() {
        return true;
    }

    /**
     * SupportFragmentHide
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // These lifecycle overrides call super and then report the event to the Sensors Data
        // auto-track helper.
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
