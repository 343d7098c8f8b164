/*
 * Carries the agreed terms of a farm-supplies contract as text fields: what is supplied, how much,
 * how it is paid, for which crop, when and where it is delivered. Values are stored as given with
 * no parsing or checking, and any of them can be null. It mirrors MatDemand except that it has no
 * id and holds totalQty where MatDemand holds quantity.
 */
package com.norvovel.android.tuba40.allActivity.message.bean;

/** A farm-supplies contract. */
public class MatContr {
    private String category;
    private String name;
    /**
     * The total amount as text; read it with qtyUnit for its meaning.
     */
    private String totalQty;
    private String qtyUnit;
    /**
     * Stored as the raw text sent or received; this class defines no allowed values.
     */
    private String payMode;
    private String crop;
    /**
     * The delivery window is two free-text dates, and nothing checks that the start comes before
     * the end.
     */
    private String deliverDateFrom;
    private String deliverDateTo;
    /**
     * One address string, unlike the cut types, which hold a list of Addr entries.
     */
    private String addr;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public String getQtyUnit() {
        return qtyUnit;
    }

    public void setQtyUnit(String qtyUnit) {
        this.qtyUnit = qtyUnit;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getDeliverDateFrom() {
        return deliverDateFrom;
    }

    public void setDeliverDateFrom(String deliverDateFrom) {
        this.deliverDateFrom = deliverDateFrom;
    }

    public String getDeliverDateTo() {
        return deliverDateTo;
    }

    public void setDeliverDateTo(String deliverDateTo) {
        this.deliverDateTo = deliverDateTo;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
