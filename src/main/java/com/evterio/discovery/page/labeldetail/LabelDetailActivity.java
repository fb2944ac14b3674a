package com.evterio.discovery.page.labeldetail;

import android.support.v4.app.Fragment;

import com.evterio.discovery.page.HostActivity;

/** Posts of the label LABEL_INFO (id), titled with the label's name. */
public class LabelDetailActivity extends HostActivity {

    @Override
    protected Fragment fragment() {
        return PostListFragment.newInstance(null, getIntent().getStringExtra("LABEL_INFO"), null);
    }
}
