/*
 * The price is kept as the server's string, so callers parse it before multiplying it by an area.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

/**
 * The price of one mu of uploaded work.
 */
public class UnitPrice {
    private String unit_price;

    public String getUnit_price() {
        return unit_price;
    }
}
