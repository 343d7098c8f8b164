/*
 * Holds a member id and the works to pay for, each with an id and an area. getTotalArea sums the
 * areas with plain double addition and returns 0 for a null or empty list.
 */
package com.norvovel.android.tuba40.pay;

import java.io.Serializable;
import java.util.List;

/**
 * Several uploaded works paid together by area; sent as it is when the order is made.
 */
public class BatchPayRequestBean implements Serializable {
    public String mid;
    public List<OrderPayBean> orders;

    public static class OrderPayBean implements Serializable {
        public String id;
        public double area;
    }

    //总亩数
    public double getTotalArea() {
        double total = 0;
        if (orders != null) {
            for (OrderPayBean order : orders) {
                total += order.area;
            }
        }
        return total;
    }
}
