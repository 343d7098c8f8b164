package com.norvovel.android.tuba40.allActivity.bidInviting.bean;

/** Answered to the other group-purchase screens; the join form does not read it. */
public class WaitOperationBean {
}
