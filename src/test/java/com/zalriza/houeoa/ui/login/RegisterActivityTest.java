/*
 * Covers registration as reached from the Houe side. A tourist login lands on the home screen, and
 * a members-only action offers registration through a dialog. The register screen then requests an
 * SMS code; a wrong code is refused and the stored one accepted. A full native login through
 * SignIn proves the new account works. A second test checks that asking for a code for an existing
 * number is refused and that the loading dialog is closed afterwards.
 */
package com.zalriza.houeoa.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.GotoUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aTouristIsOfferedRegistrationAndTheNewAccountLogsIn() {
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((LoginJs) SignIn.bridge(login, R.id.login_webview)).touristLogin("");
        // touristLogin with an empty argument is expected to start HomeActivity as user 0. That
        // tourist id is what makes the later live entry offer registration.
        Activity home = AppHost.follow(1000);
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("0", AccountUtil.getUserId(home));
        AppHost.run(1000);
        // 我的直播 is for members: a tourist (user type 0) is offered registration
        GotoUtils.gotoLive(home, "1");
        // getLatestDialog is the last dialog shown, here the registration offer that gotoLive
        // opened; pressing its yes button leads to RegisterActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.vip_yes_bt).performClick();
        Activity register = AppHost.follow(1000);
        assertEquals(RegisterActivity.class, register.getClass());

        ((EditText) register.findViewById(R.id.id_et_phone_number)).setText("13900000009");
        register.findViewById(R.id.id_tv_validate_code).performClick();
        AppHost.run(1000);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code is read back from the server store; the wrong code typed next is 111111 when
        // this is 000000, and 000000 otherwise, so it never matches.
        String code = (String) AppHost.server.store.find("smsCodes", "phone", "13900000009").get("code");
        ((EditText) register.findViewById(R.id.id_et_validate_code)).setText("000000".equals(code) ? "111111" : "000000");
        ((EditText) register.findViewById(R.id.id_et_password)).setText("abc123");
        ((EditText) register.findViewById(R.id.id_et_confirm_password)).setText("abc123");
        register.findViewById(R.id.id_button_register).performClick();
        AppHost.run(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) register.findViewById(R.id.id_et_validate_code)).setText(code);
        register.findViewById(R.id.id_button_register).performClick();
        AppHost.run(500);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // After the success toast, the register screen moves on to the native login within 3
        // seconds. SignIn.nativeLogin then opens its own login screen and asserts that it reaches
        // MainActivity, which proves the new password works.
        assertEquals(LoginNativeActivity.class, AppHost.follow(3000).getClass());
        SignIn.nativeLogin("13900000009", "abc123");
    }

    @Test
    public void aCodeAskedForARegisteredNumberIsRefusedAndTheLoadingDialogCloses() {
        Activity register = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        ((EditText) register.findViewById(R.id.id_et_phone_number)).setText("13800000001");
        register.findViewById(R.id.id_tv_validate_code).performClick();
        AppHost.run(1000);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // The refusal comes back as an error toast, and the dialog shown while waiting must be
        // dismissed on this failure path as well.
        assertFalse("the loading dialog still shows", ShadowDialog.getLatestDialog().isShowing());
    }
}
