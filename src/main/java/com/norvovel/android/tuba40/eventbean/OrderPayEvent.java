/*
 * Carries the WeChat pay result as an immutable string flag that receivers compare against.
 */
package com.norvovel.android.tuba40.eventbean;

/**
 * The WeChat pay result: "pay_wx_succ" or "pay_wx_error".
 */
public class OrderPayEvent {
    private final String flag;

    public OrderPayEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
