/*
 * Callbacks DryingRecordPresent drives; requestPrintDataSuccess does nothing by default, so
 * implementers may skip it.
 */
package com.norvovel.android.tuba40.allActivity.grainDryingNew.mvp;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.grainDryingNew.bean.DryingRecord;

public interface DryingRecordView extends BaseView {
    void dryingSearchDataSuc(DryingRecord result);

    default void requestPrintDataSuccess(String url){

    }
}
