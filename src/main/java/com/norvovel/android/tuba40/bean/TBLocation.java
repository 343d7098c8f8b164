/*
 * Converts a platform Location into this BDLocation subclass, so code that takes Baidu fixes can
 * also take readings from Android's own providers.
 */
package com.norvovel.android.tuba40.bean;

import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;

/** The app's position fix. */
public class TBLocation extends BDLocation {

    public static TBLocation from(Location location) {
        TBLocation fix = new TBLocation();
        // Every provider other than GPS, including network, fused and passive, is labelled a
        // network fix.
        fix.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation);
        fix.setLatitude(location.getLatitude());
        fix.setLongitude(location.getLongitude());
        fix.setAltitude(location.getAltitude());
        // Bundle.getInt returns 0 when the key is missing, so a fix with no satellite count reads
        // 0 either way.
        fix.setSatelliteNumber(location.getExtras() == null ? 0 : location.getExtras().getInt("satellites"));
        fix.setCoorType("wgs84");
        return fix;
    }
}
