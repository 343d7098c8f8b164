/*
 * Describes a farm-supplies demand: category, name, amount and unit, payment mode, crop, a
 * delivery window and one delivery address. All fields are text set and read through plain
 * accessors, with no parsing, defaults or checks, so any of them may be null. It shares its field
 * set with MatContr apart from the id and the quantity name.
 */
package com.norvovel.android.tuba40.allActivity.message.bean;

/** A farm-supplies demand. */
public class MatDemand {
    /**
     * The only identifying field; MatContr has no counterpart.
     */
    private String id;
    private String category;
    private String name;
    /**
     * Named quantity here but totalQty in MatContr, so copying between the two must map these
     * names by hand.
     */
    private String quantity;
    private String qtyUnit;
    /**
     * Kept as the raw text value; no set of accepted modes is defined here.
     */
    private String payMode;
    private String crop;
    /**
     * Both delivery dates are plain text and are not compared or validated.
     */
    private String deliverDateFrom;
    private String deliverDateTo;
    private String addr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
