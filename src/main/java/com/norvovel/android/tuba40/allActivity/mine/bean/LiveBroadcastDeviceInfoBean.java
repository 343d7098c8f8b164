/*
 * Holds one terminal's camera number, name, mobile and access flag in a Serializable bean, with
 * getters only and a toString that prints all four.
 */
package com.norvovel.android.tuba40.allActivity.mine.bean;

import java.io.Serializable;

/** A 4G terminal with a camera; auth tells whether the member may watch it. */
public class LiveBroadcastDeviceInfoBean implements Serializable {
    private String cameraNo;
    private String name;
    private String mobile;
    /**
     * A primitive, so a missing flag reads as false.
     */
    private boolean auth;

    public String getCameraNo() {
        return cameraNo;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isAuth() {
        return auth;
    }

    @Override
    public String toString() {
        return "LiveBroadcastDeviceInfoBean{cameraNo='" + cameraNo + "', name='" + name + "', mobile='" + mobile + "', auth=" + auth + "}";
    }
}
