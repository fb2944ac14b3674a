package com.quadanor.xinjiang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.musicplay.Music;
import com.evterio.base.musicplay.PlayService;

/** Bar showing what PlayService plays, with play/pause; hidden when nothing is loaded. */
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
        control.setOnClickListener(v -> {
            PlayService service = RippleApi.getInstance().getPlayService();
            if (service != null) service.playPause();
            onResume();
        });
        setVisibility(GONE);
    }

    public void onResume() {
        PlayService service = RippleApi.getInstance().getPlayService();
        Music music = service != null ? service.getPlayingMusic() : null;
        if (music == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        title.setText(music.getTitle());
        control.setText(service.isPlaying() ? "暂停" : "播放");
    }
}
