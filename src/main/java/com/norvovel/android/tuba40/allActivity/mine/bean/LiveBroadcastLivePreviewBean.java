/*
 * Holds one string, clientId, with a getter and a toString that prints it quoted.
 */
package com.norvovel.android.tuba40.allActivity.mine.bean;

/** The stream opened for a terminal: its client id names the stream. */
public class LiveBroadcastLivePreviewBean {
    private String clientId;

    public String getClientId() {
        return clientId;
    }

    @Override
    public String toString() {
        return "LiveBroadcastLivePreviewBean{clientId='" + clientId + "'}";
    }
}
