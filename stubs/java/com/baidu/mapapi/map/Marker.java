// Stand-in for the Baidu map SDK, which no registry serves: the members the app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A point icon on the map. */
public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float rotate;

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /**
     * Only stored: the stub map draws markers unrotated, unlike the real SDK.
     */
    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public float getRotate() {
        return rotate;
    }
}
