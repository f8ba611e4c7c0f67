/*
 * Checks the home screen of MainActivity. After a native sign-in, each workbench tile opens
 * WebActivity on its own page, most of them with "/token/" and the access token appended. A tap on
 * the news row is ignored until the workbench info has arrived, and works after that. pageOf
 * combines the tap, the follow to the new screen, and the web view's last loaded URL.
 */
package com.zalriza.houeoa.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalriza.common.config.AppConfig;
import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.ui.home.activity.MainActivity;
import com.zalriza.houeoa.ui.login.LoginNativeActivity;
import com.zalriza.houeoa.ui.web.WebActivity;
import com.zalriza.houeoa.utils.AccountUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Taps the workbench tile and returns the page the web screen it opens loads. */
    private static String pageOf(Activity main, int tile) {
        // Each call taps one tile and expects a new WebActivity, so tiles can be checked one after
        // another from the same main screen.
        main.findViewById(tile).performClick();
        Activity web = AppHost.follow(1000);
        assertEquals(WebActivity.class, web.getClass());
        return shadowOf((WebView) web.findViewById(R.id.web_consultation)).getLastLoadedUrl();
    }

    @Test
    public void theWorkbenchTilesOpenTheirWebPages() {
        // Signs in through the native login screen with a phone number and validation code. The
        // longer follow and run then let the main screen and its workbench load.
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginNativeActivity.class));
        ((EditText) login.findViewById(R.id.id_et_phone_number)).setText("13800000002");
        ((EditText) login.findViewById(R.id.id_et_validate_code)).setText("123456");
        login.findViewById(R.id.id_button_login).performClick();
        Activity main = AppHost.follow(3000);
        AppHost.run(1500);
        // Built from the token stored after login, so the expected URLs match whatever token the
        // server issued.
        String token = "/token/" + AccountUtil.getAccessToken();

        assertEquals(Constant.MYTODO + token, pageOf(main, R.id.ll_home_my_agent));
        assertEquals(Constant.ATTENDANCE_LIST + token, pageOf(main, R.id.ll_home_early_to_the_list));
        // role US0005: the third figure is the leave balance
        assertEquals(Constant.MY_HOLIDAY_RESIDUAL_ANNUAL_LEAVE + token, pageOf(main, R.id.ll_home_field_personnel));
        assertEquals(Constant.LIST_OF_APPROVALS_I_INITIATED + token, pageOf(main, R.id.ll_home_examination_and_approval));
        // The purchase tile is the only one checked without a token suffix; its URL is
        // AppConfig.baseUrl with a fixed path.
        assertEquals(AppConfig.baseUrl + "/app/purchase/goApplyPurchase.do", pageOf(main, R.id.ll_home_purchase_application));
        assertEquals(Constant.SCHEDULE_REPORT + token, pageOf(main, R.id.ll_home_schedule_report));
    }

    @Test
    public void aTapOnTheNewsBeforeTheWorkbenchInfoArrivesDoesNothing() {
        // Signs user 1 in without a login screen by issuing a token in the store and saving it on
        // the device.
        AppHost.storeToken(AppHost.server.store.issueToken(AppHost.server.store.find("users", "id", "1")));
        Activity main;
        // a slow network: while the test holds the store, the server answers nothing
        synchronized (AppHost.server.store) {
            main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            AppHost.run(100); // Butter Knife takes a click once the main looper ran
            // The news row is tapped while the server still has not answered.
            main.findViewById(R.id.ll_home_one_houe_new).performClick();
            // No screen starts, because the workbench info is missing.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // once the info is in, the row opens its news
        AppHost.run(1000);
        // The same tap, once the info has arrived, opens WebActivity.
        main.findViewById(R.id.ll_home_one_houe_new).performClick();
        assertEquals(WebActivity.class, AppHost.follow(1000).getClass());
    }
}
