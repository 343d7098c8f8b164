/*
 * Holds a pay request's answer through getters only. Which fields are filled depends on the pay
 * channel: payStr for one, the seven parameter fields for the other. None has a default, so a
 * field the answer lacks reads as null.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting.bean;

/**
 * The server's answer to a pay request: the Alipay order string, or WeChat's pay parameters; payNo
 * asks for the result later.
 */
public class RequestPayBean {
    private String payStr;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * The timestamp is kept as the received string, not a number.
     */
    private String timestamp;
    private String sign;
    /**
     * The field is named packages because package is a reserved word in Java.
     */
    private String packages;
    private String payNo;

    public String getPayStr() {
        return payStr;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackages() {
        return packages;
    }

    public String getPayNo() {
        return payNo;
    }
}
