package com.norvovel.android.tuba40.allActivity.mine.bean;

/** A service provider's certification; these screens only name the type. */
public class ServicerDetailBean {
}
