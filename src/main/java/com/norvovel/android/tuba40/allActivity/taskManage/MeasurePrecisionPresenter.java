/*
 * Presenter that pairs a MeasurePrecisionView with a new MeasurePrecisionModel through
 * BasePresenter.setVM.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import com.jiarui.base.bases.BasePresenter;

public class MeasurePrecisionPresenter extends BasePresenter<MeasurePrecisionView, MeasurePrecisionModel> {

    public MeasurePrecisionPresenter(MeasurePrecisionView baseView) {
        setVM(baseView, new MeasurePrecisionModel());
    }

}
