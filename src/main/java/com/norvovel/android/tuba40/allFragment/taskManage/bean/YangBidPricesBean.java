/*
 * One bid price line with every value held as a string, price and quantity included, so a total
 * needs parsing first; e.g. "12.5" and "4" must become numbers before they multiply to 50.
 */
package com.norvovel.android.tuba40.allFragment.taskManage.bean;

/** One bid price line: brand, component, price with its unit, quantity. */
public class YangBidPricesBean {
    private String brand;
    private String component;
    private String price;
    /**
     * The unit is kept apart from price, so a display has to join the two itself.
     */
    private String priceUnit;
    private String quantity;

    public String getBrand() {
        return brand;
    }

    public String getComponent() {
        return component;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getQuantity() {
        return quantity;
    }
}
