// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.bases;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores a repeat tap within half a second. */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    private long lastClick = -MIN_INTERVAL_MS;

    public abstract void safeClick(View view);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick >= MIN_INTERVAL_MS) {
            lastClick = now;
            safeClick(view);
        }
    }
}
