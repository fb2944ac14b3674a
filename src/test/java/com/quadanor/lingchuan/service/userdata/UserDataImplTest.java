/*
 * Tests the IUserData service's login state, speak status and guest id. signIn stores one of the
 * backend's seed users from its base_users state through UserInfoManager; speak() asks
 * querySpeakStatus and waits for its callback; forgetGuestId clears the private DEFAULT_USERID
 * through reflection so getUserId works the id out again. setUp restarts the backend, restoring
 * its seed data before each test.
 */
package com.quadanor.lingchuan.service.userdata;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;
import com.quadanor.xinjiang.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserDataImplTest {
    private IUserData user;
    private Boolean status;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        user = IService.getService(IUserData.class);
    }

    private void signIn(int seedIndex) throws Exception {
        // seedIndex picks an entry of the data array: entry 0 is user u1, whose status allows
        // speaking, and entry 1 is one whose status does not.
        UserInfoManager.saveUserInfo(JSON.parseObject(Backend.state("base_users")).getJSONArray("data").getJSONObject(seedIndex));
    }

    private boolean speak() throws Exception {
        // Reset to null so the wait below only sees this call's answer; the return then unboxes
        // it.
        status = null;
        user.querySpeakStatus(s -> status = s);
        assertTrue(Backend.idleUntil(() -> status != null));
        return status;
    }

    private void forgetGuestId() throws Exception {
        Field f = UserDataImpl.class.getDeclaredField("DEFAULT_USERID");
        f.setAccessible(true);
        // Sets the field to an empty string so each half of guestIdFallsBack starts without an id
        // kept from an earlier call.
        f.set(user, "");
    }

    // Logged in exactly while a user id is stored; getters read it; status 1 may speak; loginOut clears
    @Test
    public void signedInUser() throws Exception {
        assertFalse(user.isLogined());
        signIn(0);
        assertTrue(user.isLogined());
        assertEquals("u1", user.getUserId());
        assertEquals("新疆用户", user.getNickName());
        assertEquals("13800000000", user.getPhoneNum());
        assertTrue(speak());
        user.loginOut();
        assertFalse(user.isLogined());
        assertEquals("", user.getNickName());
    }

    // A speak status other than 1 calls back false
    @Test
    public void statusOtherThanOneCannotSpeak() throws Exception {
        signIn(1);
        assertFalse(speak());
    }

    // A guest id is the IMEI, or "maanshan" plus the time when the IMEI stays empty
    @Test
    public void guestIdFallsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        forgetGuestId();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With the permission granted and a device id set, the IMEI is readable and becomes the
        // guest id as is.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("865166020000001");
        assertEquals("865166020000001", user.getUserId());
        forgetGuestId();
        // Denying the permission keeps the IMEI from being read, which forces the time-based
        // fallback.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        long t = System.currentTimeMillis();
        String id = user.getUserId();
        // "maanshan" is 8 characters, so substring(8) is the time suffix, which must be at least
        // the time taken just before the call.
        assertTrue(id, id.startsWith("maanshan") && Long.parseLong(id.substring(8)) >= t);
        assertFalse(user.isLogined());
    }
}
