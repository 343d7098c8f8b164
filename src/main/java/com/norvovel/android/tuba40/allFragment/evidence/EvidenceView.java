/*
 * Callbacks that a presenter uses to hand results to the record-list screen. EvidencePresenter
 * calls listMeasureLand, eviDetailSuc and the two local-history methods, plus stopLoading and
 * showErrorTip inherited from BaseView.
 */
package com.norvovel.android.tuba40.allFragment.evidence;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.mine.bean.SceneForensicsNewBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotsBean;
import com.norvovel.android.tuba40.allActivity.workrecord.bean.PrintFileBean;
import com.norvovel.android.tuba40.allFragment.machineDirectory.bean.MachineBannerBean;
import com.norvovel.android.tuba40.db.entity.WorkHistory;

import java.util.List;

/**
 * 作业记录列表: the server's records and the ones kept on the phone.
 */
public interface EvidenceView extends BaseView {
    void listMeasureLand(PlotsBean record);

    void printFileSuc(PrintFileBean printFileBean);

    void queryOrderEvidencesSuc(SceneForensicsNewBean sceneForensicsNewBean);

    void eviDetailSuc(SceneForensicsNewBean.RowsBean rowsBean);

    void getMachineDirectoryBannerSuc(List<MachineBannerBean> list);

    /**
     * Receives the histories whose exceedMaxValue is anything but 1.
     */
    void onQueryLocalWorkHistorySuccess(List<WorkHistory> list);

    /**
     * Receives only the histories whose exceedMaxValue is 1.
     */
    void queryLocalWorkHistoryExceedMaxValue(List<WorkHistory> list);
}
