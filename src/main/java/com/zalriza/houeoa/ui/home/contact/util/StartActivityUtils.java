/*
 * Starts the login screen and the QR scanner from any Context. From an Activity both are started
 * for a result under the request codes declared here, so that activity's onActivityResult can
 * react. From any other context they start in a new task and no result comes back.
 */
package com.zalriza.houeoa.ui.home.contact.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dordevio.managerapp.colorcode.zxing.client.android.CaptureActivity;
import com.zalriza.houeoa.ui.login.LoginActivity;
import com.zalriza.houeoa.utils.AccountUtil;

/**
 * Screens that several places start the same way: the login screen for a user who is not logged
 * in, and the QR scanner.
 */
public class StartActivityUtils {

    /**
     * Request code of the login screen; HomeActivity reloads its pages when it comes back with
     * RESULT_OK (the web login's LoginJs sets it after storing the user).
     */
    public static int HOME_REQUEY = 10001;

    /**
     * Request code of the scanner, HomeActivity.CAMERA_SCAN_CODE.
     */
    public static final int CAMERA_SCAN_CODE = 32564;

    /**
     * Opens the login panel (LoginActivity, the web login page). From an activity it is started for
     * a result (HOME_REQUEY); from any other context as a new task.
     */
    public static void showLoginDialog(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Only an Activity can receive a result. Application or service contexts need the new-task
        // flag to start an activity at all.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, HOME_REQUEY);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The web pages' variant; the flag they pass is not used on the login screen.
     */
    public static void showLoginDialog(Context context, boolean tag) {
        // The flag is ignored, so both overloads behave exactly the same.
        showLoginDialog(context);
    }

    /**
     * Opens the QR scanner for the logged-in user, scan type 1, as HomeJs.toScanCode does.
     */
    public static void startCaptureActivity(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        // The scanner receives the current user's id and scan type 1 as intent extras.
        intent.putExtra("userId", AccountUtil.getUserId(context));
        intent.putExtra("scanType", 1);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, CAMERA_SCAN_CODE);
        } else {
            // As with login, a non-activity caller gets no scan result back.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
