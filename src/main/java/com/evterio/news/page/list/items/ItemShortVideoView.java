package com.evterio.news.page.list.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

import com.alibaba.fastjson.*;
import com.evterio.base.business.event.*;
import com.evterio.base.http.retrofit.defaultimp.*;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.model.ShortVideoInfoModel;
import com.evterio.news.network.*;

import org.greenrobot.eventbus.EventBus;

import cn.jzvd.JZVideoPlayer;

/** Short video: player, author follow (posts AttentionEvent) and like (posts AddLikeEvent). */
public class ItemShortVideoView extends LinearLayout implements MediaNumberApi.DataListener {
    private TextView title, author, follow, like;
    private VideoPlayerStandard player;
    private ShortVideoInfoModel info;

    public ItemShortVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.news_item_short_video, this);
        title = findViewById(R.id.title);
        author = findViewById(R.id.author);
        follow = findViewById(R.id.follow);
        like = findViewById(R.id.like);
        player = findViewById(R.id.jz_video);
        follow.setOnClickListener(v -> {
            if (user() != null) {
                MediaNumberApi api = new MediaNumberApi(info.getUserid(), info.getCompanyid());
                api.setDataListener(this);
                if ("yes".equals(info.getIsFollow())) {
                    api.cancelFocus();
                } else {
                    api.addFocus();
                }
            }
        });
        like.setOnClickListener(v -> {
            if (user() != null) {
                JSONObject body = new JSONObject();
                body.put("docid", info.getDocid());
                body.put("userId", user().getUserId());
                DefaultHttpManager.getInstance().postJsonStringForData(1, Api.likeArticle(), body.toJSONString(), new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String response) {
                        JSONObject d = JSON.parseObject(response).getJSONObject("data");
                        if (d == null) {
                            focusFail();
                            return;
                        }
                        info.setIsPushUp(d.getString("isLike"));
                        bindState();
                        AddLikeEvent event = new AddLikeEvent();
                        event.add = "yes".equals(info.getIsPushUp()) ? 1 : 0;
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponseError(Throwable e) {
                        focusFail();
                    }
                });
            }
        });
    }

    private IUserData user() {
        IUserData u = IService.getService(IUserData.class);
        if (u != null && u.isLogined()) {
            return u;
        }
        Router.launchLoginActivity(getContext());
        return null;
    }

    private void bindState() {
        follow.setText("yes".equals(info.getIsFollow()) ? "已关注" : "+关注");
        like.setText("yes".equals(info.getIsPushUp()) ? "已赞" : "点赞");
    }

    @Override
    public void focusStatus(boolean needLogin, boolean isFocus) {
        AttentionEvent event = new AttentionEvent();
        info.setIsFollow(event.status = isFocus ? "yes" : "no");
        event.userId = info.getUserid();
        bindState();
        EventBus.getDefault().post(event);
    }

    @Override
    public void focusFail() {
        ToastUtils.show("操作失败");
    }

    @Override
    public void cancelFocusFail() {
        focusFail();
    }

    public void setData(ShortVideoInfoModel info, int pos) {
        this.info = info;
        title.setText(info.getTitle());
        author.setText(info.getAuthor() != null ? info.getAuthor() : info.getSource());
        ImageBinder.bindCircleImage(findViewById(R.id.pic1), info.getAuthorThumbnail(), R.drawable.default_img);
        bindState();
        player.setUp(info.getVideos() == null || info.getVideos().isEmpty() ? "" : info.getVideos().get(0).getVh5url(), JZVideoPlayer.SCREEN_WINDOW_LIST, info.getTitle());
        ImageBinder.bind(player.thumbImageView, info.getThumbnail(), R.drawable.default_img);
    }
}
