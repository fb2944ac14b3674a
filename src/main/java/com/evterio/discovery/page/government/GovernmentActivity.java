/*
 * Shows GovernmentFragment in HostActivity's container; launch starts the page through Router
 * without extras, and the fragment is added only when there is no saved state.
 */
package com.evterio.discovery.page.government;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.evterio.base.router.Router;
import com.evterio.discovery.page.HostActivity;

public class GovernmentActivity extends HostActivity {

    public static void launch(Context context) {
        Router.start(context, GovernmentActivity.class, null);
    }

    @Override
    protected Fragment fragment() {
        return new GovernmentFragment();
    }
}
