/*
 * Serializable pair of an access token and an open id, the same two values that getWeiXinLoginData
 * takes first. It reaches a screen through WXEntryView.getWeiXinTicketSuccess.
 */
package com.norvovel.android.tuba40.wxapi;

import java.io.Serializable;

public class WeiXinTicketBean implements Serializable {
    private String accessToken;
    private String openId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
