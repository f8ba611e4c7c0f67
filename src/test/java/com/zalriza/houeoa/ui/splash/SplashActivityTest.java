/*
 * Launches the app from its splash screen under four starting states and checks where it ends: no
 * session, a stored token, no network and a first run. Each test prepares its state through
 * AccountUtil, AppHost or the ConnectivityManager shadow before launchApp. It then follows the
 * next activity for up to five seconds.
 */
package com.zalriza.houeoa.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;

import com.zalriza.common.config.AppConfig;
import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.activity.MainActivity;
import com.zalriza.houeoa.ui.login.LoginNativeActivity;
import com.zalriza.houeoa.ui.page.GuiderPageActivity;
import com.zalriza.houeoa.utils.AccountUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** The finished splash's onDestroy clears the flag; Robolectric never destroys it, so the tests after these would inherit it. */
    @After
    public void splashDestroyed() {
        AppConfig.loginRedirectDisabled = false;
    }

    @Test
    public void withoutSessionTheAppEndsOnTheLoginScreen() {
        // With this flag set the splash skips the guide here; the first-run test leaves it unset
        // and gets GuiderPageActivity instead.
        AccountUtil.setIsPage(RuntimeEnvironment.getApplication(), true);
        AppHost.launchApp();
        Activity next = AppHost.follow(5000);
        assertEquals(LoginNativeActivity.class, next.getClass());
    }

    @Test
    public void withAStoredSessionTheAppEndsOnTheMainScreen() {
        // Issues a token for user 1 in the server store and saves it on the device, so the splash
        // finds a session that the server accepts.
        AppHost.storeToken(AppHost.server.store.issueToken(AppHost.server.store.find("users", "id", "1")));
        AppHost.launchApp();
        Activity next = AppHost.follow(5000);
        assertEquals(MainActivity.class, next.getClass());
    }

    @Test
    public void offlineTheSplashSaysSoAndGoesNowhere() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the connectivity shadow reports being offline.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = AppHost.launchApp();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        // The splash finishes at once, and even after five more seconds it has started nothing.
        assertTrue(splash.isFinishing());
        AppHost.run(5000);
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theFirstRunShowsTheGuideWhoseLastPageOpensTheLoginScreen() {
        AppHost.launchApp();
        Activity guide = AppHost.follow(5000);
        assertEquals(GuiderPageActivity.class, guide.getClass());
        ((ViewPager) guide.findViewById(R.id.page_view)).setCurrentItem(3, false);
        AppHost.run(200);
        // The click must both open LoginNativeActivity and finish the guide.
        guide.findViewById(R.id.page_four).performClick();
        assertEquals(LoginNativeActivity.class, AppHost.follow(1000).getClass());
        assertTrue(guide.isFinishing());
    }
}
