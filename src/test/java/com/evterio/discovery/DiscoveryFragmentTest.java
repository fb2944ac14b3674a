/*
 * Robolectric tests of the discovery page against the test Backend. Each test hosts a
 * DiscoveryFragment in a bare FragmentActivity and waits for the grid. It then taps cells and
 * checks the analytics event, the started activity and that activity's extras. The helpers share
 * the activity field a and the loading flag, so page() must run before names() or tap().
 */
package com.evterio.discovery;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evterio.discovery.page.government.GovernmentActivity;
import com.evterio.discovery.page.partycommittee.PartyCommitteeActivity;
import com.evterio.discovery.page.roadcondition.RoadConditionActivity;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.ugc.page.CommonUgcActivity;
import com.quadanor.xinjiang.testing.Backend;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {
    private FragmentActivity a;
    /**
     * Set by tap() to whether a dialog was showing right after the click; only the web-label check
     * reads it.
     */
    private boolean loading;

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private FragmentActivity page() throws Exception {
        a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoveryFragment()).commitNow();
        // Waiting for 报料 ensures the fixed-service rows exist before any test reads names.
        assertTrue(Backend.idleUntil(() -> names().contains("报料")));
        return a;
    }

    private List<String> names() {
        Backend.find(a, "");
        return names(a.findViewById(android.R.id.content), new ArrayList<>());
    }

    /**
     * Depth-first walk that collects the text of every view with id gridItemName in layout order,
     * which the order assertions rely on.
     */
    private static List<String> names(View v, List<String> out) {
        if (v.getId() == R.id.gridItemName) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) names(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private Intent tap(String text) throws Exception {
        Backend.click(a, text);
        // The expected event names its column. A text found inside the joined hot-platform string
        // gets 热门平台 and any other text gets 便民服务; for example, 政风行风 is found there, so its event
        // carries 热门平台. Removing the event after the check keeps a later tap from matching it.
        String event = "clickFindColumn {\"column\":\"" + ("党建专区政风行风天天315".contains(text) ? "热门平台" : "便民服务") + "\",\"name\":\"" + text + "\"}";
        assertTrue(SensorsDataAPI.EVENTS.remove(event));
        Dialog d = ShadowDialog.getLatestDialog();
        loading = d != null && d.isShowing();
        // Waits up to 3000 for a started activity, then takes it; getNextStartedActivity returns
        // null when none came, which offlineLabelToasts relies on.
        Backend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 3000);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * A null key checks only the target class.
     */
    private static void opens(Intent i, Class<?> cls, String key, String value) {
        assertEquals(cls.getName(), i.getComponent().getClassName());
        if (key != null) assertEquals(value, i.getStringExtra(key));
    }

    // Rows in fixed-service order: hot platforms, then 报料, 实时路况, 二手交易 before the server's labels.
    @Test
    public void showsHotPlatformsAndServices() throws Exception {
        page();
        assertNotNull(Backend.find(a, "热门平台"));
        assertEquals(Arrays.asList("报料", "实时路况", "二手交易", "水费缴纳", "电费缴纳", "公积金查询"), names());
    }

    // Each grid cell opens its page, a type 0 label its outer URL; "more" toasts the section.
    @Test
    public void gridTapsOpenTheirPages() throws Exception {
        page();
        opens(tap("报料"), CommonUgcActivity.class, "WORD_TYPE", "报料");
        opens(tap("二手交易"), CommonUgcActivity.class, "WORD_TYPE", "二手");
        opens(tap("实时路况"), RoadConditionActivity.class, null, null);
        Intent web = tap("水费缴纳");
        // The label lookup showed a loading dialog, and that dialog must be closed once the web
        // page is opened.
        assertTrue(loading);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        opens(web, WebViewActivity.class, "WEB_URL", "https://water.news.example/");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("水费缴纳", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("https://water.news.example/", shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0)).getLastLoadedUrl());
        Backend.click(a, "更多");
        assertEquals("便民服务", ShadowToast.getTextOfLatestToast());
    }

    // Offline label: outerStatus other than "1" toasts and opens nothing.
    @Test
    public void offlineLabelToasts() throws Exception {
        page();
        assertNull(tap("公积金查询"));
        assertEquals("该服务已下线！", ShadowToast.getTextOfLatestToast());
    }

    // Request errors: the label lookup opens an empty web view; a failed module query still shows the fixed services.
    @Test
    public void requestErrors() throws Exception {
        page();
        // With the backend stopped, the lookup fails but still opens the web view with an empty
        // URL. The second page() builds a fresh activity whose module query fails.
        Backend.stop();
        opens(tap("电费缴纳"), WebViewActivity.class, "WEB_URL", "");
        page();
        assertEquals(Arrays.asList("报料", "实时路况", "二手交易"), names());
    }

    // The hot platforms open 党建专区, 政风行风 and the 天天315 UGC page.
    @Test
    public void hotPlatformsOpenTheirPages() throws Exception {
        page();
        opens(tap("党建专区"), PartyCommitteeActivity.class, null, null);
        opens(tap("政风行风"), GovernmentActivity.class, null, null);
        opens(tap("天天315"), CommonUgcActivity.class, "WORD_TYPE", "天天315");
    }
}
