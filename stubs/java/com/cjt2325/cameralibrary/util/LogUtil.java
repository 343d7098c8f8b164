// Stand-in for the CJT2325 camera library's LogUtil, which no registry serves: the members the app calls.
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "CJT";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
