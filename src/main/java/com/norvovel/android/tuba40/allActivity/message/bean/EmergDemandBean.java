/*
 * Holds an urgent demand: what work is wanted, how much, on which crop, for what price and when,
 * plus per-address areas, a text explanation and one voice note. Every value is a String or a
 * nested holder set through its own setter, with no parsing or validation. The two static nested
 * classes hold the address rows and the voice note, so they can be built on their own and then
 * attached through setAddrs and setMedia.
 */
package com.norvovel.android.tuba40.allActivity.message.bean;

import java.util.List;

/** An urgent demand. */
public class EmergDemandBean {
    private String serviceItem;
    /**
     * Paired with qtyUnit; the total is not checked against the sum of the addrs quantities.
     */
    private String quantity;
    private String qtyUnit;
    private String crop;
    /**
     * Workload and loadUnit form a second amount-and-unit pair, separate from quantity and
     * qtyUnit.
     */
    private String workload;
    private String loadUnit;
    /**
     * Price stays text and is only meaningful together with priceUnit.
     */
    private String price;
    private String priceUnit;
    private String planDateFrom;
    private String planDateTo;
    /**
     * Each row has its own quantity and unit, so the demand can be split across several places;
     * the list is stored as given.
     */
    private List<EmergDemandAddr> addrs;
    private String expln;
    /**
     * A single Media object, so at most one voice note is attached; it is null until setMedia is
     * called.
     */
    private Media media;

    public String getServiceItem() {
        return serviceItem;
    }

    public void setServiceItem(String serviceItem) {
        this.serviceItem = serviceItem;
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

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getWorkload() {
        return workload;
    }

    public void setWorkload(String workload) {
        this.workload = workload;
    }

    public String getLoadUnit() {
        return loadUnit;
    }

    public void setLoadUnit(String loadUnit) {
        this.loadUnit = loadUnit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getPlanDateFrom() {
        return planDateFrom;
    }

    public void setPlanDateFrom(String planDateFrom) {
        this.planDateFrom = planDateFrom;
    }

    public String getPlanDateTo() {
        return planDateTo;
    }

    public void setPlanDateTo(String planDateTo) {
        this.planDateTo = planDateTo;
    }

    public List<EmergDemandAddr> getAddrs() {
        return addrs;
    }

    public void setAddrs(List<EmergDemandAddr> addrs) {
        this.addrs = addrs;
    }

    public String getExpln() {
        return expln;
    }

    public void setExpln(String expln) {
        this.expln = expln;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    /** A work address with its area. */
    public static class EmergDemandAddr {
        /**
         * Address, amount and unit are all text; the amount's meaning depends on qtyUnit in the
         * same row.
         */
        private String addr;
        private String quantity;
        private String qtyUnit;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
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
    }

    /** The voice note. */
    public static class Media {
        /**
         * The only content of the voice note is this url string; no audio data is held here.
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
