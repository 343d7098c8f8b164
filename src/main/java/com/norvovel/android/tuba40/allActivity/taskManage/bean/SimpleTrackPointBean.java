/*
 * Track point compared by value. equals and hashCode use only latitude and longitude, through
 * Double.compare and Double.hashCode, so the marker is ignored and points work in sets and maps by
 * coordinate. Double.compare counts 0.0 and -0.0 as different and NaN as equal to itself, which
 * keeps equals consistent with hashCode.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

import com.baidu.mapapi.map.Marker;

/**
 * 轨迹点: equal when latitude and longitude are.
 */
public class SimpleTrackPointBean {
    public double latitude;
    public double longitude;
    public Marker marker;

    public SimpleTrackPointBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SimpleTrackPointBean)) {
            return false;
        }
        SimpleTrackPointBean b = (SimpleTrackPointBean) o;
        return Double.compare(latitude, b.latitude) == 0 && Double.compare(longitude, b.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }
}
