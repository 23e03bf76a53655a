/*
 * Tests LoginActivity under Robolectric against BackendServer, each test starting from reset
 * server data and cleared preferences. Helpers type into the inner fields of the custom edit
 * views, press login on a freshly built activity, and read which activity it started. The tests
 * cover a successful login that stores the session and opens home, per-user session caching keyed
 * by uuid, and rejected passwords and numbers. They also cover the reset prompt for an initial
 * password and the remembered-password option.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.casies.password.ResetLoginPwdActivity;
import com.garnora.merchant.dataaccess.preference.CachePreference;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.DeleteEdittext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with the staff's phone and password against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        SharedPreferenceUtil.Instance.clear();
    }

    /**
     * Polls up to 200 times, sleeping 25 ms and then running queued main-looper work, so replies
     * handled on other threads can reach the UI; after about five seconds the last check decides
     * the assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static EditText field(LoginActivity activity, int id) {
        // The ids name DeleteEdittext wrappers, and text has to go into the EditText each one
        // holds.
        return ((DeleteEdittext) activity.findViewById(id)).getSearchEt();
    }

    /**
     * Builds a new activity on every call, so each login starts from its own form.
     */
    private static LoginActivity typeAndLogin(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        field(activity, R.id.username_ed).setText(phone);
        field(activity, R.id.pwd_ed).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    private static String next(LoginActivity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call sees only later
        // starts; null means nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void logsInStoresTheSessionAndOpensHome() throws Exception {
        LoginActivity activity = typeAndLogin("13800000000", "123456");
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(HomeActivity.class.getName(), next(activity));
        assertEquals(true, SharedPreferenceUtil.Instance.get("is_login", false));
        assertEquals("2001", SharedPreferenceUtil.Instance.get("actId", ""));
        assertEquals("op5001", GenAndApplication.getLoginEntity().getData().get("openId"));

        // A stored session skips the form.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // is_login is now true, so the new screen opens home during setup without any input.
        assertEquals(HomeActivity.class.getName(), next(again));
    }

    @Test
    public void eachStaffMembersSessionIsCachedUnderTheirOwnUuid() throws Exception {
        JSONArray staff = JSON.parseArray(BackendServer.get("staff"));
        staff.getJSONObject(1).put("isInitPassword", "0"); // 李技师 has set his own password
        BackendServer.put("staff", staff.toJSONString());
        typeAndLogin("13800000000", "123456");
        // Both logins show the same toast text, so the toast count is what tells the second apart
        // from the first.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        SharedPreferenceUtil.Instance.put("is_login", false); // logged out, as the shop tab does

        // With isInitPassword set to 0 no reset prompt interrupts this login, unlike the same
        // number in initialPasswordAsksForAReset.
        typeAndLogin("13900000001", "654321");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // The cached token now belongs to the second login; setting uuid back to 5001 returns the
        // first login's entry, which the second login did not overwrite.
        assertEquals("13900000001", CachePreference.Instance.getUserToken().getData().get("phoneNumber"));
        SharedPreferenceUtil.Instance.put("uuid", "5001");
        assertEquals("13800000000", CachePreference.Instance.getUserToken().getData().get("phoneNumber"));
    }

    @Test
    public void wrongPasswordOrNumberShowsWhyAndStays() throws Exception {
        LoginActivity activity = typeAndLogin("13800000000", "000000");
        // After a rejected password no activity starts and is_login stays false.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(activity));
        assertEquals(false, SharedPreferenceUtil.Instance.get("is_login", false));

        // A five-digit number fails the phone check; the first activity is used only to read the
        // expected string.
        typeAndLogin("12345", "123456");
        waitFor(() -> activity.getString(R.string.not_mobile).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void initialPasswordAsksForAReset() throws Exception {
        LoginActivity activity = typeAndLogin("13900000001", "654321");
        // With the default staff data this number still has an initial password, so login stops at
        // a dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.tv_reminder_reset_pwd).performClick();

        assertEquals(ResetLoginPwdActivity.class.getName(), next(activity));
        // Choosing reset opens the reset screen and leaves the session unsaved.
        assertEquals(false, SharedPreferenceUtil.Instance.get("is_login", false));
    }

    @Test
    public void rememberedPasswordFillsTheFormAndLogsIn() throws Exception {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        field(first, R.id.username_ed).setText("13800000000");
        field(first, R.id.pwd_ed).setText("123456");
        // Ticking the option with both fields filled stores is_memory.
        first.findViewById(R.id.memory_pwd).performClick();
        assertEquals(true, SharedPreferenceUtil.Instance.get("is_memory", false));

        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new screen fills in the stored password, and login succeeds from it.
        assertEquals("123456", field(second, R.id.pwd_ed).getText().toString());
        second.findViewById(R.id.login).performClick();
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
