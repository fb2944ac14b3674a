/*
 * Keeps a now-playing bar in step with PlayService. onResume pulls the current state,
 * PlayStateEvents from the EventBus push later changes, and both paths go through show. The bus
 * subscription exists only while the view is attached to a window.
 */
package com.quadanor.xinjiang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.musicplay.Music;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.musicplay.PlayStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** Bar following what PlayService plays (its PlayStateEvents), with play/pause; hidden when nothing is loaded. */
public class HomeNewsAudioPlayLayout extends LinearLayout {
    private final TextView title, control;

    public HomeNewsAudioPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(24, 12, 24, 12);
        title = new TextView(context);
        control = new TextView(context);
        control.setPadding(24, 0, 0, 0);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(control);
        // A tap only toggles playback; the label changes only when show runs again.
        control.setOnClickListener(v -> {
            PlayService service = RippleApi.getInstance().getPlayService();
            if (service != null) {
                service.playPause();
            }
        });
        setVisibility(GONE);
    }

    /**
     * The owner must call this on resume, because events posted while the view was detached are
     * missed. With no service, the bar is hidden.
     */
    public void onResume() {
        PlayService service = RippleApi.getInstance().getPlayService();
        show(service != null ? service.getPlayingMusic() : null, service != null && service.isPlaying());
    }

    @Subscribe
    public void onPlayState(PlayStateEvent event) {
        show(event.music, event.playing);
    }

    private void show(Music music, boolean playing) {
        // No loaded music hides the bar, whatever the playing flag says.
        if (music == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        title.setText(music.getTitle());
        control.setText(playing ? "暂停" : "播放");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the bus does not hold on to a
        // detached view.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
