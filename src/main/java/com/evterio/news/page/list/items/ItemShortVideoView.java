/*
 * Row view for one short video with follow and like buttons. Two models feed it: setData gives the
 * ShortVideoInfoModel for title, author, pictures, video and ids, and setRow gives the
 * ArticlesListInfo whose isFollow and isPushUp drive both buttons, so setRow must come first.
 * Follow goes through MediaNumberApi, which answers in focusStatus, and like goes through LikeApi.
 * Both write the new state into row, redraw with bindState and post an EventBus event.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.event.AddLikeEvent;
import com.evterio.base.business.event.AttentionEvent;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.news.R;
import com.evterio.news.model.ArticlesListInfo;
import com.evterio.news.model.ShortVideoInfoModel;
import com.evterio.news.network.LikeApi;
import com.evterio.news.network.MediaNumberApi;

import org.greenrobot.eventbus.EventBus;

import cn.jzvd.JZVideoPlayer;

/** Short video: player, author follow (posts AttentionEvent) and like (posts AddLikeEvent). */
public class ItemShortVideoView extends LinearLayout implements MediaNumberApi.DataListener {
    private TextView title, author, follow, like;
    private VideoPlayerStandard player;
    private ShortVideoInfoModel info;
    /**
     * Holds the follow and like state that bindState draws and that both click handlers read and
     * write.
     */
    private ArticlesListInfo row;

    public ItemShortVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.news_item_short_video, this);
        title = findViewById(R.id.title);
        author = findViewById(R.id.author);
        follow = findViewById(R.id.follow);
        like = findViewById(R.id.like);
        player = findViewById(R.id.jz_video);
        follow.setOnClickListener(v -> {
            // Nothing is sent for a guest, because user() has already opened the login screen.
            if (user() != null) {
                MediaNumberApi api = new MediaNumberApi(info.getUserid(), info.getCompanyid());
                api.setDataListener(this);
                if ("yes".equals(row.getIsFollow())) {
                    api.cancelFocus();
                } else {
                    api.addFocus();
                }
            }
        });
        like.setOnClickListener(v -> {
            if (user() != null) {
                LikeApi.like(info.getDocid(), user().getUserId(), data -> {
                    // The server's isLike value becomes the row's state, so the button shows what
                    // the server reports rather than a local toggle. The event carries 1 for liked
                    // and 0 otherwise.
                    row.setIsPushUp(data.getString("isLike"));
                    bindState();
                    AddLikeEvent event = new AddLikeEvent();
                    event.add = "yes".equals(row.getIsPushUp()) ? 1 : 0;
                    EventBus.getDefault().post(event);
                });
            }
        });
    }

    /**
     * Returns the user service only when someone is logged in. Otherwise it starts the login
     * screen and returns null, so callers just test for null.
     */
    private IUserData user() {
        IUserData u = IService.getService(IUserData.class);
        if (u != null && u.isLogined()) {
            return u;
        }
        Router.launchLoginActivity(getContext());
        return null;
    }

    private void bindState() {
        follow.setText("yes".equals(row.getIsFollow()) ? "已关注" : "+关注");
        like.setText("yes".equals(row.getIsPushUp()) ? "已赞" : "点赞");
    }

    @Override
    public void focusStatus(boolean needLogin, boolean isFocus) {
        AttentionEvent event = new AttentionEvent();
        // The same yes/no string goes into the row and the event, keeping the button and the
        // listeners in step.
        event.status = isFocus ? "yes" : "no";
        row.setIsFollow(event.status);
        event.userId = info.getUserid();
        bindState();
        EventBus.getDefault().post(event);
    }

    /** The row's own model, which keeps the like and follow state across binds (info is a copy made on each bind). */
    public void setRow(ArticlesListInfo row) {
        this.row = row;
    }

    public void setData(ShortVideoInfoModel info, int pos) {
        this.info = info;
        title.setText(info.getTitle());
        author.setText(info.getAuthor() != null ? info.getAuthor() : info.getSource());
        ImageBinder.bindCircleImage(findViewById(R.id.pic1), info.getAuthorThumbnail(), R.drawable.default_img);
        bindState();
        // With no videos the player is set up with an empty address; otherwise only the first
        // video's vh5url is played.
        player.setUp(info.getVideos() == null || info.getVideos().isEmpty() ? "" : info.getVideos().get(0).getVh5url(), JZVideoPlayer.SCREEN_WINDOW_LIST, info.getTitle());
        ImageBinder.bind(player.thumbImageView, info.getThumbnail(), R.drawable.default_img);
    }
}
