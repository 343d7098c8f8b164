// Stand-in for the Baidu map SDK, which no registry serves: the members the app calls.
package com.baidu.mapapi;

import android.content.Context;

/** Initialises the SDK with the application context; the map and search classes need it first. */
public class SDKInitializer {
    public static void initialize(Context context) {
        BMapManager.context = context.getApplicationContext();
    }
}
