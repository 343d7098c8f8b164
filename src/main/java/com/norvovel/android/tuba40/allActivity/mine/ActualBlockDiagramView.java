/*
 * Callbacks that ActualBlockDiagramPresenter calls, after stopping loading, when its two requests
 * succeed.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.mine.bean.TrackParamsBean;

public interface ActualBlockDiagramView extends BaseView {
    void trackParamsSuc(TrackParamsBean bean);

    void addForensicSuc();
}
