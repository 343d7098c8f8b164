/*
 * Starts the system dialer with a number filled in.
 */
package com.norvovel.android.tuba40.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallPhoneUtil {
    /** Opens the dialer with the number. */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context, such as the application, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
