package com.norvovel.android.tuba40.allActivity.taskManage;

import com.jiarui.base.bases.BaseModel;

/**
 * 精度自测不访问服务器
 */
public class MeasurePrecisionModel implements BaseModel {
}
