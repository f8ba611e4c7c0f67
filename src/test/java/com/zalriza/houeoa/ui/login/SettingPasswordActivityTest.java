/*
 * Signs user 3 in through the web login bridge, then opens the set-password screen from the home
 * screen. Its become-VIP link must load the member-grade page carrying that user's id. An SMS code
 * then resets the password: a wrong code is tried first and refused, then the stored code is
 * accepted. The screen returns RESULT_OK, the signed-in user is still 3, and a native login with
 * the new password completes the check.
 */
package com.zalriza.houeoa.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalriza.common.config.AppConfig;
import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.GotoUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingPasswordActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void theSmsCodeSetsANewPasswordThatThenLogsIn() {
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((LoginJs) SignIn.bridge(login, R.id.login_webview)).accountPwdLogin(SignIn.loginMessage("3"));
        Activity home = SignIn.home();
        // nothing in the app calls gotoSettingPasswordActivity: called here as its gate (houe_chinaren) lets a member in
        GotoUtils.gotoSettingPasswordActivity(home);
        Activity set = AppHost.follow(1000);
        assertEquals(SettingPasswordActivity.class, set.getClass());
        // The VIP link opens a second web screen whose URL carries uid and fid 3, both taken from
        // the signed-in user.
        set.findViewById(R.id.id_tv_become_vip).performClick();
        Activity vip = AppHost.follow(1000);
        assertEquals(AppConfig.baseUrl + "/Admin/HoueLogin/login/#!/memberGrade/grade/1/name/houe/uid/3/fid/3",
                SignIn.loadedUrl(vip, R.id.login_webview));

        ((EditText) set.findViewById(R.id.id_et_phone_number)).setText("13800000003");
        // Asks the server for a code, which is then read back from its store; the wrong code tried
        // first is chosen so that it always differs from it.
        set.findViewById(R.id.id_tv_validate_code).performClick();
        AppHost.run(1000);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        String code = (String) AppHost.server.store.find("smsCodes", "phone", "13800000003").get("code");
        ((EditText) set.findViewById(R.id.id_et_validate_code)).setText("000000".equals(code) ? "111111" : "000000");
        ((EditText) set.findViewById(R.id.id_et_password)).setText("newpw88");
        set.findViewById(R.id.id_button_confirm).performClick();
        AppHost.run(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) set.findViewById(R.id.id_et_validate_code)).setText(code);
        set.findViewById(R.id.id_button_confirm).performClick();
        AppHost.run(1000);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(set).getResultCode());
        assertTrue(set.isFinishing());
        // Resetting the password leaves the user signed in: the stored id is still 3.
        assertEquals("3", AccountUtil.getUserId(home));
        SignIn.nativeLogin("13800000003", "newpw88");
    }
}
