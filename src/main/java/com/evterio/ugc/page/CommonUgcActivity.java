package com.evterio.ugc.page;

import android.support.v4.app.Fragment;

import com.evterio.discovery.page.HostActivity;
import com.evterio.discovery.page.labeldetail.PostListFragment;

/** Posts of the word type WORD_TYPE (报料, 二手, 天天315 ...). */
public class CommonUgcActivity extends HostActivity {

    @Override
    protected Fragment fragment() {
        String word = getIntent().getStringExtra("WORD_TYPE");
        return PostListFragment.newInstance(word, null, word);
    }
}
