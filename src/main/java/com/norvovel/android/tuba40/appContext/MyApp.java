/*
 * Application entry point. It publishes itself through a static field and sets up the map SDK,
 * DialogX and the picker's image engine once per process, before any Activity runs.
 */
package com.norvovel.android.tuba40.appContext;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.kongzue.dialogx.DialogX;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.norvovel.android.tuba40.utils.GlideEngine;

public class MyApp extends Application {
    public static MyApp INSTANCE;
    /** What the next WeChat request is for: "Login" or "Share". */
    public static String WexinTag;

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext reads this field, so calling it before onCreate throws a
        // NullPointerException.
        INSTANCE = this;
        SDKInitializer.initialize(this);
        DialogX.init(this);
        // the picture picker (2.7) loads its images through an engine that the app's picker calls don't pass
        PictureSelectionConfig.imageEngine = new GlideEngine();
    }

    public static Context getAppContext() {
        return INSTANCE.getApplicationContext();
    }
}
