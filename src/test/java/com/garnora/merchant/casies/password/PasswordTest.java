/*
 * Exercises each password screen against the BackendServer: changing and resetting the login
 * password, and setting, resetting and changing the pay password. Each test asks for an SMS code
 * through the screen's own button, reads the code the server recorded for that phone, types it
 * back and waits for the toast. It then checks the server's stored staff record by hash. The
 * server starts once per class and is reset before each test, the per-phone system properties are
 * cleared, and OWNER is put in preferences as the current user.
 */
package com.garnora.merchant.casies.password;

import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.garnora.merchant.R;
import com.garnora.merchant.casies.homepage.activity.HomeActivity;
import com.garnora.merchant.casies.homepage.activity.LoginActivity;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.DeleteEdittext;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

/** Login and pay passwords: change, set, reset, each with an SMS code from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * Phone of staff record 0 and the default current user from setUp.
     */
    private static final String OWNER = "13800000000";
    /**
     * Phone of staff record 1, used by the pay password tests that switch the current user.
     */
    private static final String STAFF = "13900000001";

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void setUp() {
        BackendServer.reset();
        // Both fixture phones have their keyed system properties cleared, so nothing set under
        // them by an earlier test carries over.
        System.clearProperty("backend.sms." + OWNER);
        System.clearProperty("backend.sms." + STAFF);
        SharedPreferenceUtil.Instance.put("phoneNumber", OWNER);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void toastSays(String text) throws Exception {
        // Matches the most recent toast exactly, and waitFor returns as soon as it matches. The
        // expected text of each step must therefore differ from the toast left by the step before
        // it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the SMS button and types the code that the stand-in sent. */
    private static void smsCode(Activity screen, int button, int field, String phone) throws Exception {
        screen.findViewById(button).performClick();
        // Waits until the server has recorded a code for this phone; typing before that would put
        // null into the field.
        waitFor(() -> BackendServer.lastSmsCode(phone) != null);
        type(screen, field, BackendServer.lastSmsCode(phone));
    }

    private static String staff(int index, String field) {
        // Parses the server's staff list as a JSON array; these tests pair index 0 with OWNER and
        // index 1 with STAFF.
        return JSON.parseArray(BackendServer.get("staff")).getJSONObject(index).getString(field);
    }

    /**
     * Opens the modify screen and fills the phone field and the inner edit_text of the old and new
     * password widgets; the caller supplies the SMS code.
     */
    private ModifyLoginPwdActivity modifyLogin(String oldPwd, String newPwd) {
        ModifyLoginPwdActivity screen = Robolectric.setupActivity(ModifyLoginPwdActivity.class);
        type(screen, R.id.et_phone, OWNER);
        ((EditText) screen.findViewById(R.id.old_pwd).findViewById(R.id.edit_text)).setText(oldPwd);
        ((EditText) screen.findViewById(R.id.new_pwd).findViewById(R.id.edit_text)).setText(newPwd);
        return screen;
    }

    @Test
    public void changedLoginPasswordLogsIn() throws Exception {
        ModifyLoginPwdActivity screen = modifyLogin("123456", "abc987");
        smsCode(screen, R.id.tv_get_verification, R.id.et_verification, OWNER);
        screen.findViewById(R.id.ensure_new_pwd).performClick();
        toastSays("修改登录密码成功");
        assertTrue(screen.isFinishing());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((DeleteEdittext) login.findViewById(R.id.username_ed)).getSearchEt().setText(OWNER);
        ((DeleteEdittext) login.findViewById(R.id.pwd_ed)).getSearchEt().setText("abc987");
        login.findViewById(R.id.login).performClick();
        // The login screen finishing marks success; the next started activity must then be
        // HomeActivity.
        waitFor(() -> login.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongOldPasswordOrCodeShowsTheServersMessage() throws Exception {
        // Both failures happen on one screen: first a wrong old password with the right code, then
        // the right old password with a code that cannot match.
        ModifyLoginPwdActivity screen = modifyLogin("111111", "abc987");
        smsCode(screen, R.id.tv_get_verification, R.id.et_verification, OWNER);
        screen.findViewById(R.id.ensure_new_pwd).performClick();
        toastSays("修改失败,原因:原密码错误");

        ((EditText) screen.findViewById(R.id.old_pwd).findViewById(R.id.edit_text)).setText("123456");
        // Picks whichever of two fixed codes differs from the one sent, so the typed code is
        // always wrong: if 000000 was sent, 000001 is typed.
        type(screen, R.id.et_verification, "000000".equals(BackendServer.lastSmsCode(OWNER)) ? "000001" : "000000");
        screen.findViewById(R.id.ensure_new_pwd).performClick();
        toastSays("修改失败,原因:验证码错误");
        // Neither failed attempt changed the stored hash of 123456, the owner's password from the
        // reset server.
        assertEquals(Store.hash("123456"), staff(0, "password"));
    }

    @Test
    public void emptyPasswordsAreRefusedBeforeAnyRequest() throws Exception {
        ModifyLoginPwdActivity screen = modifyLogin("", "");
        // Empty passwords must already be refused when the SMS button is tapped, before any
        // request.
        screen.findViewById(R.id.tv_get_verification).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("密码都不能为空", ShadowToast.getTextOfLatestToast());
        // Gives any request that had started time to reach the server before the test checks that
        // no code was recorded for the owner.
        Thread.sleep(200);
        assertNull(BackendServer.lastSmsCode(OWNER));
    }

    @Test
    public void choosingAPasswordOpensItsResetScreen() {
        PasswordActivity choose = Robolectric.setupActivity(PasswordActivity.class);
        choose.findViewById(R.id.tvLoginPassword).performClick();
        assertEquals(ResetLoginPwdActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        choose.findViewById(R.id.tvPaymentPassword).performClick();
        assertEquals(ResetPayPwdActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());

        // ResetPasswordActivity shows last_user masked, keeping the first three and last four
        // digits.
        SharedPreferenceUtil.Instance.put("last_user", OWNER);
        ResetPasswordActivity reset = Robolectric.setupActivity(ResetPasswordActivity.class);
        assertEquals("138****0000", ((android.widget.TextView) reset.findViewById(R.id.tvMobile)).getText().toString());
    }

    @Test
    public void aForgottenLoginPasswordIsResetWithItsCode() throws Exception {
        ResetLoginPwdActivity screen = Robolectric.setupActivity(ResetLoginPwdActivity.class);
        type(screen, R.id.et_reset_phone, OWNER);
        ((EditText) screen.findViewById(R.id.new_pwd).findViewById(R.id.edit_text)).setText("xyz246");
        smsCode(screen, R.id.tv_get_verification, R.id.et_verification, OWNER);
        screen.findViewById(R.id.tv_sure).performClick();
        toastSays("重置登录密码成功");
        assertEquals(Store.hash("xyz246"), staff(0, "password"));
    }

    @Test
    public void setPayPasswordCountsDownAndReturnsItsStatus() throws Exception {
        // Starts from not-set, so the final check shows that the screen itself stored true.
        SharedPreferenceUtil.Instance.put("isSetPayPassword", false);
        SetPayPwdActivity screen = Robolectric.setupActivity(SetPayPwdActivity.class);
        smsCode(screen, R.id.btn_getAuthCode, R.id.editSmsAuthCode, OWNER);
        // Once a code has been sent, the button stays disabled while its countdown runs.
        waitFor(() -> !screen.findViewById(R.id.btn_getAuthCode).isEnabled());
        screen.findViewById(R.id.iv_show_pay_pwd).performClick();
        // Tapping the eye icon switches the field to visible password input.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) screen.findViewById(R.id.editPayPwd)).getInputType());
        // Three digits break the screen's six-digit rule and are refused.
        type(screen, R.id.editPayPwd, "123");
        screen.findViewById(R.id.btn_reset_pay_pwd).performClick();
        toastSays("支付密码须为6位数字");

        type(screen, R.id.editPayPwd, "246810");
        screen.findViewById(R.id.btn_reset_pay_pwd).performClick();
        toastSays("支付密码设置成功");
        // The screen hands RESULT_OK with savePayPasswordStatus true back to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("savePayPasswordStatus", false));
        assertEquals(true, SharedPreferenceUtil.Instance.get("isSetPayPassword", false));
        assertEquals(Store.hash("246810"), staff(0, "payPassword"));
    }

    @Test
    public void resetPayPasswordNeedsItsOwnCodeType() throws Exception {
        // The current user becomes STAFF, so the code and the stored hash belong to staff record
        // 1.
        SharedPreferenceUtil.Instance.put("phoneNumber", STAFF);
        SharedPreferenceUtil.Instance.put("isSetPayPassword", false);
        ResetPayPwdActivity screen = Robolectric.setupActivity(ResetPayPwdActivity.class);
        smsCode(screen, R.id.btn_getAuthCode, R.id.editSmsAuthCode, STAFF);
        type(screen, R.id.editPayPwd, "135790");
        screen.findViewById(R.id.btn_reset_pay_pwd).performClick();
        toastSays("支付密码重置成功");
        assertEquals(Store.hash("135790"), staff(1, "payPassword"));
        // the payment screens that sent the user here (request 528) now take the pay password
        assertEquals(true, SharedPreferenceUtil.Instance.get("isSetPayPassword", false));

        // A code is valid once: the same code does not reset it again.
        ResetPayPwdActivity again = Robolectric.setupActivity(ResetPayPwdActivity.class);
        // No new code is requested here; the code the first reset already used is typed straight
        // in.
        type(again, R.id.editSmsAuthCode, BackendServer.lastSmsCode(STAFF));
        type(again, R.id.editPayPwd, "999999");
        again.findViewById(R.id.btn_reset_pay_pwd).performClick();
        toastSays("验证码错误");
    }

    @Test
    public void modifyPayPasswordChecksTheOldOne() throws Exception {
        SharedPreferenceUtil.Instance.put("phoneNumber", STAFF);
        ModifyPayPasswordActivity screen = Robolectric.setupActivity(ModifyPayPasswordActivity.class);
        smsCode(screen, R.id.btn_getAuthCode, R.id.editSmsAuthCode, STAFF);
        // 112233 must be STAFF's current pay password as the reset server leaves it, or the change
        // is refused.
        type(screen, R.id.editOldPwd, "112233");
        type(screen, R.id.editNewPwd, "445566");
        screen.findViewById(R.id.btn_reset_pwd).performClick();
        toastSays("修改成功");
        assertEquals(Store.hash("445566"), staff(1, "payPassword"));
    }
}
