// Stand-in for the AMap 3D map SDK, which no registry here serves: the members the app calls.
package com.amap.api.maps.offlinemap;

/** A city whose offline map is on the device. */
public class OfflineMapCity {
    private final String city;

    public OfflineMapCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
