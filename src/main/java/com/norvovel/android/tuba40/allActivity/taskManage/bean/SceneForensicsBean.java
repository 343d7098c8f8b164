package com.norvovel.android.tuba40.allActivity.taskManage.bean;

/**
 * 地址下的全部地块信息
 */
public class SceneForensicsBean {
}
