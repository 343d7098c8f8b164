/*
 * Holds one parameter of a machine owner, read through its getter.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.bean;

/** 机手参数: 试用期结束时间 */
public class MacherParamsBean {
    private String pvgExpire;

    public String getPvgExpire() {
        return pvgExpire;
    }
}
