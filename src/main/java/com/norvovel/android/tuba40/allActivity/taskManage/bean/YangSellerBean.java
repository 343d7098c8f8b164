/*
 * Read-only identity of the contract's seller: id, realName, nickname and headUrl, all strings. It
 * has the same shape as YangBuyerBean but is a separate type.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

/** The contract's seller: a member. */
public class YangSellerBean {
    private String id;
    private String realName;
    private String nickname;
    private String headUrl;

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
