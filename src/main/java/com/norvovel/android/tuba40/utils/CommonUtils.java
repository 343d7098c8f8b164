/*
 * Tests whether a touch falls on a view, using screen coordinates.
 */
package com.norvovel.android.tuba40.utils;

import android.view.MotionEvent;
import android.view.View;

public class CommonUtils {
    /** 触摸点是否落在显示中的 view 上 */
    public static boolean inRangeOfView(View view, MotionEvent ev) {
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        // getRawX/Y are screen-relative like getLocationOnScreen, so nested layouts don't shift
        // the test; the edge pixels count as inside.
        return x >= location[0] && x <= location[0] + view.getWidth() && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
