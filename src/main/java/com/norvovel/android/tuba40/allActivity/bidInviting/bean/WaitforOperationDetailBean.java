package com.norvovel.android.tuba40.allActivity.bidInviting.bean;

import java.io.Serializable;

/** A joining waiting for the member's next step, handed to the join form; the form does not read it. */
public class WaitforOperationDetailBean implements Serializable {
}
