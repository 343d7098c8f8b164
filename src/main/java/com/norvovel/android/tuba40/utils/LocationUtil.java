package com.norvovel.android.tuba40.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.LocationClientOption;
import com.norvovel.android.tuba40.bean.TBLocation;

/** Position fixes from the device's LocationManager, every spanMs (at least one second). */
public class LocationUtil implements LocationListener {
    private final LocationManager mManager;
    private final LocationClientOption.LocationMode mMode;
    private final int mSpanMs;
    private OnLocationListener mListener;

    public interface OnLocationListener {
        void onSuccess(TBLocation location);

        void onError();
    }

    public LocationUtil(Context context, OnLocationListener listener) {
        this(context, LocationClientOption.LocationMode.Hight_Accuracy, 1000, listener);
    }

    public LocationUtil(Context context, LocationClientOption.LocationMode mode, int spanMs, OnLocationListener listener) {
        mManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        mMode = mode;
        mSpanMs = Math.max(spanMs, 1000);
        mListener = listener;
    }

    /** Device_Sensors uses the GPS alone; the other modes also take network fixes. */
    public void startLocation() {
        try {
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
        mManager.removeUpdates(this);
    }

    public void destroy() {
        stopLocation();
        mListener = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (mListener != null) {
            mListener.onSuccess(TBLocation.from(location));
        }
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
