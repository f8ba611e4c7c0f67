/*
 * Drives WebActivity, the in-app browser, together with the HomeJs bridge that its pages call.
 * page builds the launch intent with the URL under webUrl, and next takes the next started
 * activity from the application's shadow. Bridge calls go through HoueSteps.fromPage so they run
 * the way a page's calls do. The tests then check toasts, evaluated JavaScript, started intents
 * and the server store. Other tests cover the login prompt's round trip, a weaver page given a
 * sign-on code, and whether closing a page opens the home screen.
 */
package com.zalriza.houeoa.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.dordevio.managerapp.colorcode.zxing.client.android.CaptureActivity;
import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.HoueSteps;
import com.zalriza.houeoa.ui.home.homejs.HomeJs;
import com.zalriza.houeoa.ui.login.LoginActivity;
import com.zalriza.houeoa.ui.login.LoginJs;
import com.zalriza.houeoa.utils.AccountUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import io.rong.imkit.ConversationActivity;
import io.rong.imlib.RongIMClient;

/** The in-app browser and the bridge ("android") its pages call. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private static Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call yields the following
        // start, or null when none is left.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent page(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("webUrl", url);
    }

    @Test
    public void thePagesCallsDoTheirWorkFromTheBridgeThread() {
        // The user id and token are set before launch because the token must reach the page
        // request, as checked below.
        AccountUtil.setUserId("1");
        AccountUtil.setAccessToken("t-1");
        String url = ServerConstant.SIGN_COUNT + "1";
        Activity web = AppHost.launch(page(url));
        WebView view = (WebView) web.findViewById(R.id.web_consultation);
        assertEquals(url, Shadows.shadowOf(view).getLastLoadedUrl());
        // The access token travels in the page load's token header.
        assertEquals("t-1", Shadows.shadowOf(view).getLastAdditionalHttpHeaders().get("token"));
        HomeJs page = (HomeJs) HoueSteps.bridge(view);

        // the date dialog; 确定 without picking hands the page today
        HoueSteps.fromPage(page::selectYMD);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_button).performClick();
        AppHost.run(300);
        // The expected script is rebuilt from today's date in yyyy-MM-dd, the form in which the
        // page's dataVal receives it.
        assertEquals("javascript:dataVal.dataVal('" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "')",
                Shadows.shadowOf(view).getLastEvaluatedJavascript());

        HoueSteps.fromPage(() -> page.copyClipboard("13800000003"));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The copied text is read back from the system clipboard's primary clip, not only inferred
        // from the toast.
        assertEquals("13800000003", ((ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // share to WeChat friends, a picture-less link: the platform's answer is shown
        HoueSteps.fromPage(() -> page.toShare(3, "周末读书会", "", "http://h.example/s/1", "一起来读书"));
        // The JShareInterface stub replies on the main looper and succeeds only when the params
        // hold what their share type needs, so this toast means the page's arguments passed that
        // check.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        HoueSteps.fromPage(page::toScanCode);
        Intent scan = next();
        // The scanner is started with the signed-in user's id, 1, in the userId extra.
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("1", scan.getStringExtra("userId"));
        HoueSteps.fromPage(() -> page.startChat("3,王强"));
        // startChat takes the user id and name joined by a comma in one string.
        assertEquals(ConversationActivity.class.getName(), next().getComponent().getClassName());
        HoueSteps.fromPage(() -> page.savePicture("http://img.example/1.png"));
        // savePicture is checked through the Rong client's current user, whose portrait must now
        // be the given URL.
        assertEquals("http://img.example/1.png", RongIMClient.getInstance().getCurrentUserInfo().getPortraitUri().toString());

        // the calls meant for the home screen's own pages leave this page as it is
        HoueSteps.fromPage(() -> {
            page.switchTab(1);
            page.hideTab();
            page.clickComment(1);
            page.openImageStatus("1");
            page.showMyCodeImg();
            page.upheadimg();
        });
        // The page must still be open after all six calls.
        assertFalse(web.isFinishing());
    }

    @Test
    public void aPageThatAsksForLoginIsToldOfIt() {
        AccountUtil.setUserId("0");
        // User id 0 is the signed-out state, in which a page calls dialogUnLogin.
        Activity web = AppHost.launch(page(ServerConstant.SETTING + "0"));
        WebView view = (WebView) web.findViewById(R.id.web_consultation);
        HoueSteps.fromPage(((HomeJs) HoueSteps.bridge(view))::dialogUnLogin);
        // The login screen is asked for a result, so its intent is taken from the web activity's
        // own shadow rather than the application's.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(web).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Robolectric does not run a started activity by itself. The login screen is therefore
        // launched from the captured intent, and its result is fed back with receiveResult.
        Activity login = AppHost.launch(asked.intent);
        Map<String, Object> user = AppHost.server.store.find("users", "id", "2");
        ((LoginJs) Shadows.shadowOf((WebView) login.findViewById(R.id.login_webview)).getJavascriptInterface("android"))
                .accountPwdLogin("2,rc2,http://img.example/2.png," + user.get("name") + "," + user.get("level") + ",0");
        Shadows.shadowOf(web).receiveResult(asked.intent, Shadows.shadowOf(login).getResultCode(), Shadows.shadowOf(login).getResultIntent());
        // With the result received, the page is told the new user id through vm.reloginRefresh.
        assertEquals("javascript:vm.reloginRefresh('2')", Shadows.shadowOf(view).getLastEvaluatedJavascript());
        assertFalse(web.isFinishing());
    }

    @Test
    public void aWeaverPageOpensWithTheSignOnCode() {
        // Signs user 1 in, because the final assertion expects the appended code to be a token
        // that the store maps to that user.
        AppHost.storeToken(AppHost.server.store.issueToken(AppHost.server.store.find("users", "id", "1")));
        String url = "http://weaver.example/login?code=";
        // With type true, the activity loads the URL with a code appended, as the assertions below
        // check.
        Activity web = AppHost.launch(page(url).putExtra("type", true));
        AppHost.run(1000);
        String loaded = Shadows.shadowOf((WebView) web.findViewById(R.id.web_consultation)).getLastLoadedUrl();
        assertTrue(loaded, loaded != null && loaded.startsWith(url));
        // Everything after the given prefix must be a token that the store resolves to user 1.
        assertEquals("张伟", AppHost.server.store.userByToken(loaded.substring(url.length())).get("name"));
    }

    @Test
    public void closingAPageOpensTheHomeScreenOnlyWhenThereIsNone() {
        // The test's premise is that, with EApplication's map cleared, the first page closes while
        // no home screen is open.
        EApplication.clearMap();
        AccountUtil.setUserId("1");
        ActivityController<WebActivity> first = Robolectric.buildActivity(WebActivity.class, page(ServerConstant.SETTING + "1")).setup();
        // The whole close, down to destroy, is driven through the controller before the next
        // screen is looked for.
        first.pause().stop().destroy();
        Activity home = AppHost.follow(1000);
        assertEquals(HomeActivity.class, home.getClass());
        // Gives the new home screen time to start, so that it exists when the second page closes.
        AppHost.run(1000);

        ActivityController<WebActivity> second = Robolectric.buildActivity(WebActivity.class, page(ServerConstant.SETTING + "1")).setup();
        second.pause().stop().destroy();
        // With a home screen open, closing the second page starts nothing within 500 ms.
        assertNull(AppHost.follow(500));
    }
}
