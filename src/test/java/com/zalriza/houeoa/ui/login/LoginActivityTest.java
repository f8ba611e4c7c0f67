/*
 * Opens the web login panel from the home screen and checks the page it loads. The test then calls
 * the page's JavaScript bridge directly with a stored user's login message, and checks the account
 * fields saved on the device and the result handed back to the caller.
 */
package com.zalriza.houeoa.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalriza.common.config.AppConfig;
import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.utils.AccountUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The web login panel (LoginActivity + LoginJs), opened where a Houe screen needs a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, before any test, because loginMessage reads its users from this
        // server's store.
        AppHost.startServer();
    }

    @Test
    public void theLoginPageLoadsAndItsBridgeMessageStoresTheUser() {
        Activity home = SignIn.home();
        // 消息 needs a signed-in user: the login panel opens for a result
        home.findViewById(R.id.community_tab_layout).performClick();
        Activity login = AppHost.follow(1000);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(AppConfig.baseUrl + "/Admin/HoueLogin/login/#!/login", SignIn.loadedUrl(login, R.id.login_webview));

        ((LoginJs) SignIn.bridge(login, R.id.login_webview)).accountPwdLogin(SignIn.loginMessage("2"));
        // The message built for user 2 carries id 2, token rc2, and the stored name and level as
        // nickname and user type, so these four values trace straight back to SignIn.loginMessage.
        assertEquals("2", AccountUtil.getUserId(home));
        assertEquals("李娜", AccountUtil.getUserNickname(home));
        assertEquals("rc2", AccountUtil.getRongimToken(home));
        assertEquals(2, AccountUtil.getUserType(home));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }
}
