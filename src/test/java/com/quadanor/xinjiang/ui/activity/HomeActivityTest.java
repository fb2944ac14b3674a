/*
 * Robolectric tests that drive the home activity against the fake Backend, which is restarted
 * before each test and whose answers a test can override per call. home() builds the activity
 * through Backend and keeps its controller in ctl, so tests can later pause, resume or destroy it.
 * The page(), tabs() and pageOf() helpers reach the outer ViewPager's fragments by tag and the
 * inner column pagers once their adapters have items. Many waits go through Backend.idleUntil,
 * because menus, config and update checks answer asynchronously on the main looper.
 */
package com.quadanor.xinjiang.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;
import com.evterio.base.business.event.UpdateLocationEvent;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.discovery.DiscoveryFragment;
import com.evterio.news.HomeMainFragment;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.page.search.SearchActivity;
import com.evterio.news.page.tv.WatchTvFragment;
import com.evterio.usercenter.MineFragment;
import com.evterio.usercenter.login.LoginActivity;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;
import com.quadanor.lingchuan.service.chat.ChatImpl;
import com.quadanor.xinjiang.R;
import com.quadanor.xinjiang.testing.Backend;
import com.quadanor.xinjiang.ui.fragment.HomeCommonFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Second permission in the update test's result arrays, after READ_EXTERNAL_STORAGE.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * One Robolectric application shared by the download manager, the completion broadcast and the
     * started-activity and receiver checks in the update and teardown tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by home(), so lifecycle calls such as ctl.pause() are valid only after home() has
     * run in the same test.
     */
    private ActivityController<HomeActivity> ctl;

    @Before
    public void setUp() throws Exception {
        // Runs before each test so earlier answer overrides do not leak; the empty-view test calls
        // it again so that its retry gets the default four menus.
        Backend.start();
    }

    /**
     * Builds a fresh activity each call and replaces ctl, so after a second call ctl no longer
     * controls the first activity.
     */
    private HomeActivity home() throws Exception {
        ctl = Backend.home();
        return ctl.get();
    }

    /**
     * FragmentPagerAdapter tags each fragment "android:switcher:" + pager id + ":" + item id, with
     * the position as the item id by default; the lookup finds only fragments already added, which
     * the offscreen limit of 3 ensures for all four pages.
     */
    private static Fragment page(HomeActivity h, int i) {
        return h.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
    }

    /**
     * The inner column pager fills after its own request, so this waits for a non-empty adapter;
     * the idleUntil result is ignored, so on timeout an empty pager is returned and the caller's
     * assertion fails instead.
     */
    private static ViewPager tabs(Fragment f) throws Exception {
        ViewPager p = f.getView().findViewById(R.id.pager);
        Backend.idleUntil(() -> p.getAdapter().getCount() > 0);
        return p;
    }

    /**
     * Calls getItem directly, so the object checked is whatever the adapter builds for that index;
     * the cast throws ClassCastException if the column adapter is not a FragmentStatePagerAdapter.
     */
    private static Object pageOf(Fragment f, int i) throws Exception {
        return ((android.support.v4.app.FragmentStatePagerAdapter) tabs(f).getAdapter()).getItem(i);
    }

    // Tabs/pages follow the menus, all kept alive; a fullscreen video takes Back first, then Back goes to the launcher.
    @Test
    public void homeTabsAndPagesFollowMenus() throws Exception {
        HomeActivity h = home();
        ViewPager vp = h.findViewById(R.id.viewPager);
        assertEquals(4, vp.getAdapter().getCount());
        // With four pages, a limit of 3 keeps every page within reach of any current page, so none
        // is destroyed when tabs change.
        assertEquals(3, vp.getOffscreenPageLimit());
        assertEquals(HomeMainFragment.class, page(h, 0).getClass());
        assertEquals(HomeCommonFragment.class, page(h, 1).getClass());
        assertEquals(HomeCommonFragment.class, page(h, 2).getClass());
        assertEquals(MineFragment.class, page(h, 3).getClass());
        // A fullscreen player registered as the first floor lets the activity's Back handling
        // leave fullscreen instead of leaving home.
        JZVideoPlayer v = new JZVideoPlayerStandard(h);
        v.currentScreen = JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN;
        JZVideoPlayerManager.setFirstFloor(v);
        h.onBackPressed();
        // The first Back is spent on the video, so nothing is started.
        assertNull(shadowOf(h).getNextStartedActivity());
        h.onBackPressed();
        Intent back = shadowOf(h).getNextStartedActivity();
        // The second Back sends the user to the launcher with a CATEGORY_HOME intent, and the
        // activity stays alive rather than finishing.
        assertTrue(back.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(h.isFinishing());
    }

    // Empty menus or an error show the empty view; a tap retries.
    @Test
    public void emptyMenusOrErrorShowEmptyViewAndTapRetries() throws Exception {
        // Two cases: a successful reply with an empty data array, and null, which here stands for
        // the menu call failing.
        for (String body : new String[]{"{\"code\":0,\"data\":[]}", null}) {
            Backend.answer("queryMenusBaseInfoByProductId", body);
            HomeActivity h = home();
            View empty = h.findViewById(R.id.emptyView);
            assertEquals(View.VISIBLE, empty.getVisibility());
            // Restarts Backend so the retry triggered by the tap gets the default menus rather
            // than the failing answer.
            Backend.start();
            empty.performClick();
            assertEquals(View.GONE, empty.getVisibility());
            assertEquals(View.VISIBLE, h.findViewById(R.id.loadingView).getVisibility());
            // The retry must end with all four pages, just as a first successful load does.
            assertTrue(Backend.idleUntil(() -> ((ViewPager) h.findViewById(R.id.viewPager)).getAdapter().getCount() == 4));
        }
    }

    // News home opens search, follows ChannelChangeEvent, shows the place; without location permission (AMap error 12) it toasts (its "+" starts ChannelActivityTest).
    @Test
    public void newsHomeSearchChannelsAndLocation() throws Exception {
        // Both values are stored before home() so the news page reads them when it is first built.
        SpManager.getInstance().set("NEWS_TOP_LOGO_SHOW", "1");
        SpManager.getInstance().set("TOP_LOGO", Backend.ADDRESS + "logo.png");
        HomeActivity h = home();
        Fragment f = page(h, 0);
        assertTrue(f.getView().findViewById(R.id.logo).isShown());
        // Robolectric grants no location permission unless a test grants it, so the location
        // client stub answers error 12 and the page shows this toast.
        assertTrue(Backend.idleUntil(() -> "请先打开位置权限！".equals(ShadowToast.getTextOfLatestToast())));
        ViewPager p = tabs(f);
        assertEquals(4, p.getAdapter().getCount());
        // Index 3 of the default news columns; the count of 4 above comes from the same default
        // reply.
        assertEquals("文旅", p.getAdapter().getPageTitle(3));
        f.getView().findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
        ChannelChangeEvent e = new ChannelChangeEvent();
        // The event's position picks the column tab, so index 2 must become current.
        e.position = 2;
        EventBus.getDefault().post(e);
        assertTrue(Backend.idleUntil(() -> p.getCurrentItem() == 2));
        UpdateLocationEvent loc = new UpdateLocationEvent();
        loc.locationAddress = "乌鲁木齐市天山区";
        EventBus.getDefault().post(loc);
        TextView place = f.getView().findViewById(R.id.location);
        // contentEquals is used because getText returns a CharSequence, which may not be a String.
        assertTrue(Backend.idleUntil(() -> "乌鲁木齐市天山区".contentEquals(place.getText())));
    }

    // The common home page has the menu's columns, one page each by the rule.
    @Test
    public void commonHomePagesFollowColumnRule() throws Exception {
        HomeActivity h = home();
        assertEquals("广播", tabs(page(h, 1)).getAdapter().getPageTitle(1));
        assertEquals(WatchTvFragment.class, pageOf(page(h, 1), 1).getClass());
        // The broadcast column's page is built with a "home" argument set to true.
        assertTrue(((Fragment) pageOf(page(h, 1), 1)).getArguments().getBoolean("home"));
        assertEquals(DiscoveryFragment.class, pageOf(page(h, 2), 0).getClass());
    }

    // Mine shows a sign-in entry opening login, or the signed-in name with 退出登录.
    @Test
    public void mineShowsSignInOrUserWithSignOut() throws Exception {
        HomeActivity h = home();
        View v = page(h, 3).getView();
        TextView action = v.findViewById(R.id.userAction);
        assertEquals("登录", action.getText().toString());
        action.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> u = new HashMap<>();
        u.put("userId", "u1");
        u.put("nickName", "新疆用户");
        UserInfoManager.saveUserInfo(u);
        // Signing in does not redraw the page; pausing and resuming re-runs onResume, which is
        // where the name and action text are refreshed.
        ctl.pause().resume();
        assertEquals("新疆用户", ((TextView) v.findViewById(R.id.userName)).getText().toString());
        assertEquals("退出登录", action.getText().toString());
        // The same view now signs out, and its text returns to the sign-in label.
        action.performClick();
        assertEquals("登录", action.getText().toString());
    }

    // Update and its permission callbacks: newer version dialog, rationale, request; denied toasts, granted downloads; completion opens installer.
    @Test
    public void updateAsksPermissionDownloadsAndInstalls() throws Exception {
        HomeActivity h = home();
        // The update check answers asynchronously, so the wait is for its first dialog.
        assertTrue(Backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // Two positive clicks, first on the newer-version dialog and then on the permission
        // rationale, which lead to the permission request.
        for (int i = 0; i < 2; i++) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Backend.idleUntil(() -> true);
        }
        // 2222 is the request code the activity uses for the storage permissions, and it must pass
        // the same code to onRequestPermissionsResult.
        assertEquals(2222, shadowOf(h).getLastRequestedPermission().requestCode);
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, WRITE};
        h.onRequestPermissionsResult(2222, perms, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("获取权限失败，请检查您的手机权限设置", ShadowToast.getTextOfLatestToast());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Denial must not enqueue any download.
        assertEquals(0, shadowOf(dm).getRequestCount());
        h.onRequestPermissionsResult(2222, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The enqueued id is kept under DOWNLOAD_ID_KEY; the default of -1 would mean nothing was
        // saved, and the getRequest below would then find no request.
        long id = SpManager.getInstance().get("DOWNLOAD_ID_KEY", -1L);
        ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(dm).getRequest(id));
        assertTrue(r.getUri().toString().endsWith(".apk"));
        // The status is set before the broadcast so that the receiver's query sees a finished
        // download.
        r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Backend.idleUntil(() -> true);
        // The installer is started from the application context, so it is read from the
        // application's shadow, not from the activity's.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    // While home shows, the bar follows PlayService: the playing station with 暂停, 播放 when paused, hidden when play stops.
    @Test
    public void audioBarFollowsPlayService() throws Exception {
        HomeActivity h = home();
        ViewGroup bar = h.findViewById(R.id.newPlayLayout);
        // Waits until the station list has loaded, because the clicks below look views up by their
        // text.
        assertTrue(Backend.idleUntil(() -> Backend.find(h, "交通广播") != null));
        Backend.click(h, "视听");
        Backend.click(h, "广播");
        Backend.click(h, "交通广播");
        // The first child shows the station and the second shows the action, so the joined text
        // gives both.
        assertEquals("交通广播暂停", ((TextView) bar.getChildAt(0)).getText() + "" + ((TextView) bar.getChildAt(1)).getText());
        Backend.click(h, "暂停");
        assertEquals("交通广播播放", ((TextView) bar.getChildAt(0)).getText() + "" + ((TextView) bar.getChildAt(1)).getText());
        Backend.click(h, "电视");
        // Switching to the TV column stops playback, so the bar is hidden.
        assertEquals(View.GONE, bar.getVisibility());
    }

    // Leaving home unbinds PlayService, signs out of chat and unregisters the download broadcast.
    @Test
    public void leavingHomeUnbindsSignsOutAndUnregisters() throws Exception {
        home();
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Exactly one receiver must be registered for download completion while home is alive.
        assertEquals(1, shadowOf(app).getReceiversForIntent(done).size());
        ChatImpl chat = (ChatImpl) IService.getService(IChat.class);
        // Marks chat as signed in so that the flag going back to false proves that teardown signed
        // out.
        chat.logined = true;
        // The full teardown order; the checks below are made after destroy.
        ctl.pause().stop().destroy();
        assertFalse(chat.logined);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertTrue(shadowOf(app).getReceiversForIntent(done).isEmpty());
    }
}
