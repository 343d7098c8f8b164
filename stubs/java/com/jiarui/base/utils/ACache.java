// Stand-in for the company base library's ACache, which no registry serves: the members the app calls.
package com.jiarui.base.utils;

import android.content.Context;

import java.io.File;

/** A cache of files under the app's cache folder "ACache". */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /** Removes every entry. */
    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
