/*
 * Computes the ground area of a polygon of map points on a sphere of radius EARTH_RADIUS.
 */
package com.norvovel.android.tuba40.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class CalculateAreaUtil {
    private static final double EARTH_RADIUS = 6378137.0;

    /** The area in m² of the polygon the points enclose, closed from the last point back to the first (spherical excess). */
    public static double calculateArea(List<LatLng> points) {
        int n = points == null ? 0 : points.size();
        if (n < 3) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < n; i++) {
            LatLng p1 = points.get(i);
            LatLng p2 = points.get((i + 1) % n);
            // Each edge adds its longitude span in radians times 2 plus the sines of its end
            // latitudes. For a 0.001° square at the equator the sum is about -6.09e-10, which
            // gives about 12,390 m² after abs.
            sum += Math.toRadians(p2.longitude - p1.longitude)
                    * (2 + Math.sin(Math.toRadians(p1.latitude)) + Math.sin(Math.toRadians(p2.latitude)));
        }
        return Math.abs(sum * EARTH_RADIUS * EARTH_RADIUS / 2.0);
    }
}
