/*
 * Declares the callbacks the village-level evidence screen gets: the farmer record list or its
 * error, and two data-free success signals.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.mine.bean.FarmerEviListBean;

public interface GetEvidenceRecordVillageLevelView extends BaseView {
    void farmerEviListSuc(FarmerEviListBean bean);

    void farmerEviListError(String error);

    void verifyAcreSuc();

    void verifySignSuc();
}
