/*
 * Holds a fixed contact name and mobile number.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.bean;

/** 机手绑定的作业联系人 */
public class WorkInfo {
    private final String contact;
    private final String mobile;

    public WorkInfo(String contact, String mobile) {
        this.contact = contact;
        this.mobile = mobile;
    }

    /** 联系人和手机号都有才算已绑定 */
    public boolean haveInfo() {
        // Each value must be non-null and non-empty: ("a", "") and ("a", null) both give false,
        // while ("a", "1") gives true.
        return contact != null && !contact.isEmpty() && mobile != null && !mobile.isEmpty();
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }
}
