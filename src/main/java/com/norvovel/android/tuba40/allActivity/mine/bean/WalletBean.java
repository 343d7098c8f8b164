/*
 * A read-only balance as a double, with no setter here.
 */
package com.norvovel.android.tuba40.allActivity.mine.bean;

/**
 * The member's wallet: the balance left.
 */
public class WalletBean {
    private double remain;

    public double getRemain() {
        return remain;
    }
}
