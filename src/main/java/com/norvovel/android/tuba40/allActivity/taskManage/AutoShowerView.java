/*
 * Lists AutoShowerPresenter's callbacks. queryListSucc serves both the server record and the local
 * one, because toBlockBean gives local data the server's shape. onClearLocalWorkHistoryFinish
 * fires on success and on failure alike.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ActualBlockDiagramAutoBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.AutoTrackParamsBean;

/**
 * 作业记录详情: a server record or a local one, and the upload of a local one.
 */
public interface AutoShowerView extends BaseView {
    void queryListSucc(ActualBlockDiagramAutoBean bean);

    void trackParamsSuc(AutoTrackParamsBean bean);

    void getUploadTokenSuc(String uploadToken);

    void onUploadLocalWorkHistorySuccess();

    void onUploadLocalWorkHistoryFail(String msg);

    void onClearLocalWorkHistoryFinish();
}
