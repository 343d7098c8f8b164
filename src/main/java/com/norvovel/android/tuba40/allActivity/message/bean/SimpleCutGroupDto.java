/*
 * Summarizes a group purchase as nine text fields: picture url, service item, crop, target
 * quantity with its unit, lowest price with its unit, district text and creation time. Each field
 * is stored and returned exactly as set, so numbers and dates stay unparsed and any field may be
 * null. It has no identifier field, so it can only be shown, not used to look up the purchase.
 */
package com.norvovel.android.tuba40.allActivity.message.bean;

/** A group purchase as its servicer sees it. */
public class SimpleCutGroupDto {
    private String picUrl;
    private String serviceItem;
    private String crop;
    /**
     * Target amount as text, read together with qtyUnit.
     */
    private String targetQty;
    private String qtyUnit;
    /**
     * Lowest price as text; priceUnit supplies its unit.
     */
    private String lowPrice;
    private String priceUnit;
    /**
     * One ready-made district string rather than separate region fields.
     */
    private String districtStr;
    /**
     * Plain text time, not parsed or compared here.
     */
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

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getDistrictStr() {
        return districtStr;
    }

    public void setDistrictStr(String districtStr) {
        this.districtStr = districtStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
