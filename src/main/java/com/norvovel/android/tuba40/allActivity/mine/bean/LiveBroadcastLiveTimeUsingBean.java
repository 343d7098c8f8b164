/*
 * Holds deviceTime without a getter, so toString is its only reader in this class.
 */
package com.norvovel.android.tuba40.allActivity.mine.bean;

/** The answer to a report of viewing time: the seconds left. */
public class LiveBroadcastLiveTimeUsingBean {
    private String deviceTime;

    @Override
    public String toString() {
        return "LiveBroadcastLiveTimeUsingBean{deviceTime='" + deviceTime + "'}";
    }
}
