package com.zalriza.houeoa.ui.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.ui.home.activity.MainActivity;
import com.zalriza.houeoa.ui.login.LoginNativeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void withoutSessionTheAppEndsOnTheLoginScreen() {
        AppHost.launchApp();
        Activity next = AppHost.follow(5000);
        assertEquals(LoginNativeActivity.class, next.getClass());
    }

    @Test
    public void withAStoredSessionTheAppEndsOnTheMainScreen() {
        AppHost.storeToken(AppHost.server.store.issueToken(AppHost.server.store.find("users", "id", "1")));
        AppHost.launchApp();
        Activity next = AppHost.follow(5000);
        assertEquals(MainActivity.class, next.getClass());
    }
}
