/*
 * Carries one banner image URL; imgUrl has only a getter.
 */
package com.norvovel.android.tuba40.allFragment.machineDirectory.bean;

/**
 * 农机名录轮播图
 */
public class MachineBannerBean {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
