/*
 * Drives the topic detail screen's share panel under Robolectric against the local backend,
 * checking toasts, the ShareAction payload, the clipboard and the backend's stored share logs and
 * counts. setUp resets the backend's state, opens the activity for topic t1 and taps the share
 * icon, so every test starts with the panel open and reads it through panel(). count() reads the
 * stored share tally for t1, and toast() compares the latest toast text. Because start() restores
 * the seed data, each test's count starts from none.
 */
package com.evterio.news.page.topic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.news.R;
import com.quadanor.xinjiang.testing.Backend;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicShareTest {
    Activity a;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The id t1 reappears in the shared URL and in the count key, and the title must match
        // what ShareAction.last.web.title later reports.
        Intent i = new Intent().putExtra("id", "t1").putExtra("title", "2026自治区两会").putExtra("isTopic", true);
        a = Robolectric.buildActivity(TopicDetailActivity.class, i).setup().get();
        // The tap comes after setup() so the panel dialog exists when the tests read it as the
        // latest dialog.
        a.findViewById(R.id.iv_share).performClick();
    }

    AlertDialog panel() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    int count() throws Exception {
        // The bracket form is needed because the key contains '|'; JSONPath yields null while
        // nothing was counted for t1, which count() maps to 0.
        Object n = JSONPath.eval(JSON.parse(Backend.state("share_counts")), "$.data['t1|content'].share");
        return n == null ? 0 : (int) n;
    }

    boolean toast(String t) {
        // Calling equals on the expected text means a missing toast (null) gives false instead of
        // throwing.
        return t.equals(ShadowToast.getTextOfLatestToast());
    }

    // A platform whose app is installed shares the topic link, logs it and counts exactly one share.
    @Test
    public void shareToInstalledPlatformLogsAndCountsOne() throws Exception {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        // Registering this package is what lets the platform at item 0 go through as installed; no
        // other test installs it.
        shadowOf(a.getPackageManager()).installPackage(p);
        // The panel has six items; these tests use item 0 (installed platform), item 2 (app not
        // installed) and item 5 (copy link).
        assertEquals(6, panel().getListView().getCount());
        shadowOf(panel()).clickOnItem(0);
        assertTrue(toast("分享成功！"));
        assertEquals("2026自治区两会", ShareAction.last.web.title);
        // The shared link is the bare topic URL that copy puts on the clipboard plus downloadTips,
        // jumpCode and type parameters.
        assertEquals(OnAirConsts.SERVER_URL + "h5/topic?id=t1&downloadTips=true&jumpCode=xinjiang&type=special", ShareAction.last.web.url);
        assertTrue(Backend.idleUntil(() -> count() == 1));
        // The condition never holds, so this only idles 500 ms more to let any late second
        // increment land before the count is checked again.
        Backend.idleUntil(() -> false, 500);
        assertEquals(1, count());
        String logs = Backend.state("share_action_logs");
        assertTrue(logs, logs.contains("wechat") && logs.contains("t1"));
    }

    // Copy puts the bare H5 URL plus id on the clipboard and logs a COPY share.
    @Test
    public void copyLinkCopiesBareUrlAndLogsCopy() throws Exception {
        shadowOf(panel()).clickOnItem(5);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(OnAirConsts.SERVER_URL + "h5/topic?id=t1", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(toast("复制成功"));
        assertTrue(Backend.idleUntil(() -> Backend.state("share_action_logs").contains("copy")));
    }

    // A platform app that is not installed fails, and a closed panel cancels; neither counts.
    @Test
    public void errorAndCancelCountNone() throws Exception {
        // No package is installed in this test, so item 2 fails.
        shadowOf(panel()).clickOnItem(2);
        assertTrue(toast("分享失败！"));
        assertTrue(Backend.idleUntil(() -> Backend.state("share_action_logs").contains("qq")));
        // The first item tap closed the panel, so it is opened again before it can be cancelled.
        a.findViewById(R.id.iv_share).performClick();
        panel().cancel();
        assertTrue(Backend.idleUntil(() -> toast("取消分享！")));
        // Same extra 500 ms wait, so a late count from either path would still show up.
        Backend.idleUntil(() -> false, 500);
        assertEquals(0, count());
    }
}
