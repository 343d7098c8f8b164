/*
 * Coordinate interval for one row or column of track points, widened by extend. Start it at (v, v)
 * and extend it with each value to get the minimum and maximum: from (3, 3), extend(5) and then
 * extend(1) give [1, 5].
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

/**
 * 一行(或一列)轨迹点的范围 [lower, upper]
 */
public class SimpleTrackRangeBean {
    private double lower;
    private double upper;

    public SimpleTrackRangeBean(double lower, double upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public double getLower() {
        return lower;
    }

    public double getUpper() {
        return upper;
    }

    /** Widens the range so that it holds value. */
    public void extend(double value) {
        lower = Math.min(lower, value);
        upper = Math.max(upper, value);
    }
}
