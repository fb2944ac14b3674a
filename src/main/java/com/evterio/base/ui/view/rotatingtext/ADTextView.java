/*
 * Text switcher that cycles a list of strings on a timer posted to itself. init shows the first
 * text and starts the timer. Each run fills the hidden child with the next text and animates to
 * it. Attaching to a window restarts the timer and detaching stops it.
 */
package com.evterio.base.ui.view.rotatingtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.evterio.news.R;

import java.util.ArrayList;
import java.util.List;

/** Shows one text at a time, moving to the next every interval with the in / out animations. */
public class ADTextView extends TextSwitcher implements Runnable {
    private List<String> texts = new ArrayList<>();
    private OnAdChangeListener listener;
    private int interval = 3000, index;

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextSwitcher alternates between two children, so exactly two text views are made.
        for (int i = 0; i < 2; i++) {
            TextView t = new TextView(context);
            t.setGravity(Gravity.CENTER_VERTICAL);
            addView(t, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        setAnimationIn(R.anim.anim_in_bottom);
        setAnimationOut(R.anim.anim_out_top);
    }

    public void setInterval(int millis) {
        interval = millis;
    }

    public void setAnimationIn(int animRes) {
        setInAnimation(getContext(), animRes);
    }

    public void setAnimationOut(int animRes) {
        setOutAnimation(getContext(), animRes);
    }

    public void removeAllMessage() {
        removeCallbacks(this);
    }

    public void init(List<String> texts, OnAdChangeListener listener) {
        this.texts = texts;
        this.listener = listener;
        index = 0;
        show((TextView) getCurrentView());
        start();
    }

    private void start() {
        // Clears any pending run first, so a repeated init or attach never leaves two timers; a
        // list of 0 or 1 text stays still.
        removeAllMessage();
        if (texts.size() > 1) {
            postDelayed(this, interval);
        }
    }

    private void show(TextView t) {
        if (!texts.isEmpty()) {
            t.setText(texts.get(index));
            listener.DiyTextView(t, index);
        }
    }

    @Override
    public void run() {
        // Wraps around: with 3 texts, index 2 goes to 0. The next view is filled before showNext,
        // so the incoming view already holds the new text.
        index = (index + 1) % texts.size();
        show((TextView) getNextView());
        showNext();
        postDelayed(this, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllMessage();
    }
}
