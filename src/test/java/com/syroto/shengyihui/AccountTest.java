/*
 * Drives the registration, login and logout screens under Robolectric and checks the outcome in
 * the app's shared preferences, the toast shadow and the rows the test server stores. Each test
 * registers its own phone number, so the tests do not share an account. Login state is read after
 * idle pauses, because the screens apply server replies only once queued work has run.
 */
package com.syroto.shengyihui;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.PasswordActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.RegisteredActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.SettingActivity;
import com.syroto.shengyihui.utitls.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Registering with phone, SMS code and password, logging in with the password and logging out,
 * through the screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {

    /**
     * These tests treat 0 as logged in and 1 as logged out. The default of 1 means a missing key
     * also reads as logged out.
     */
    private static int loginState() {
        return SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.LOGIN_STATE, 1);
    }

    @Test
    public void registerLogsTheNewUserIn() throws Exception {
        registerAndLogIn("13800000001", "abc12345");
        assertEquals(0, loginState());
        // A non-empty stored token confirms the registration reply was saved, not only the state
        // flag.
        assertNotEquals("", SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.TOKEN, ""));
    }

    @Test
    public void logOutThenLogInWithThePasswordAndAWrongOneIsRefused() throws Exception {
        registerAndLogIn("13800000002", "abc12345");
        SettingActivity settings = launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // tap is borrowed from AccountSettingsJobsTest, so both classes press views the same way.
        AccountSettingsJobsTest.tap(settings.findViewById(R.id.seting_bt));
        idle(1500);
        assertEquals(1, loginState());
        // The started intent is read before the login screen is launched, so the check is on where
        // logout itself navigates.
        assertEquals(LogoinActivity.class.getName(), nextStarted().getComponent().getClassName());

        LogoinActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LogoinActivity.class));
        login.<EditText>findViewById(R.id.et_phone).setText("13800000002");
        login.<EditText>findViewById(R.id.et_password).setText("wrong1234");
        AccountSettingsJobsTest.tap(login.findViewById(R.id.bt_logoin));
        idle(1500);
        // A refused password must leave the state at logged out. The toast check separates this
        // case from a request that never ran.
        assertEquals(1, loginState());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        login.<EditText>findViewById(R.id.et_password).setText("abc12345");
        AccountSettingsJobsTest.tap(login.findViewById(R.id.bt_logoin));
        idle(1500);
        assertEquals(0, loginState());
    }

    @Test
    public void registerRefusesAnEmptyPhoneOrCode() throws Exception {
        RegisteredActivity reg = launch(new Intent(RuntimeEnvironment.getApplication(), RegisteredActivity.class));
        AccountSettingsJobsTest.tap(reg.findViewById(R.id.rgs_bt_next));
        assertEquals("手机号码或者验证码为空", ShadowToast.getTextOfLatestToast());
        reg.<EditText>findViewById(R.id.rgs_et_phone).setText("13800000003");
        AccountSettingsJobsTest.tap(reg.findViewById(R.id.rgs_bt_next));
        assertEquals("手机号码或者验证码为空", ShadowToast.getTextOfLatestToast());
        idle(500);
        // Both refusals happen before any request, so the registration screen must not have
        // started the password screen.
        assertNull(nextStarted());
    }

    // A phone typed with a trailing space must be registered as the verified number, not refused.
    @Test
    public void registerWithATrailingSpaceAfterThePhoneCreatesTheUser() throws Exception {
        RegisteredActivity reg = launch(new Intent(RuntimeEnvironment.getApplication(), RegisteredActivity.class));
        reg.<EditText>findViewById(R.id.rgs_et_phone).setText("13810000999 ");
        AccountSettingsJobsTest.tap(reg.findViewById(R.id.bt_check_code));
        // Polls up to 40 times at 250 ms each for the code the server recorded under the trimmed
        // number. The code can only be read back under that number if the app trims the trailing
        // space before sending.
        for (int i = 0; i < 40 && server.lastCode("13810000999") == null; i++) idle(250);
        reg.<EditText>findViewById(R.id.rgs_et_code).setText(server.lastCode("13810000999"));
        // The rgs_check box is ticked before next, because next is pressed only after it.
        AccountSettingsJobsTest.tap(reg.findViewById(R.id.rgs_check));
        AccountSettingsJobsTest.tap(reg.findViewById(R.id.rgs_bt_next));
        Intent next = nextStarted();
        // The password screen starts only after the code check returns, so this polls with the
        // same 40 × 250 ms budget.
        for (int i = 0; i < 40 && next == null; i++) { idle(250); next = nextStarted(); }
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        PasswordActivity pw = launch(next);
        pw.<EditText>findViewById(R.id.rgsp_et_password).setText("abc12345");
        pw.<EditText>findViewById(R.id.rgsp_et_password1).setText("abc12345");
        idle(1500);
        AccountSettingsJobsTest.tap(pw.findViewById(R.id.rgsp_bt_next));
        idle(2000);
        // The failure message carries the latest toast and the stored user rows, so a refusal
        // shows why. The stored phone must be the trimmed form.
        assertTrue(ShadowToast.getTextOfLatestToast() + " " + server.rows("user"), server.rows("user").contains("\"phone\":\"13810000999\""));
        assertEquals(0, loginState());
    }
}
