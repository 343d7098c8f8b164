package com.norvovel.android.tuba40.allActivity.mine.bean;

/** Answered to the other group-purchase screens; the join form does not read it. */
public class HasGroupPurchaseBean {
}
