/*
 * Screen that shows search: launch() opens it through Router with no extras, and fragment()
 * supplies a new SearchFragment as the hosted page.
 */
package com.evterio.news.page.search;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.evterio.base.router.Router;
import com.evterio.discovery.page.HostActivity;

public class SearchActivity extends HostActivity {

    public static void launch(Context context) {
        Router.start(context, SearchActivity.class, null);
    }

    @Override
    protected Fragment fragment() {
        return new SearchFragment();
    }
}
