// Stand-in for the Baidu map SDK, which no registry serves: the members the app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/** A line through points. */
public class Polyline extends Overlay {
    List<LatLng> points;
    int color;
    int width;
    boolean dotted;

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    /**
     * Only stored: the stub map always draws lines solid, unlike the real SDK.
     */
    public void setDottedLine(boolean dotted) {
        this.dotted = dotted;
    }

    public boolean isDottedLine() {
        return dotted;
    }
}
