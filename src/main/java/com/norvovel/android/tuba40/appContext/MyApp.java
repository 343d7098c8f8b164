package com.norvovel.android.tuba40.appContext;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.kongzue.dialogx.DialogX;

public class MyApp extends Application {
    public static MyApp INSTANCE;
    /** What the next WeChat request is for: "Login" or "Share". */
    public static String WexinTag;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        SDKInitializer.initialize(this);
        DialogX.init(this);
    }

    public static Context getAppContext() {
        return INSTANCE.getApplicationContext();
    }
}
