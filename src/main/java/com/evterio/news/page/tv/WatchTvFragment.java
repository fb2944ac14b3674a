/*
 * Shows either a video player (type 0) or a music panel with a play icon, with a TvTabFragment of
 * channels added below as a child. The child posts TvVideoPlayEvent or TvMusicPlayEvent on the
 * default EventBus, which this fragment listens to from onCreateView until onDestroy. It keeps the
 * latest event of each kind, binds its thumbnail, and starts playback only when the event reports
 * a shown page and asks for play. onPageShow plays the stored event again, and the play icon
 * switches the music service between playing and paused, tracked in isPlaying.
 */
package com.evterio.news.page.tv;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.RippleApi;
import com.evterio.base.musicplay.Music;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.HandlerUtils;
import com.evterio.news.R;
import com.evterio.news.page.tv.tab.TvTabFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WatchTvFragment extends BasePageFragment implements View.OnClickListener {

    private VideoPlayerStandard viewPalyer;

    private RelativeLayout musicLayout;
    private ImageView musicImage;
    private ImageView playIcon;

    /**
     * 0 selects the video player; any other value shows the music panel.
     */
    private int type;
    private boolean isPlaying = false;
    private boolean pageShow = false;


    public static WatchTvFragment newInstance(int type) {
        WatchTvFragment fragment = new WatchTvFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_watchtv_layout, container, false);
        initViews(view);
        // Unregistering first keeps a repeated onCreateView from registering twice, which EventBus
        // rejects with an exception.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void initViews(View dView) {
        viewPalyer = dView.findViewById(R.id.viewPalyer);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPalyer.getLayoutParams();
        layoutParams.width = DPUtils.getScreenWidth(getActivity());
        // A 16:9 box across the screen width, for example 1080 px wide gives 1080*9/16 = 607 px,
        // integer division dropping the .5.
        layoutParams.height = layoutParams.width*9/16;
        viewPalyer.setLayoutParams(layoutParams);
        viewPalyer.backButton.setVisibility(View.GONE);
        // SAVE_PROGRESS is a static setting of the player library, so switching it off applies to
        // every JZVideoPlayer in the process.
        JZVideoPlayer.SAVE_PROGRESS = false;
        viewPalyer.progressBar.setEnabled(false);
        viewPalyer.setPlayLisenter(new VideoPlayerStandard.PlayLisenter() {
            @Override
            public void onStartPlay() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onPlay() {
                // Both static orientations are set to landscape on each play, so leaving
                // fullscreen does not return the screen to portrait.
                JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }

            @Override
            public void onComplete() {

            }
        });
        // newInstance puts only "type", so "home" is true only when a caller supplies its own
        // arguments; the progress bar and time labels are then hidden.
        boolean home = getArguments()!=null ? getArguments().getBoolean("home"):false;
        if(home){
            viewPalyer.progressBar.setVisibility(View.INVISIBLE);
            viewPalyer.currentTimeTextView.setVisibility(View.INVISIBLE);
            viewPalyer.totalTimeTextView.setVisibility(View.INVISIBLE);
        }

        musicLayout = dView.findViewById(R.id.musicLayout);
        musicImage = dView.findViewById(R.id.musicImage);
        playIcon = dView.findViewById(R.id.playIcon);

        type = getArguments()!=null ? getArguments().getInt("type") :0;
        if (type == 0) {
            musicLayout.setVisibility(View.GONE);
            viewPalyer.setVisibility(View.VISIBLE);
        } else {
            musicLayout.setVisibility(View.VISIBLE);
            viewPalyer.setVisibility(View.GONE);
        }
        // The child tab list is added once per view creation; commitAllowingStateLoss keeps the
        // commit from throwing if state was already saved.
        getChildFragmentManager().beginTransaction().add(R.id.container, TvTabFragment.newInstance(type)).commitAllowingStateLoss();
        playIcon.setOnClickListener(this);
    }

    /**
     * Latest video event, kept so onPageShow can set the player up again.
     */
    private TvVideoPlayEvent tvPlayEvent;

    @Subscribe
    public void videoPlay(TvVideoPlayEvent tvPlayEvent) {
        this.tvPlayEvent = tvPlayEvent;
        // The player source and thumbnail are updated for every event, whatever the type, but
        // autoplay needs type 0, a shown tab page and an explicit play request.
        ImageBinder.bind(viewPalyer.thumbImageView, tvPlayEvent.image, R.drawable.default_img);
        viewPalyer.setUp(tvPlayEvent.url, 0, tvPlayEvent.title);
        if (type == 0 && tvPlayEvent.hasShow && tvPlayEvent.startPlay) {
            HandlerUtils.postDelay(new Runnable() {
                @Override
                public void run() {
                    // After one second a tap on the thumbnail is simulated, which starts playback
                    // through the player's own click handling.
                    viewPalyer.thumbImageView.performClick();
                }
            }, 1000);
        }
    }

    private TvMusicPlayEvent tvMusicPlayEvent;

    @Subscribe
    public void musicPlay(TvMusicPlayEvent tvMusicPlayEvent) {
        this.tvMusicPlayEvent = tvMusicPlayEvent;
        ImageBinder.bind(musicImage, tvMusicPlayEvent.image, R.drawable.default_img);
        // Music playback starts only for type 1; the thumbnail is bound for any type.
        if (type == 1 && tvMusicPlayEvent.hasShow && tvMusicPlayEvent.startPlay) {
            musicPlay(tvMusicPlayEvent.url, tvMusicPlayEvent.id, tvMusicPlayEvent.title);
        }
    }

    private void musicPlay(String url, String id, String title) {
        // A null or empty url pauses the service and shows the start icon instead of playing.
        if (!TextUtils.isEmpty(url)) {
            Music music = new Music();
            music.setId(id);
            music.setPath(url);
            music.setTitle(title);
            // The play service may be absent, in which case the icon and isPlaying still change as
            // if playback had started.
            if (RippleApi.getInstance().getPlayService() != null) {
                RippleApi.getInstance().getPlayService().play(music);
            }
            playIcon.setImageResource(R.drawable.tele_icon_stop);
            isPlaying = true;
        } else {
            if (RippleApi.getInstance().getPlayService() != null) {
                RippleApi.getInstance().getPlayService().pause();
            }
            playIcon.setImageResource(R.drawable.tele_icon_start);
            isPlaying = false;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == playIcon) {
            if (!isPlaying) {
                if (tvMusicPlayEvent!=null){
                    musicPlay(tvMusicPlayEvent.url, tvMusicPlayEvent.id, tvMusicPlayEvent.title);
                }
            } else {
                if (RippleApi.getInstance().getPlayService() != null) {
                    RippleApi.getInstance().getPlayService().playPause();
                }
                isPlaying = false;
                playIcon.setImageResource(R.drawable.tele_icon_start);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onPageShow() {
        super.onPageShow();
        pageShow = true;
        if (type == 0) {
            if (RippleApi.getInstance().getPlayService() != null) {
                // In video mode the music service is handed an empty Music and then stopped before
                // the stored video is set up.
                RippleApi.getInstance().getPlayService().play(new Music());
                RippleApi.getInstance().getPlayService().stop();
            }
            if (tvPlayEvent != null) {
                ImageBinder.bind(viewPalyer.thumbImageView, tvPlayEvent.image, R.drawable.default_img);
                viewPalyer.setUp(tvPlayEvent.url, 0, tvPlayEvent.title);
                // Unlike videoPlay, this autoplay does not check hasShow or startPlay; the page
                // being shown is enough.
                HandlerUtils.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        viewPalyer.thumbImageView.performClick();
                    }
                }, 1000);
            }
        } else {
            // Music mode replays the stored event at once, so an event with an empty url pauses
            // the service instead.
            if (tvMusicPlayEvent!=null){
                musicPlay(tvMusicPlayEvent.url, tvMusicPlayEvent.id, tvMusicPlayEvent.title);
            }
        }
    }

    @Override
    protected void onPageHide() {
        super.onPageHide();
        pageShow = false;
    }

}
