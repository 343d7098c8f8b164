/*
 * Keeps one process-wide list of GPS fixes, created lazily on the first getInstance call, so the
 * page that collects fixes and the page that reads them share it.
 */
package com.norvovel.android.tuba40.utils;

import android.location.Location;

import java.util.ArrayList;

/**
 * GPS精度自测时采集的定位点，自测页写入，报告页读取
 */
public class MeasureGpsUtil {
    private static MeasureGpsUtil instance;
    private final ArrayList<Location> locations = new ArrayList<>();

    public static synchronized MeasureGpsUtil getInstance() {
        if (instance == null) {
            instance = new MeasureGpsUtil();
        }
        return instance;
    }

    /**
     * Returns the shared list itself, not a copy, so every caller sees additions made by any
     * other.
     */
    public ArrayList<Location> getLocations() {
        return locations;
    }
}
