/*
 * Runs a session end to end against the test server. A native login records a push alias, and the
 * home screen then loads user info and role rights. Logging out from settings drops the token on
 * the server and on the device. A reply that finds the session gone sends the app back to login.
 * Logging out through the web settings page's HomeJs.unLogin clears the user and marks the alias
 * logged out. An IM kick-off shows a notice and returns to login. webLogin signs in through
 * LoginActivity's web bridge instead of the native screen.
 */
package com.zalriza.houeoa.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.activity.SettingActivity;
import com.zalriza.houeoa.ui.home.homejs.HomeJs;
import com.zalriza.houeoa.ui.web.WebActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JurisdictionUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import io.rong.imlib.RongIMClient;

/** After sign-in (user info, push alias, roles) and the ways a session ends. */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private static Activity webLogin(String userId) {
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((LoginJs) SignIn.bridge(login, R.id.login_webview)).accountPwdLogin(SignIn.loginMessage(userId));
        return SignIn.home();
    }

    @Test
    public void afterLoginTheAliasIsRecordedAndTheHomeScreenLoadsUserInfoAndRoles() {
        SignIn.nativeLogin("13800000002", "123456");
        AppHost.run(500);
        // The alias row is keyed by uid; its alias is the user id and login_in is "1" while signed
        // in.
        Map<String, Object> alias = AppHost.server.store.find("jpushAliases", "uid", "2");
        assertEquals("2", alias.get("jpush_alias"));
        assertEquals("1", alias.get("login_in"));

        Activity home = SignIn.home();
        home.findViewById(R.id.mine_tab_layout).performClick();
        AppHost.run(1500);
        // name_job formats the name and position into the mine tab's header.
        assertEquals(home.getString(R.string.name_job, "李娜", "销售"), ((TextView) home.findViewById(R.id.id_tv_name_and_job)).getText().toString());
        assertEquals(2, AccountUtil.getUserType(home));
        // roles: publishing is open to level 2, live booking only to level 3 (the VIP offer shows)
        assertTrue(JurisdictionUtils.getJurisdictionType(home, "business_publish"));
        // A denied check also shows the VIP dialog, whose text is read next.
        assertFalse(JurisdictionUtils.getJurisdictionType(home, "live_apply"));
        assertEquals("该功能仅对VIP会员开放，是否升级为VIP会员？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.vip_content)).getText().toString());
    }

    @Test
    public void logOutInTheSettingsDropsTheSessionAndOpensTheLoginScreen() {
        Activity main = SignIn.nativeLogin("13800000002", "123456");
        // Captured before logout so the server can be checked for it afterwards.
        String token = AccountUtil.getAccessToken();
        main.findViewById(R.id.main_tab_mine).performClick();
        AppHost.run(300);
        main.findViewById(R.id.rl_setting).performClick();
        Activity setting = AppHost.follow(1000);
        assertEquals(SettingActivity.class, setting.getClass());
        setting.findViewById(R.id.tv_login_out).performClick();
        assertEquals(LoginNativeActivity.class, AppHost.follow(2000).getClass());
        // The server no longer maps the token, and the device keeps an empty string rather than
        // the old token.
        assertNull(AppHost.server.store.userByToken(token));
        assertEquals("", AccountUtil.getAccessToken());
    }

    @Test
    public void aSessionGoneReplyOnAnyCallBringsTheLoginScreen() {
        Activity main = SignIn.nativeLogin("13800000002", "123456");
        // the server forgets the session (it ran out, or the user logged out elsewhere)
        AppHost.server.store.dropToken(AccountUtil.getAccessToken());
        // Opening the mine tab makes a call whose session-gone reply brings up the login screen.
        main.findViewById(R.id.main_tab_mine).performClick();
        assertEquals(LoginNativeActivity.class, AppHost.follow(2000).getClass());
    }

    @Test
    public void logOutOnTheWebSettingsPageEndsTheHoueSession() {
        Activity home = webLogin("2");
        home.findViewById(R.id.mine_tab_layout).performClick();
        AppHost.run(1000);
        home.findViewById(R.id.id_iv_setting).performClick();
        Activity web = AppHost.follow(1000);
        assertEquals(WebActivity.class, web.getClass());
        ((HomeJs) SignIn.bridge(web, R.id.web_consultation)).unLogin();
        assertEquals(LoginNativeActivity.class, AppHost.follow(2000).getClass());
        assertEquals("", AccountUtil.getUserId(home));
        assertTrue(home.isFinishing());
        // The alias row stays but is marked logged out.
        assertEquals("0", AppHost.server.store.find("jpushAliases", "uid", "2").get("login_in"));
    }

    @Test
    public void kickedOffByAnotherDeviceTheAppSaysSoAndReturnsToLogin() {
        Activity home = webLogin("2");
        // The simulated kick-off must show rc_notice_tick, open the login screen and finish the
        // home screen.
        RongIMClient.simulateKickedOffline();
        Activity next = AppHost.follow(2000);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rc_notice_tick), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNativeActivity.class, next.getClass());
        assertTrue(home.isFinishing());
    }
}
