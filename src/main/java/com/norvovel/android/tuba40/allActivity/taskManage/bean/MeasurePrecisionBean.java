/*
 * Result row of the precision self-test for one location fix: its distances to every other fix,
 * plus the largest and the mean of them. Values are stored as the setters give them, and nothing
 * here derives max or mean from the list. They therefore match only if the caller sets all three
 * together. toString prints everything on one line and leaves out latitude and longitude when no
 * location was set.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

import android.location.Location;

import java.util.List;

/**
 * 精度自测：一个定位点到其他各点的距离
 */
public class MeasurePrecisionBean {
    /** 序号 */
    private int index;
    private Location location;
    /** 到其他各点的距离(米) */
    private List<Float> list;
    /** 最大距离 */
    private float maxDistance;
    /** 平均距离 */
    private float meanDistance;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setList(List<Float> list) {
        this.list = list;
    }

    public float getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(float maxDistance) {
        this.maxDistance = maxDistance;
    }

    public float getMeanDistance() {
        return meanDistance;
    }

    public void setMeanDistance(float meanDistance) {
        this.meanDistance = meanDistance;
    }

    @Override
    public String toString() {
        return "index:" + index
                + (location == null ? "" : "   lat:" + location.getLatitude() + "   lon:" + location.getLongitude())
                + "   max:" + maxDistance + "   mean:" + meanDistance
                + "   list:" + list;
    }
}
