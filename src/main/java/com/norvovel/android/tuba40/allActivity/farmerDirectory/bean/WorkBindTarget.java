package com.norvovel.android.tuba40.allActivity.farmerDirectory.bean;

/** 机手绑定的作业对象 */
public class WorkBindTarget {
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
