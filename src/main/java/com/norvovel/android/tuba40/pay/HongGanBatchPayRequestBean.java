/*
 * Holds a member id and the drying records to pay for, each with an id, a weight and an amount.
 * The two totals walk the same orders list and add each value through AppBigDecimal.add, starting
 * from 0. A null or empty list gives 0 for both totals.
 */
package com.norvovel.android.tuba40.pay;

import com.norvovel.android.tuba40.utils.math.AppBigDecimal;

import java.io.Serializable;
import java.util.List;

/**
 * Drying records paid together by weight; sent as it is when the order is made.
 */
public class HongGanBatchPayRequestBean implements Serializable {
    public String mid;
    public List<OrderPayBean> orders;

    public static class OrderPayBean implements Serializable {
        public String id;
        public double weight;
        public double amount;
    }

    //总吨数
    public double getTotalWeight() {
        double total = 0;
        if (orders != null) {
            for (OrderPayBean order : orders) {
                total = AppBigDecimal.add(total, order.weight);
            }
        }
        return total;
    }

    //总金额
    public double getTotalAmount() {
        double total = 0;
        if (orders != null) {
            for (OrderPayBean order : orders) {
                total = AppBigDecimal.add(total, order.amount);
            }
        }
        return total;
    }
}
