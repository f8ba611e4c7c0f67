/** Stand-in for JPush/JCore's JPushInterface: init, registration id, alias and push delivery, all in-process. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * There is no push server here: the registration id is made on the device at init, setAlias keeps the alias
 * in the SDK's preferences and answers through the app's JPushMessageReceiver, and a test or host hands the
 * app a push with {@link #deliverPush}.
 * Stand-in error codes: 0 ok, {@link #ERROR_NOT_INITIALIZED}, {@link #ERROR_ALIAS_INVALID}.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    public static final int ERROR_NOT_INITIALIZED = 6001;
    public static final int ERROR_ALIAS_INVALID = 6003;

    private static final String TAG = "JPush";
    private static final String PREFS = "cn.jpush.android.standin";
    private static boolean debugMode;
    private static boolean initialized;
    private static int lastNotificationId;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    /** Registers the device once: a registration id is made, kept, and announced with ACTION_REGISTRATION_ID. */
    public static void init(Context context) {
        initialized = true;
        SharedPreferences prefs = prefs(context);
        if (prefs.getString("registration_id", "").isEmpty()) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            prefs.edit().putString("registration_id", id).apply();
            log("registered, id " + id);
            Intent intent = appIntent(context, ACTION_REGISTRATION_ID);
            intent.putExtra(EXTRA_REGISTRATION_ID, id);
            context.sendBroadcast(intent);
        }
    }

    /** "" until init has registered the device. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    /** The stand-in never stops push, so there is nothing to resume. */
    public static void resumePush(Context context) {
        log("resumePush");
    }

    /**
     * Binds the alias (letters, digits, Chinese and _-@!#$&*+=.|, up to 40 bytes) and answers
     * onAliasOperatorResult of the app's JPushMessageReceiver on the main thread.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        int code;
        if (!initialized) {
            code = ERROR_NOT_INITIALIZED;
        } else if (alias == null || alias.isEmpty() || alias.getBytes(Charset.forName("UTF-8")).length > 40
                || !alias.matches("[\\p{L}\\p{N}_\\-@!#$&*+=.|]+")) {
            code = ERROR_ALIAS_INVALID;
        } else {
            code = 0;
            prefs(context).edit().putString("alias", alias).apply();
        }
        log("setAlias " + alias + " -> " + code);
        final JPushMessage message = new JPushMessage(sequence, alias, code);
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final List<JPushMessageReceiver> receivers = findReceivers(app);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (JPushMessageReceiver receiver : receivers) {
                    receiver.onAliasOperatorResult(app, message);
                }
            }
        });
    }

    /** For tests and hosts: the alias the last successful setAlias bound, or null. */
    public static String getStoredAlias(Context context) {
        return prefs(context).getString("alias", null);
    }

    /**
     * For tests and hosts: hands the app a push as the JPush SDK does, by the broadcast its receivers listen to
     * (package-scoped, category = package name). action: ACTION_MESSAGE_RECEIVED (custom message: EXTRA_MESSAGE =
     * message), ACTION_NOTIFICATION_RECEIVED or ACTION_NOTIFICATION_OPENED (EXTRA_NOTIFICATION_ID, a new id for
     * RECEIVED, the last one for OPENED); every action carries EXTRA_EXTRA = extraJson.
     * Returns the notification id (0 for a custom message).
     */
    public static int deliverPush(Context context, String action, String message, String extraJson) {
        Intent intent = appIntent(context, action);
        int notificationId = 0;
        if (ACTION_MESSAGE_RECEIVED.equals(action)) {
            intent.putExtra(EXTRA_MESSAGE, message);
        } else {
            if (ACTION_NOTIFICATION_RECEIVED.equals(action) || lastNotificationId == 0) {
                lastNotificationId++;
            }
            notificationId = lastNotificationId;
            intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        }
        intent.putExtra(EXTRA_EXTRA, extraJson);
        log("deliver " + action + " " + message + " " + extraJson);
        // Only the broadcast goes out here; the SDK also posts the notification in the status bar
        // for a notification push, but nothing is shown to the user here.
        context.sendBroadcast(intent);
        return notificationId;
    }

    private static Intent appIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /** The app's manifest receivers that extend JPushMessageReceiver, each a fresh instance as the system makes them. */
    private static List<JPushMessageReceiver> findReceivers(Context context) {
        List<JPushMessageReceiver> found = new ArrayList<JPushMessageReceiver>();
        ActivityInfo[] declared = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            declared = info.receivers;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
        if (declared != null) {
            for (ActivityInfo receiver : declared) {
                try {
                    Class<?> type = Class.forName(receiver.name, true, context.getClassLoader());
                    if (JPushMessageReceiver.class.isAssignableFrom(type)) {
                        found.add((JPushMessageReceiver) type.newInstance());
                    }
                } catch (Exception e) {
                    Log.w(TAG, "receiver " + receiver.name + ": " + e);
                }
            }
        }
        return found;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String text) {
        if (debugMode) {
            Log.d(TAG, text);
        }
    }
}
