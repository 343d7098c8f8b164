// Stand-in for the company base library's SpUtil2, which no registry serves: the members the app calls.
package com.jiarui.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's second preferences file. */
public class SpUtil2 {
    private final SharedPreferences prefs;

    private SpUtil2(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("SpUtil2", Context.MODE_PRIVATE);
    }

    public static SpUtil2 init(Context context) {
        return new SpUtil2(context);
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }
}
