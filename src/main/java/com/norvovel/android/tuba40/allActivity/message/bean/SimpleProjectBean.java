/*
 * Summarizes one member's joining of a group purchase: the purchase's picture, service item, crop
 * and target quantity, plus the joined amount, price, address and creation time. All ten fields
 * are text stored exactly as set, with no conversion or checks, and any may be null. It shares its
 * display fields with SimpleCutGroupDto but replaces the lowest price and district with the joined
 * amount, a price and an address.
 */
package com.norvovel.android.tuba40.allActivity.message.bean;

/** A joining of a group purchase. */
public class SimpleProjectBean {
    private String picUrl;
    private String serviceItem;
    private String crop;
    /**
     * The group's overall target, as opposed to joinQty, the member's own share.
     */
    private String targetQty;
    /**
     * A single unit field applies to both targetQty and joinQty.
     */
    private String qtyUnit;
    /**
     * Kept as text, so it is never compared with targetQty here.
     */
    private String joinQty;
    /**
     * Read together with priceUnit.
     */
    private String price;
    private String priceUnit;
    /**
     * A single address string for this joining.
     */
    private String addr;
    private String createTime;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getServiceItem() {
        return serviceItem;
    }

    public void setServiceItem(String serviceItem) {
        this.serviceItem = serviceItem;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getTargetQty() {
        return targetQty;
    }

    public void setTargetQty(String targetQty) {
        this.targetQty = targetQty;
    }

    public String getQtyUnit() {
        return qtyUnit;
    }

    public void setQtyUnit(String qtyUnit) {
        this.qtyUnit = qtyUnit;
    }

    public String getJoinQty() {
        return joinQty;
    }

    public void setJoinQty(String joinQty) {
        this.joinQty = joinQty;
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

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
