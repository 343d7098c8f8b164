// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in a SharedPreferences file of their own; a missing key reads 0. */
public class SpUtil3 {
    private static final String NAME = "sp_util3";
    private final SharedPreferences mPreferences;

    private SpUtil3(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SpUtil3 init(Context context) {
        return new SpUtil3(context);
    }

    public int readInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public float readFloat(String key) {
        return mPreferences.getFloat(key, 0);
    }

    public void commit(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }

    public void commit(String key, float value) {
        mPreferences.edit().putFloat(key, value).commit();
    }
}
