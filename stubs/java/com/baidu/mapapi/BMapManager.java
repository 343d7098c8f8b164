// Stand-in for the Baidu map SDK, which no registry serves: the members the app calls.
package com.baidu.mapapi;

import android.content.Context;

/** The SDK's hold on the application context, set by SDKInitializer.initialize. */
public class BMapManager {
    static Context context;

    public static Context getContext() {
        return context;
    }
}
