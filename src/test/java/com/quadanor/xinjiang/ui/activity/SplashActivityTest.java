/*
 * Robolectric tests of the splash activity against the fake Backend and the SDK stubs, whose
 * static flags setUp clears so each test starts with no SDK initialised. splash() stores
 * FIRST_OPEN before building, since that flag decides between the consent dialog and the direct
 * config query. after() advances the main looper's virtual clock and takes the next started
 * activity, so back-to-back calls time when the advance to home fires. Config replies are
 * overridden through Backend.answer with CFG variants, and the welcome image, the skip button and
 * the private comment state show which branch was taken.
 */
package com.quadanor.xinjiang.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.evterio.base.RippleApi;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.news.page.detail.NewsDetailActivity;
import com.quadanor.xinjiang.R;
import com.quadanor.xinjiang.testing.Backend;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Two %s slots: the first is inserted before welcomePage and must end with a comma (for
     * example a logo or comment object, or nothing), and the second is the welcomePage show flag.
     */
    private static final String CFG = "{\"code\":0,\"data\":{\"color\":\"#111111\",%s\"welcomePage\":{\"show\":\"%s\",\"displayTime\":\"1\",\"imgs\":[{\"imgUrl\":\"a.png\",\"link\":\"\"}]}}}";
    private ActivityController<SplashActivity> ctl;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The stubs keep their flags in static fields that survive between tests, so each test
        // starts from false or null here.
        UMConfigure.inited = false;
        LitePal.context = null;
        QbSdk.downloadWithoutWifi = false;
    }

    /**
     * setup() runs create, start and resume at once, so on a later launch the config request is
     * already made when this returns.
     */
    private SplashActivity splash(boolean first) {
        SpManager.getInstance().set("FIRST_OPEN", first);
        ctl = Robolectric.buildActivity(SplashActivity.class).setup();
        return ctl.get();
    }

    /**
     * getNextStartedActivity consumes the intent, so after(a, 2900) followed by after(a, 100)
     * shows that the advance fires between those two points, 3000 ms of virtual time after the
     * call.
     */
    private static Intent after(Activity a, long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
        return shadowOf(a).getNextStartedActivity();
    }

    private static void settle() throws Exception {
        // The condition is never true, so this always waits the full 1500 timeout to let pending
        // replies arrive.
        Backend.idleUntil(() -> false, 1500);
    }

    private static boolean sdksReady() {
        return UMConfigure.inited && LitePal.context != null && QbSdk.downloadWithoutWifi;
    }

    private static Object comment() throws Exception {
        // commentType has no getter, so it is read by reflection from the RippleApi singleton.
        Field f = RippleApi.class.getDeclaredField("commentType");
        f.setAccessible(true);
        return f.get(RippleApi.getInstance());
    }

    private static boolean bundled(SplashActivity a) {
        ImageView v = a.findViewById(R.id.adImage);
        // Counts as bundled only when the drawable was created from R.drawable.welcome, not from a
        // loaded image.
        return v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.welcome;
    }

    // First launch shows the dialog before any SDK; 同意 initialises them, clears FIRST_OPEN, queries config, font 17.
    @Test
    public void firstLaunchAcceptInitialisesSdksAndQueriesConfig() throws Exception {
        // Starts from 20 so that a reading of 17 proves the accept path set it.
        RippleApi.getInstance().setCurrentFontSize(20);
        splash(true);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Nothing may be initialised before the user accepts.
        assertFalse(UMConfigure.inited || LitePal.context != null);
        d.findViewById(R.id.rightButton).performClick();
        assertTrue(sdksReady());
        assertFalse(d.isShowing());
        assertFalse(SpManager.getInstance().get("FIRST_OPEN", true));
        assertEquals(17, RippleApi.getInstance().getCurrentFontSize());
        // The config query runs only after acceptance; its main color from the default reply shows
        // that it completed.
        assertTrue(Backend.idleUntil(() -> "#D32F2F".equals(SpManager.getInstance().get("APP_MAIN_COLOR_KEY", ""))));
    }

    // 不同意 closes without initialising anything, FIRST_OPEN stays, the dialog returns next launch.
    @Test
    public void declineInitialisesNothingAndKeepsFirstOpen() throws Exception {
        SplashActivity a = splash(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.leftButton).performClick();
        assertTrue(a.isFinishing());
        settle();
        // settle and a 5000 ms advance give any delayed start time to fire, and none does.
        assertNull(after(a, 5000));
        assertFalse(UMConfigure.inited || LitePal.context != null || QbSdk.downloadWithoutWifi);
        assertTrue(SpManager.getInstance().get("FIRST_OPEN", false));
        assertEquals("", SpManager.getInstance().get("APP_MAIN_COLOR_KEY", ""));
        // Clears the shadow's latest dialog so the check below sees a dialog from the second
        // launch.
        ShadowDialog.reset();
        splash(true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // Later launches: the Application sets up the SDKs, no dialog, the splash queries the config.
    @Test
    public void laterLaunchRunsSdkSetUpInApplicationWithoutDialog() throws Exception {
        SpManager.getInstance().set("FIRST_OPEN", false);
        // Calling the Application's onCreate again with FIRST_OPEN false must initialise all SDKs
        // without any dialog.
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(sdksReady());
        splash(false);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Backend.idleUntil(() -> "#C62828".equals(SpManager.getInstance().get("APP_TAB_SELECTED_COLOR_KEY", ""))));
    }

    // A good config saves its values and shows the welcome GIF for displayTime s with 跳过; the advance opens home.
    @Test
    public void goodConfigSavesValuesAndShowsWelcomeForDisplayTime() throws Exception {
        SplashActivity a = splash(false);
        // SHARE_TITLE is waited on as the sign that the default config reply has been processed.
        assertTrue(Backend.idleUntil(() -> SpManager.getInstance().get("SHARE_TITLE", "").equals("新疆融媒")));
        SpManager sp = SpManager.getInstance();
        assertEquals("1", sp.get("NEWS_TOP_LOGO_SHOW", ""));
        assertTrue(sp.get("TOP_LOGO", "").endsWith("welcome.png"));
        assertEquals("http://www.news.example/download", sp.get("SHARE_URL", ""));
        assertFalse(sp.get("PUT_GRAY", true));
        assertEquals("yes", comment());
        assertTrue(a.findViewById(R.id.skip).isShown());
        // The welcome image is shown stretched with FIT_XY.
        assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) a.findViewById(R.id.adImage)).getScaleType());
        assertNull(after(a, 2900));
        // 2900 + 100 ms gives the advance at 3000 ms after the config has been shown.
        assertEquals(HomeActivity.class.getName(), after(a, 100).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    // A tap on the linked image opens home with TYPE 0 and LINK_URL; home opens that doc's detail.
    @Test
    public void tapOnLinkedWelcomeOpensHomeAndItsDoc() throws Exception {
        SplashActivity a = splash(false);
        assertTrue(Backend.idleUntil(() -> a.findViewById(R.id.skip).isShown()));
        // The default welcome image carries a link, so a tap opens home with it at once.
        a.findViewById(R.id.adImage).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(0, home.getIntExtra("TYPE", -1));
        assertTrue(home.getStringExtra("LINK_URL").endsWith("docid=n1001"));
        // Home is built directly from the splash intent instead of through Backend.home(), so the
        // play service binding is prepared here first.
        Backend.bindPlayService();
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Intent detail = shadowOf(h).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n1001", detail.getStringExtra("DOC_ID"));
    }

    // Skip advances at once; leaving the splash, before or after the config reply, cancels the advance.
    @Test
    public void skipAdvancesAtOnceAndLeavingCancels() throws Exception {
        SplashActivity a = splash(false);
        assertTrue(Backend.idleUntil(() -> a.findViewById(R.id.skip).isShown()));
        a.findViewById(R.id.skip).performClick();
        assertNotNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
        // Tears down the first splash before building the second, so that b's started intents are
        // checked on its own shadow.
        ctl.pause().stop().destroy();
        SplashActivity b = splash(false);
        assertTrue(Backend.idleUntil(() -> b.findViewById(R.id.skip).isShown()));
        // b is destroyed after the config has been shown, and no advance may follow.
        ctl.pause().stop().destroy();
        assertNull(after(b, 5000));
        // c is destroyed before any reply; settle lets the reply arrive, and no advance may
        // follow.
        SplashActivity c = Robolectric.buildActivity(SplashActivity.class).create().start().resume().pause().stop().destroy().get();
        settle();
        assertNull(after(c, 5000));
    }

    // Missing logo keeps saved values, comment state, welcome show.
    @Test
    public void configBranchesLogoCommentAndShow() throws Exception {
        SpManager.getInstance().set("TOP_LOGO", "saved.png");
        // Comment state "1" with show "1": the saved logo is kept because there is no logo object,
        // the comment state is "no", and the remote image is used.
        Backend.answer("queryConfig", String.format(CFG, "\"comment\":{\"state\":\"1\"},", "1"));
        SplashActivity a = splash(false);
        assertTrue(Backend.idleUntil(() -> a.findViewById(R.id.skip).isShown()));
        assertEquals("saved.png", SpManager.getInstance().get("TOP_LOGO", ""));
        assertEquals("no", comment());
        assertFalse(bundled(a));
        ctl.pause().stop().destroy();
        // State "0" with show "0" gives "yes" and the bundled image, and the advance comes at 2000
        // ms instead of at displayTime.
        Backend.answer("queryConfig", String.format(CFG, "\"comment\":{\"state\":\"0\"},", "0"));
        SplashActivity b = splash(false);
        assertTrue(Backend.idleUntil(() -> "yes".equals(comment())));
        assertTrue(bundled(b));
        assertNull(after(b, 1900));
        assertNotNull(after(b, 100));
        // A config with no comment object sets the state back to "no".
        Backend.answer("queryConfig", String.format(CFG, "", "1"));
        splash(false);
        assertTrue(Backend.idleUntil(() -> "no".equals(comment())));
    }

    // No welcome page, bad code, empty body, a body that is not config JSON or null, and network error show
    // the bundled image and advance after 2 s.
    @Test
    public void failuresShowBundledImageAndAdvanceAfterTwoSeconds() throws Exception {
        // Six failing replies: a welcome page missing, a non-zero code, an empty body, HTML, a
        // JSON null and no answer.
        for (String body : new String[]{"{\"code\":0,\"data\":{\"color\":\"#1\"}}", "{\"code\":1,\"message\":\"x\"}", "", "<html>", "null", null}) {
            Backend.answer("queryConfig", body);
            SplashActivity a = splash(false);
            settle();
            assertTrue(bundled(a));
            assertFalse(a.findViewById(R.id.skip).isShown());
            // The body is the assertion message, so a failure shows which case broke.
            assertNull(body, after(a, 1900));
            assertNotNull(body, after(a, 100));
        }
    }

    // A welcome page whose displayTime is missing or not a number stays 2 s, and the rest of the config is saved.
    @Test
    public void welcomeWithoutNumericDisplayTimeStaysTwoSeconds() throws Exception {
        // Two variants: the displayTime entry is removed, or it is replaced with a non-numeric
        // value; the logo object takes the first %s slot.
        for (String time : new String[]{"", "\"displayTime\":\"x\","}) {
            // Cleared so that waiting for t.png proves this config's values were saved despite the
            // bad time.
            SpManager.getInstance().set("TOP_LOGO", "");
            Backend.answer("queryConfig", String.format(CFG.replace("\"displayTime\":\"1\",", time), "\"logo\":{\"imgUrl\":\"t.png\"},", "1"));
            SplashActivity a = splash(false);
            assertTrue(Backend.idleUntil(() -> "t.png".equals(SpManager.getInstance().get("TOP_LOGO", ""))));
            assertFalse(bundled(a));
            assertNull(after(a, 1900));
            assertNotNull(after(a, 100));
        }
    }
}
