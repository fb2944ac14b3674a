/*
 * Shows a horizontally scrolling row of media-number cards with an optional module title, and lets
 * the user follow or unfollow a card or open its detail page. setData fills the
 * SmallPicsMediaNumberAdapter from the model's sub-models. The adapter's callback either sends a
 * follow or unfollow request through MediaNumberApi, or records the tapped card in ViewCountApi
 * before routing to the detail screen. Follow changes made elsewhere come back as
 * MediaNumberFollowEvent on the EventBus, and updateFollow repaints the card that was last opened.
 * dispatchTouchEvent decides whether the parent list may take over drags, so the inner row can
 * scroll sideways.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.event.MediaNumberFollowEvent;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.model.MediaNumInfo;
import com.evterio.news.model.Model;
import com.evterio.news.network.MediaNumberApi;
import com.evterio.news.page.list.items.adapter.SmallPicsMediaNumberAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class ItemMediaNumberView extends LinearLayout {

    private LinearLayout llLine;

    private TextView tvType;

    private RecyclerView recyclerView;

    private SmallPicsMediaNumberAdapter adapter;

    /**
     * Follow state of the last card acted on; it is set from the model before the request and
     * overwritten by the listener's result.
     */
    private boolean isFocused = false;

    /**
     * Touch-down coordinates in this view's pixels, kept so that each move can be compared with
     * the start of the gesture.
     */
    private int downX;
    private int downY;

    /**
     * Card count after the last setData; dispatchTouchEvent uses it to decide whether a sideways
     * drag belongs to the inner row.
     */
    private int size;
    /**
     * itemPosition is this row's position in the outer list, as passed to setData, and is reported
     * to ViewCountApi on card taps.
     */
    private int itemPosition;

    private MediaNumberApi mediaNumberApi;
    public ItemMediaNumberView(Context context) {
        this(context, null);
    }

    public ItemMediaNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_media_number, this);
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        this.initViews();
    }

    private void initViews() {
        // Registers on construction and again on each attach, so updateFollow receives every
        // MediaNumberFollowEvent while the row is on screen; a detached row is unregistered.
        EventBus.getDefault().register(this);
        llLine = findViewById(R.id.ll_type_line);
        tvType = findViewById(R.id.tv_type_title);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SmallPicsMediaNumberAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setCallBack(new SmallPicsMediaNumberAdapter.CallBack() {
            @Override
            public void clickAttention(Model model, int position) {
                //首先判断是否登录
                if(!IService.getService(IUserData.class).isLogined()){
                    //需要登录的逻辑
                    Router.launchLoginActivity(ItemMediaNumberView.this.getContext());
                }else{
                    // A logged-in tap sends the opposite of the card's current state: an isFollow
                    // of "yes" sends cancelFocus, and anything else, null included, sends
                    // addFocus.
                    MediaNumInfo mediaNumInfo = model.getMediaNumInfo();
                    String mediaNumId = mediaNumInfo.get_id();
                    String companyId = mediaNumInfo.getCompanyId();
                    // A new MediaNumberApi is made for each tap, bound to this card's media id and
                    // company id.
                    mediaNumberApi = new MediaNumberApi(mediaNumId,companyId);
                    String isFollow = mediaNumInfo.getIsFollow();

                    isFocused = "yes".equals(isFollow);
                    if(isFocused){
                        mediaNumberApi.cancelFocus();
                    }else{
                        mediaNumberApi.addFocus();
                    }

                    // The listener is attached after the request call. focusStatus writes the
                    // returned state into the adapter at the tapped card's position, while
                    // failures only show a toast.
                    mediaNumberApi.setDataListener(new MediaNumberApi.DataListener() {
                        @Override
                        public void focusStatus(boolean needLogin, boolean isFocus) {
                            isFocused = isFocus;
                            adapter.updateStatus(isFocus,position);
                        }

                        @Override
                        public void focusFail() {
                            ToastUtils.show("订阅失败");
                        }

                        @Override
                        public void cancelFocusFail() {
                            ToastUtils.show("取消订阅失败");
                        }
                    });
                }
            }

            @Override
            public void clickItem(MediaNumInfo mediaNumInfo, int position) {
                // Remembers the opened card's index so updateFollow can later repaint it.
                // ViewCountApi gets the row position, the card's id as doc id, and action type 9.
                ItemMediaNumberView.this.position = position;
                ViewCountApi.getInstance().setItemPosition(itemPosition);
                ViewCountApi.getInstance().setDocId(mediaNumInfo.get_id());
                ViewCountApi.getInstance().setActionType(9);
                Bundle bundle = new Bundle();
                // The detail screen receives the media id and fans id under these bundle keys.
                bundle.putString("MEDIA_NUM_ID", mediaNumInfo.get_id());
                bundle.putString("FANS_ID",mediaNumInfo.getFansId());
                Router.launchUserMediaNumDetailActivity(getContext(), bundle);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guards against a second registration, because initViews already registered on
        // construction and EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setData(Model itemData,int position) {
        this.itemPosition = position;
        String moduleName = itemData.getModuleName();
        // An empty or null module name hides the whole title line instead of showing blank text.
        if(TextUtils.isEmpty(moduleName)){
            llLine.setVisibility(GONE);
        }else{
            llLine.setVisibility(VISIBLE);
            tvType.setText(moduleName);
        }


        // The old list is cleared before the new sub-models are set, and then the adapter is
        // redrawn in full.
        adapter.getModels().clear();
        adapter.setModels(itemData.getSubModels());
        adapter.notifyDataSetChanged();

        size = adapter.getModels().size();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only sideways drags on a row of four or more cards stop the parent from intercepting;
        // vertical-dominant drags, up and cancel hand control back. Example: down at (100,50) and
        // a move to (160,60) give differX 60 and differY 10, so with size 5 the parent is blocked
        // and the row scrolls, while with size 3 the parent may take the drag.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int differX = (int) (ev.getX() - downX);
                int differY = (int) (ev.getY() - downY);

                if(Math.abs(differX) < Math.abs(differY)){
                    getParent().requestDisallowInterceptTouchEvent(false);
                }else{
                    if(size < 4){
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }else{
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // The event is always passed on to the children, whatever was decided for the parent.
        return super.dispatchTouchEvent(ev);
    }

    private int position;
    /**
     * Every registered instance receives the event and repaints the card at its own stored
     * position, only when that card is the media number ViewCountApi holds as doc id.
     */
    @Subscribe
    public void updateFollow(MediaNumberFollowEvent event){

        if(TextUtils.isEmpty(ViewCountApi.getInstance().getDocId())
                || !ViewCountApi.getInstance().getDocId().equals(adapter.getModels().get(position).getMediaNumInfo().get_id())){
            return;
        }

        // Any isFollow value other than "yes", null included, paints the card as not followed.
        boolean isFollow = "yes".equals(event.isFollow);
        adapter.updateStatus(isFollow,position);
    }
}
