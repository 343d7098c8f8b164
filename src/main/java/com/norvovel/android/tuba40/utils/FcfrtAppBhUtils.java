/*
 * Answers from the platform's PowerManager.
 */
package com.norvovel.android.tuba40.utils;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

/**
 * 后台保活: whether the system exempts the app from battery optimisation.
 */
public class FcfrtAppBhUtils {

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        // Before Android 6.0 there is no battery optimisation to be exempt from, so the answer is
        // true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not exempt.
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
