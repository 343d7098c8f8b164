package com.norvovel.android.tuba40.allFragment.mine.bean;

/** A cutting service; these screens only name the type. */
public class CutServiceBean {
}
