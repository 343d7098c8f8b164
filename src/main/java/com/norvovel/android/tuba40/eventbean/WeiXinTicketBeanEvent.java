/*
 * Carries WeChat's sign-in answer as an access token and an open id. Both are fixed at
 * construction, and the class only holds them and hands them back.
 */
package com.norvovel.android.tuba40.eventbean;

/** WeChat's answer to a sign-in request. */
public class WeiXinTicketBeanEvent {
    private final String accessToken;
    private final String openId;

    public WeiXinTicketBeanEvent(String accessToken, String openId) {
        this.accessToken = accessToken;
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
