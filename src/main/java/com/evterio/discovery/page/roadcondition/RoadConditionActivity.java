/*
 * Shows a new RoadConditionFragment in HostActivity's container; launch starts the page through
 * Router without extras.
 */
package com.evterio.discovery.page.roadcondition;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.evterio.base.router.Router;
import com.evterio.discovery.page.HostActivity;

public class RoadConditionActivity extends HostActivity {

    public static void launch(Context context) {
        Router.start(context, RoadConditionActivity.class, null);
    }

    @Override
    protected Fragment fragment() {
        return new RoadConditionFragment();
    }
}
