// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "tuba";

    public static void eSuper(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void eNormal(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
