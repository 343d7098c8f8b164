/*
 * Describes a work demand as text fields plus a list of nested Addr entries, each holding one
 * address string. Values are stored exactly as set; nothing is parsed, checked or defaulted, so
 * any field, including the list, can be null.
 */
package com.norvovel.android.tuba40.allActivity.message.bean;

import java.util.List;

/** A work demand. */
public class CutDemand {
    /**
     * The only field that identifies the demand; CutContr has no matching field.
     */
    private String id;
    private String crop;
    private String serviceItem;
    private String quantity;
    private String qtyUnit;
    private String planDateFrom;
    private String planDateTo;
    /**
     * The list object is stored and returned as given, so changes made through the getter show up
     * in this demand.
     */
    private List<Addr> addrs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public List<Addr> getAddrs() {
        return addrs;
    }

    public void setAddrs(List<Addr> addrs) {
        this.addrs = addrs;
    }

    /** A work address. */
    public static class Addr {
        /**
         * Addr is static, so it can be created without a CutDemand instance, and each one carries
         * one address as a single string.
         */
        private String addr;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }
    }
}
