/*
 * Resets a login password on ResetLoginPwdActivity, first with a fixed code that must fail and
 * then with the code the BackendServer recorded. It then proves the new password works on
 * LoginActivity. Before each test the server is started and reset and preferences are cleared, so
 * no logged-in state or earlier code carries over.
 */
package com.garnora.merchant.casies.password;

import android.widget.EditText;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.homepage.activity.HomeActivity;
import com.garnora.merchant.casies.homepage.activity.LoginActivity;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.DeleteEdittext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password: an SMS code, then a new login password that logs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetLoginPwdActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        SharedPreferenceUtil.Instance.clear();
    }

    private static void type(ResetLoginPwdActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void resetsWithTheSmsCodeAndTheNewPasswordLogsIn() throws Exception {
        ResetLoginPwdActivity screen = Robolectric.setupActivity(ResetLoginPwdActivity.class);
        type(screen, R.id.et_reset_phone, "13900000001");
        ((EditText) screen.findViewById(R.id.new_pwd).findViewById(R.id.edit_text)).setText("777888");
        // A fixed code typed before any code is sent; the first confirm expects a failure toast,
        // so this value must differ from the code the server sends.
        type(screen, R.id.et_verification, "000000");
        screen.findViewById(R.id.tv_get_verification).performClick();
        // Waits until a code exists, so the failing attempt is judged against a real code rather
        // than a missing one.
        waitFor(() -> BackendServer.lastSmsCode("13900000001") != null);

        screen.findViewById(R.id.tv_sure).performClick();
        // Only the prefix is checked, because the reason after it comes from the server.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("修改失败"));

        // Only now is the recorded code typed, so this second confirm is the one that must
        // succeed.
        type(screen, R.id.et_verification, BackendServer.lastSmsCode("13900000001"));
        screen.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "重置登录密码成功".equals(ShadowToast.getTextOfLatestToast()));

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((DeleteEdittext) login.findViewById(R.id.username_ed)).getSearchEt().setText("13900000001");
        ((DeleteEdittext) login.findViewById(R.id.pwd_ed)).getSearchEt().setText("777888");
        login.findViewById(R.id.login).performClick();
        // Login success is awaited through its toast before the next started activity is checked.
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
