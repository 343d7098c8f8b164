/*
 * Registers this object for GPS updates, and for network updates unless the mode is
 * Device_Sensors, delivered on the main looper. Each fix becomes a TBLocation, which is
 * reverse-geocoded with one lazily created GeoCoder and then handed to OnLocationListener.
 * startLocation and stopLocation can be paired repeatedly; destroy ends the updates, drops the
 * listener and releases the geocoder.
 */
package com.norvovel.android.tuba40.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.Address;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.norvovel.android.tuba40.bean.TBLocation;

/** Position fixes from the device's LocationManager, every spanMs (at least one second), with their address. */
public class LocationUtil implements LocationListener {
    private final LocationManager mManager;
    /**
     * Read only by startLocation, to decide whether to add the network provider.
     */
    private final LocationClientOption.LocationMode mMode;
    private final int mSpanMs;
    /**
     * Cleared by destroy; every callback checks it, so results that arrive afterwards are dropped.
     */
    private OnLocationListener mListener;
    private GeoCoder mGeoCoder;

    public interface OnLocationListener {
        void onSuccess(TBLocation location);

        void onError();
    }

    public LocationUtil(Context context, OnLocationListener listener) {
        // Defaults to high-accuracy mode, which adds network fixes, and one fix per second.
        this(context, LocationClientOption.LocationMode.Hight_Accuracy, 1000, listener);
    }

    public LocationUtil(Context context, LocationClientOption.LocationMode mode, int spanMs, OnLocationListener listener) {
        mManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        mMode = mode;
        // Intervals under one second are raised to one second: 500 becomes 1000.
        mSpanMs = Math.max(spanMs, 1000);
        mListener = listener;
    }

    /** Device_Sensors uses the GPS alone; the other modes also take network fixes. */
    public void startLocation() {
        try {
            // A minimum distance of 0 means updates come by time alone.
            mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mSpanMs, 0, this, Looper.getMainLooper());
            if (mMode != LocationClientOption.LocationMode.Device_Sensors
                    && mManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                mManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, mSpanMs, 0, this, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            if (mListener != null) {
                mListener.onError();
            }
        }
    }

    public void stopLocation() {
        // One call removes both providers, because both were registered with this listener.
        mManager.removeUpdates(this);
    }

    public void destroy() {
        stopLocation();
        mListener = null;
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
    }

    /** The fix is handed on once its address (province, city, district) is looked up. */
    @Override
    public void onLocationChanged(Location location) {
        TBLocation fix = TBLocation.from(location);
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
        }
        // The listener is replaced on every fix, so any geocode result that arrives afterwards is
        // answered by the closure of the latest fix.
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A failed lookup still delivers the fix, without an address or description.
                if (SearchResult.ERRORNO.NO_ERROR.equals(result.error)) {
                    Address address = new Address();
                    address.province = result.getAddressDetail().province;
                    address.city = result.getAddressDetail().city;
                    address.district = result.getAddressDetail().district;
                    address.street = result.getAddressDetail().street;
                    fix.setAddress(address);
                    fix.setLocationDescribe(result.getAddress());
                }
                if (mListener != null) {
                    mListener.onSuccess(fix);
                }
            }
        });
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(fix.getLatitude(), fix.getLongitude())));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
