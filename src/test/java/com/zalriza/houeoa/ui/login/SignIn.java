/*
 * Shared steps for the account tests, which drive screens the way a user would. nativeLogin and
 * home launch screens through AppHost and wait on it. bridge and loadedUrl reach into a WebView's
 * Robolectric shadow for the JavaScript interface registered as "android" and for the last URL
 * loaded. loginMessage builds, from the server store, the comma-separated string that the web
 * login page would pass to LoginJs.
 */
package com.zalriza.houeoa.ui.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

/** The sign-in steps the account tests share, done as a user does them. */
class SignIn {

    /** Native login (LoginNativeActivity) up to the OA main screen. */
    static Activity nativeLogin(String phone, String password) {
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginNativeActivity.class));
        ((EditText) login.findViewById(R.id.id_et_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.id_et_validate_code)).setText(password);
        login.findViewById(R.id.id_button_login).performClick();
        // Waits up to 3000 ms for the next screen and fails unless it is MainActivity, so callers
        // get either a signed-in main screen or an assertion error.
        Activity main = AppHost.follow(3000);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /** The Houe main screen, as LoginJs.touristLogin and WebActivity start it. */
    static Activity home() {
        Activity home = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Gives the home screen one second of looper time for its start-up work before handing it
        // back.
        AppHost.run(1000);
        return home;
    }

    /** The bridge ("android") the page loaded in a WebView calls. */
    static Object bridge(Activity activity, int webViewId) {
        return Shadows.shadowOf((WebView) activity.findViewById(webViewId)).getJavascriptInterface("android");
    }

    static String loadedUrl(Activity activity, int webViewId) {
        return Shadows.shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** What the web login page hands the app for a stored user: userId,rongimToken,portraitUrl,nickName,userType,isTeacher. */
    static String loginMessage(String userId) {
        Map<String, Object> user = AppHost.server.store.find("users", "id", userId);
        // For user 2 this gives "2,rc2,", an image URL ending 2.png, then the stored name, the
        // stored level and 0. The level fills the user type, and isTeacher is always 0.
        return userId + ",rc" + userId + ",http://img.example/" + userId + ".png," + user.get("name") + "," + user.get("level") + ",0";
    }
}
