/*
 * An empty service: onBind returns null, so clients can start or stop it but never bind to it.
 */
package com.norvovel.android.tuba40.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The background location service; these screens only stop it. */
public class LocationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
