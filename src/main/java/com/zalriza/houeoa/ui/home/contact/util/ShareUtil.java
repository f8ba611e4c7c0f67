/*
 * Hands text to the phone's SMS app through an ACTION_SENDTO intent on an smsto: URI.
 */
package com.zalriza.houeoa.ui.home.contact.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Sharing through the phone's own apps.
 */
public class ShareUtil {

    /**
     * Opens the SMS app with the recipient filled in and, when body is not null, the text.
     */
    public static void shareTextBySms(Context context, String phoneNumber, String body) {
        // A null number gives a bare "smsto:" with no recipient, not "smsto:null".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phoneNumber == null ? "" : phoneNumber)));
        if (body != null) {
            intent.putExtra("sms_body", body);
        }
        // A context that is not an activity has no task to join, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK to start at all.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
