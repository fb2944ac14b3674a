package com.evterio.discovery.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.discovery.R;

/** Base of the plain pages: either one fragment in a container, or a title bar over a container. */
public class HostActivity extends AppCompatActivity {

    /** The fragment to show in the container; null for a page built with page(title). */
    protected Fragment fragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = fragment();
        if (fragment != null) {
            setContentView(R.layout.fehome_activity_topic_detail_layout);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            }
        }
    }

    /** Shows a title bar with a back button; returns the container below it. */
    protected ViewGroup page(String title) {
        setContentView(R.layout.dis_page_layout);
        findViewById(R.id.commonTitle).setBackgroundColor(MainColorUtils.getMainColor(this));
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.navButton).setOnClickListener(v -> finish());
        return findViewById(R.id.container);
    }
}
