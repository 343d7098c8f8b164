/*
 * Serializable holder for a work address split into province, city, area and town, each set and
 * read on its own. Because it is Serializable, it can be passed as a Serializable extra between
 * screens.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

import java.io.Serializable;

/**
 * 作业地址: 省市区镇
 */
public class DetailAddressParam implements Serializable {
    private String province;
    private String city;
    private String area;
    /**
     * Any level that is never set stays null.
     */
    private String town;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }
}
