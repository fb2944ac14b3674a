/*
 * Checks the login screen against the local backend's seed user. signIn opens the screen the way
 * the app does, through Router, types a phone and password and taps login; the tests then read the
 * account back through the IUserData service. Backend.start() in setUp restores the seed data, so
 * each test begins logged out.
 */
package com.evterio.usercenter.login;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.quadanor.xinjiang.R;
import com.quadanor.xinjiang.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private IUserData user;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        user = IService.getService(IUserData.class);
    }

    private LoginActivity signIn(String phone, String password) {
        Application app = RuntimeEnvironment.getApplication();
        Router.launchLoginActivity(app);
        // Robolectric records the started intent instead of creating the activity, so the test
        // checks its target and builds LoginActivity from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.login_password)).setText(password);
        a.findViewById(R.id.login_btn).performClick();
        return a;
    }

    // The login screen the Router opens signs the seed user in and stores it
    @Test
    public void signsInSeedUser() throws Exception {
        LoginActivity a = signIn("13800000000", "123456");
        // The activity finishing marks a completed login; the check is polled while the main
        // looper idles.
        assertTrue(Backend.idleUntil(a::isFinishing));
        assertTrue(user.isLogined());
        assertEquals("u1", user.getUserId());
        assertEquals("新疆用户", user.getNickName());
    }

    // A wrong password toasts the backend's message and stores nothing
    @Test
    public void wrongPasswordStoresNothing() throws Exception {
        LoginActivity a = signIn("13800000000", "654321");
        // Waits for any toast first, then checks its text, so a slow reply is not mistaken for a
        // missing one.
        assertTrue(Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(user.isLogined());
        assertFalse(a.isFinishing());
    }
}
