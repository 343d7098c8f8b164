/*
 * Holds the single detail object that the server reply nests the contract under.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

/** A contract as the server answers it. */
public class ContractDetailsBean {
    private ContractDetailsDetailBean detail;

    public ContractDetailsDetailBean getDetail() {
        return detail;
    }
}
