/*
 * Carries the agreed terms of a work contract as plain text fields that are set and read one by
 * one, with no checking or conversion. It mirrors the terms part of CutDemand but has no id and no
 * address list.
 */
package com.norvovel.android.tuba40.allActivity.message.bean;

/** A work contract. */
public class CutContr {
    private String crop;
    private String serviceItem;
    /**
     * Held as text, not a number; it only makes sense read together with qtyUnit.
     */
    private String quantity;
    private String qtyUnit;
    /**
     * Both plan dates are stored as the text given, so nothing here checks their format or that
     * the start comes before the end.
     */
    private String planDateFrom;
    private String planDateTo;

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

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
}
