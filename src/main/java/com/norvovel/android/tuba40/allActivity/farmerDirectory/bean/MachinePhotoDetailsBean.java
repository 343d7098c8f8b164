/*
 * Holds one group of added machines shown together: a title, the months they work as numbers, and
 * the MachPhotoItmeBean items, each set by the caller through a setter.
 */
package com.norvovel.android.tuba40.allActivity.farmerDirectory.bean;

import java.util.List;

/** 添加页面已添加农机的一组(标题、月份、农机) */
public class MachinePhotoDetailsBean {
    private String title;
    private List<Integer> months;
    private List<MachPhotoItmeBean> imageList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMonths(List<Integer> months) {
        this.months = months;
    }

    public List<MachPhotoItmeBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<MachPhotoItmeBean> imageList) {
        this.imageList = imageList;
    }
}
