/*
 * Holds one string value, deviceTime, in a Serializable bean, with a getter and a toString that
 * prints it quoted.
 */
package com.norvovel.android.tuba40.allActivity.mine.bean;

import java.io.Serializable;

/** The member's live-video account: the free viewing time left this month, in seconds. */
public class LiveBroadcastBaseInfoBean implements Serializable {
    /**
     * Text, so parse it before counting down.
     */
    private String deviceTime;

    public String getDeviceTime() {
        return deviceTime;
    }

    @Override
    public String toString() {
        return "LiveBroadcastBaseInfoBean{deviceTime='" + deviceTime + "'}";
    }
}
