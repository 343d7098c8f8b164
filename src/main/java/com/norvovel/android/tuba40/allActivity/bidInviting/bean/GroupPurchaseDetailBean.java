package com.norvovel.android.tuba40.allActivity.bidInviting.bean;

/** 团购详情 */
public class GroupPurchaseDetailBean {
}
