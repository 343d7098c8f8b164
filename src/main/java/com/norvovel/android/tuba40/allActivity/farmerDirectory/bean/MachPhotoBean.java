/*
 * Groups machines of one category with the months they can work, kept as month numbers, and the
 * machines themselves as MachPhotoItmeBean items.
 */
package com.norvovel.android.tuba40.allActivity.farmerDirectory.bean;

import java.util.List;

/** 一个类别的农机及其可作业月份 */
public class MachPhotoBean {
    private String category;
    private List<Integer> months;
    private List<MachPhotoItmeBean> machines;

    public String getCategory() {
        return category;
    }

    public List<Integer> getMonths() {
        return months;
    }

    public List<MachPhotoItmeBean> getMachines() {
        return machines;
    }
}
