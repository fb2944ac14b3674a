package com.evterio.news.page.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evterio.base.router.Router;
import com.evterio.news.R;

public class ChannelActivity extends AppCompatActivity {
    private ChannelControlFragment fragment;

    public static void launch(Context context, String channelJson, String menuId) {
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra("channel", channelJson);
        intent.putExtra("menuId", menuId);
        Router.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_container);
        if (savedInstanceState == null) {
            fragment = ChannelControlFragment.newInstance(getIntent().getStringExtra("channel"), getIntent().getStringExtra("menuId"));
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            fragment = (ChannelControlFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    /** Back saves the channels through the fragment, which closes the page once saved. */
    @Override
    public void onBackPressed() {
        fragment.onBackPressedSupport();
    }
}
