/*
 * Carries one url string for a print file; nothing in the class sets it.
 */
package com.norvovel.android.tuba40.allActivity.workrecord.bean;

/**
 * 打印文件
 */
public class PrintFileBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
