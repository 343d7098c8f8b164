/*
 * Fix data that cannot change after construction (location type, satellite count, altitude,
 * coordinate type, LatLng), plus a map marker that can be attached later. It keeps Object's
 * identity equality, so unlike SimpleTrackPointBean, two fixes at the same place stay separate
 * entries in lists and sets.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/** One fix of a traced plot with its marker on the map. Two fixes at the same place stay two points. */
public class TrackPointBean {
    private final int locType;
    private final int satelliteNumber;
    private final double altitude;
    private final String coorType;
    private final LatLng latLng;
    /**
     * The only mutable field; it is null until setMarker is called.
     */
    private Marker marker;

    public TrackPointBean(int locType, int satelliteNumber, double altitude, String coorType, LatLng latLng) {
        this.locType = locType;
        this.satelliteNumber = satelliteNumber;
        this.altitude = altitude;
        this.coorType = coorType;
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }
}
