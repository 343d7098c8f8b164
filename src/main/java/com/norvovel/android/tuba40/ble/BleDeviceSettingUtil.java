/*
 * Keeps the BLE terminal's settings (last device name and MAC, photo and GPS modes, and the log
 * switch) in one private preferences file, reached through the application context.
 */
package com.norvovel.android.tuba40.ble;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvovel.android.tuba40.appContext.MyApp;

/**
 * The BLE terminal's settings kept in the preferences: the last device, the photo and location modes.
 */
public class BleDeviceSettingUtil {
    private static final String PREFS = "ble_device_setting";

    /**
     * Looked up on every call through MyApp, so it needs the Application's onCreate to have run
     * first.
     */
    private static SharedPreferences prefs() {
        return MyApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePhotoMode(int mode) {
        // apply writes to disk in the background, but a get in the same process sees the new value
        // straight away.
        prefs().edit().putInt("photo_mode", mode).apply();
    }

    public static int getPhotoMode() {
        // Returns 0 when no mode has been saved; getGpsMode works the same way.
        return prefs().getInt("photo_mode", 0);
    }

    public static void saveGpsMode(int mode) {
        prefs().edit().putInt("gps_mode", mode).apply();
    }

    public static int getGpsMode() {
        return prefs().getInt("gps_mode", 0);
    }

    public static void saveDeviceName(String name) {
        prefs().edit().putString("device_name", name).apply();
    }

    public static String getDeviceName() {
        // Returns null until a device has been saved, as does getDeviceMac.
        return prefs().getString("device_name", null);
    }

    public static void saveDeviceMac(String mac) {
        prefs().edit().putString("device_mac", mac).apply();
    }

    public static String getDeviceMac() {
        return prefs().getString("device_mac", null);
    }

    //蓝牙通信日志开关
    public static boolean isBleLogEnabled() {
        // Returns false when nothing has been stored.
        return prefs().getBoolean("ble_log", false);
    }
}
