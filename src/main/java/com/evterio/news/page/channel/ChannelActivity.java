/*
 * Hosts the channel-editing fragment: launch packs the channel JSON and a menu id into the intent,
 * and fragment() reads them back to build ChannelControlFragment.
 */
package com.evterio.news.page.channel;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evterio.base.router.Router;
import com.evterio.discovery.page.HostActivity;
import com.evterio.news.R;

public class ChannelActivity extends HostActivity {

    public static void launch(Context context, String channelJson, String menuId) {
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra("channel", channelJson);
        intent.putExtra("menuId", menuId);
        Router.start(context, intent);
    }

    @Override
    protected Fragment fragment() {
        // Both extras come from the launching intent, so the page must be opened through launch or
        // with the same two keys.
        return ChannelControlFragment.newInstance(getIntent().getStringExtra("channel"), getIntent().getStringExtra("menuId"));
    }

    /** Back saves the channels through the fragment, which closes the page once saved. */
    @Override
    public void onBackPressed() {
        ((ChannelControlFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onBackPressedSupport();
    }
}
