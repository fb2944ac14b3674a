/*
 * Boots the app on Robolectric as a launcher would and prints the visible texts of each screen it
 * reaches, for inspection rather than assertion. The launch property picks the path: first stops
 * at the privacy dialog, accept taps its right button, later stores FIRST_OPEN as false and reruns
 * the application's onCreate so no dialog appears. It then polls until the splash starts its next
 * activity, builds that activity from the recorded intent, idles three seconds and prints it.
 * print and collect walk the view tree depth first, skipping anything not visible.
 */
package com.quadanor.xinjiang;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.manager.sp.SpManager;
import com.quadanor.xinjiang.testing.Backend;
import com.quadanor.xinjiang.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on Robolectric (not a test; surefire's default run leaves it out). Run:
 * mvn test -Dtest=AppLauncher [-Dlaunch=first|accept|later]
 * first (default): a first launch, stopped at the privacy dialog; accept: a first launch that accepts it;
 * later: a later launch (the dialog was accepted before). It follows the splash to home and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Backend.start();
        Backend.bindPlayService();
        String mode = System.getProperty("launch", "first");
        Application app = RuntimeEnvironment.getApplication();
        if (mode.equals("later")) {
            SpManager.getInstance().set("FIRST_OPEN", false);
            // Robolectric already ran onCreate before the test body, so it runs again to read the
            // changed flag.
            app.onCreate();
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog is null when no dialog was shown, as on a later launch.
        if (dialog != null && dialog.isShowing()) {
            print("privacy dialog", dialog.getWindow().getDecorView());
            // The first mode stops here, leaving the dialog unanswered.
            if (!mode.equals("accept")) return;
            dialog.findViewById(R.id.rightButton).performClick();
        }
        print(splash.getClass().getSimpleName(), splash.getWindow().getDecorView());
        Intent home = null;
        // At most 200 rounds of 100 ms looper time plus a 20 ms real sleep: about 20 s of
        // simulated time and 4 s of wall time, the sleep letting background threads move on.
        for (int i = 0; i < 200 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            home = shadowOf(splash).getNextStartedActivity();
        }
        if (home == null) throw new IllegalStateException("the splash did not advance");
        // The class is taken from the recorded intent, so whichever activity the splash started is
        // the one built.
        Activity activity = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        // The condition never holds, so this simply idles for 3 s to let the home screen load.
        Backend.idleUntil(() -> false, 3000);
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private static void print(String screen, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + screen + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only nonempty texts are printed, each in square brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
