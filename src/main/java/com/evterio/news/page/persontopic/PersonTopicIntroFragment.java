/*
 * Tab that shows a person's introduction as scrollable text; newInstance stores the text in the
 * arguments, and onCreateView builds the ScrollView and TextView in code.
 */
package com.evterio.news.page.persontopic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/** 人物简介 tab: the person's introduction text. */
public class PersonTopicIntroFragment extends Fragment {
    private static final String INTRO = "INTRO";

    public static PersonTopicIntroFragment newInstance(String intro) {
        Bundle bundle = new Bundle();
        bundle.putString(INTRO, intro);
        PersonTopicIntroFragment fragment = new PersonTopicIntroFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        TextView text = new TextView(inflater.getContext());
        // 16 dp turned into pixels, e.g. 32 px at a density of 2.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        // Size in sp, the TextView default unit; lines are spaced at 1.3 times.
        text.setTextSize(15);
        text.setLineSpacing(0, 1.3f);
        // Missing arguments, a null intro and an empty intro all show the placeholder.
        String intro = getArguments() == null ? null : getArguments().getString(INTRO);
        text.setText(intro == null || intro.isEmpty() ? "暂无简介" : intro);
        scrollView.addView(text);
        return scrollView;
    }
}
