/*
 * Holds one wallet entry's direction, amount, explanation and creation time as plain text. Values
 * are stored as set with no parsing, so direction, amount and time must be read by the caller.
 */
package com.norvovel.android.tuba40.allActivity.message.bean;

/** A wallet entry: IN or OUT. */
public class WalletDetail {
    /**
     * Stored as text; no check limits it to the two values named above.
     */
    private String transType;
    /**
     * Text, not a number, so no sign or rounding is applied here.
     */
    private String amount;
    private String expln;
    private String createTime;

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExpln() {
        return expln;
    }

    public void setExpln(String expln) {
        this.expln = expln;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
