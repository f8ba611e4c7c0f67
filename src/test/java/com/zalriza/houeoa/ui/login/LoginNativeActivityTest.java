/*
 * Exercises the native phone-and-password login and the forgotten-password flow against the
 * in-process server. Each test fills the fields, presses a button, then waits on AppHost for the
 * next screen or a toast. Afterwards the server's store is read to confirm what the app saved or
 * what the server recorded. The reset test ends by logging in with the new password, so a reset
 * that the server never applied fails there.
 */
package com.zalriza.houeoa.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.activity.ForgetPasswordActivity;
import com.zalriza.houeoa.ui.home.activity.MainActivity;
import com.zalriza.houeoa.utils.AccountUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginNativeActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Opens a fresh LoginNativeActivity on every call; the password is typed into the field with
     * id id_et_validate_code, the one this screen's login button reads.
     */
    private static Activity login(String phone, String password) {
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginNativeActivity.class));
        ((EditText) login.findViewById(R.id.id_et_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.id_et_validate_code)).setText(password);
        login.findViewById(R.id.id_button_login).performClick();
        return login;
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensTheMainScreen() {
        login("13800000002", "123456");
        assertEquals(MainActivity.class, AppHost.follow(3000).getClass());
        assertEquals("2", AccountUtil.getUserId(RuntimeEnvironment.getApplication()));
        // Checks the saved access token against the server's own record, so a token that was never
        // stored, or was stored for another user, fails here.
        assertEquals("2", AppHost.server.store.userByToken(AccountUtil.getAccessToken()).get("id"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        login("13800000002", "000000");
        // The wrong password reaches the server, so the toast shows the server's refusal text and
        // no token is saved, which leaves the empty string.
        AppHost.run(1000);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", AccountUtil.getAccessToken());
    }

    @Test
    public void anEmptyPhoneIsRefusedBeforeAnyRequest() {
        login("", "123456");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Null means no screen started within 500 ms: the empty phone is rejected on the device,
        // before any request.
        assertNull(AppHost.follow(500));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndThenLogsIn() {
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginNativeActivity.class));
        login.findViewById(R.id.id_button_regist).performClick();
        Activity forget = AppHost.follow(1000);
        assertEquals(ForgetPasswordActivity.class, forget.getClass());
        ((EditText) forget.findViewById(R.id.forget_et_phone)).setText("13800000003");
        forget.findViewById(R.id.forget_btn_code).performClick();
        AppHost.run(1000);
        // The code the server recorded for this phone is read straight from its store, in place of
        // the SMS a user would receive.
        Map<String, Object> sms = AppHost.server.store.find("smsCodes", "phone", "13800000003");
        ((EditText) forget.findViewById(R.id.forget_et_code)).setText("000000".equals(sms.get("code")) ? "111111" : "000000");
        ((EditText) forget.findViewById(R.id.forget_et_password)).setText("abc123");
        // The first submit uses a code chosen to differ from the stored one: 111111 when the real
        // code is 000000, otherwise 000000. The server must therefore refuse it.
        forget.findViewById(R.id.forget_btn_submit).performClick();
        AppHost.run(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) forget.findViewById(R.id.forget_et_code)).setText((String) sms.get("code"));
        forget.findViewById(R.id.forget_btn_submit).performClick();
        AppHost.run(1000);
        // Finishing the reset screen is the only sign of success checked here; the login that
        // follows proves the new password took effect.
        assertEquals(true, forget.isFinishing());
        login("13800000003", "abc123");
        assertEquals(MainActivity.class, AppHost.follow(3000).getClass());
    }
}
