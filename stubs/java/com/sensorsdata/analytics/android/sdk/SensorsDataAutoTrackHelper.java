// Stand-in for the Sensors Analytics SDK auto-track hooks (SensorsDataAutoTrackHelper):
// each hook records its event name through SensorsDataAPI.track.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

public class SensorsDataAutoTrackHelper {
    /**
     * Records on every hook call, while the SDK's helper tracks only when auto-tracking is enabled
     * for that event type.
     */
    private static void rec(String name) {
        SensorsDataAPI.sharedInstance().track(name, null);
    }

    public static void trackViewOnClick(View view) {
        rec("$AppClick");
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        rec("$FragmentHidden");
    }

    public static void trackFragmentResume(Object fragment) {
        rec("$FragmentResume");
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
        rec("$FragmentViewCreated");
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        rec("$FragmentVisibleHint");
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        rec("$AppClick");
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
        rec("$AppClick");
    }
}
