/*
 * Callback contract a presenter uses to hand a view the results of the version check, location
 * upload, machine-category refresh, and the 4G work-status, unfinished-history and parameter
 * queries and updates.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.AutoTrackParamsBean;
import com.norvovel.android.tuba40.bean.UpDataData;
import com.norvovel.android.tuba40.db.entity.WorkHistory;
import com.norvovel.android.tuba40.db.entity.WorkWidthParam;

import java.util.List;

public interface WelcomeView extends BaseView {
    void getVersionUpdateSuccess(UpDataData data);
    // 定位上传成功
    void getuploadLocationSuccess(String result);

    void afterUpdateMachineCategoryList(); // 更新机种列表成功
    void qery4GWorkStatusSuccess(Boolean isWorking); // 查询4G作业状态成功
    void queryLastUnloadedWorkHistorySuccess(List<WorkHistory> workHistoryList); // 查询上次4G未上传作业成功
    void trackParamsSuc(AutoTrackParamsBean autoTrackParamsBean);// 获取4G本地轨迹参数成功
    void trackWorkWidthParamListSuccess(List<WorkWidthParam> workWidthParamList); // 获取到4G作业宽度参数成功
    void updateParamSuccess(); // 更新4G作业参数-成功
    void updateWorkWidthParamListSuccess();
    /**
     * Takes no argument, so the implementer learns only that a parameter update failed, not why.
     */
    void onUpdateParamsFail();
}
