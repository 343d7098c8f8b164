/*
 * Callbacks WorkMonitorPresenter uses: a prepared WorkRecordParam or its failed token request, a
 * status update's outcome echoing the status sent, and a requested photo or video's file url.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.work.WorkRecordParam;

public interface WorkMonitorView extends BaseView {
    /** 初始化工作参数成功 */
    void onInitWorkParamSuccess(WorkRecordParam workRecordParam);

    /** 请求上传Token失败 */
    void onRequestUploadTokenFail(WorkRecordParam workRecordParam);
    // 更新作业状态成功
    void onUpdateOidStatusSuccess(int status);
    // 更新作业状态失败
    void onUpdateOidStatusFail(int status,String result);

    /** 请求拍照或录像成功 */
    void onRequesttakePhotoOrVideoSuccess(String result);
}
