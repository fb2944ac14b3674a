/*
 * Shows PostListFragment in label mode for PARTY_LABEL_ID. The title is fixed, so no title lookup
 * is made. launch starts the page through Router without extras.
 */
package com.evterio.discovery.page.partycommittee;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.evterio.base.router.Router;
import com.evterio.discovery.page.HostActivity;
import com.evterio.discovery.page.labeldetail.PostListFragment;

/** Notices of the 党建 label. */
public class PartyCommitteeActivity extends HostActivity {
    public static final String PARTY_LABEL_ID = "lb_party";

    public static void launch(Context context) {
        Router.start(context, PartyCommitteeActivity.class, null);
    }

    @Override
    protected Fragment fragment() {
        return PostListFragment.newInstance("党建专区", PARTY_LABEL_ID, null);
    }
}
