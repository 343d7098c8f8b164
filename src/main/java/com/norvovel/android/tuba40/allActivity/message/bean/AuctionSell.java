/*
 * Plain holder for a sale listing. Every value, including the starting price and quantity, is a
 * String paired with a separate unit String, and nothing here parses or checks them. Pictures sit
 * in the nears list as Near entries, each holding one url.
 */
package com.norvovel.android.tuba40.allActivity.message.bean;

import java.util.List;

/** Produce offered for sale. */
public class AuctionSell {
    private List<Near> nears;
    private String auctionType;
    private String storgeType;
    private String name;
    /**
     * startingPrice is read together with priceUnit, and quantity with qtyUnit; neither number
     * carries its unit on its own.
     */
    private String startingPrice;
    private String priceUnit;
    private String quantity;
    private String qtyUnit;
    private String addr;

    /**
     * Returns the stored list, not a copy, and null until setNears is called.
     */
    public List<Near> getNears() {
        return nears;
    }

    public void setNears(List<Near> nears) {
        this.nears = nears;
    }

    public String getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(String auctionType) {
        this.auctionType = auctionType;
    }

    public String getStorgeType() {
        return storgeType;
    }

    public void setStorgeType(String storgeType) {
        this.storgeType = storgeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(String startingPrice) {
        this.startingPrice = startingPrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQtyUnit() {
        return qtyUnit;
    }

    public void setQtyUnit(String qtyUnit) {
        this.qtyUnit = qtyUnit;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /** A picture of the produce. */
    public static class Near {
        /**
         * The url is stored and returned as given; nothing here checks its form.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
