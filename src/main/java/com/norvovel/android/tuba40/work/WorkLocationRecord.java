/*
 * Holds one location fix (position, motion and accuracy) plus whether work was running when it
 * arrived.
 */
package com.norvovel.android.tuba40.work;

import android.location.Location;

/**
 * 作业中的一个定位点: the fix and whether the work was running when it came.
 */
public class WorkLocationRecord {
    public double latitude;
    public double longitude;
    public double altitude;
    public float speed;
    public float bearing;
    public float accuracy;
    public long timestamp;
    private boolean working;

    public WorkLocationRecord(Location location, boolean working) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        altitude = location.getAltitude();
        speed = location.getSpeed();
        bearing = location.getBearing();
        accuracy = location.getAccuracy();
        // A fix time of 0 or less is replaced by the phone's current time, so every record has a
        // usable timestamp.
        timestamp = location.getTime() > 0 ? location.getTime() : System.currentTimeMillis();
        this.working = working;
    }

    /**
     * Sets position and time only; altitude, speed, bearing and accuracy keep their default 0, as
     * in the media marks TubaMap builds.
     */
    public WorkLocationRecord(double latitude, double longitude, long timestamp, boolean working) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
        this.working = working;
    }

    /** 作业中(非暂停)记录的点, which extend the track. */
    public boolean isWorking() {
        return working;
    }
}
