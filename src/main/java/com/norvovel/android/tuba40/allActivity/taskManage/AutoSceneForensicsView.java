/*
 * AutoSceneForensicsPresenter calls queryListSucc with an ActualBlockDiagramAutoBean and also
 * calls noMoreData. The two queryListSucc overloads differ only in bean type, so Java picks one by
 * the argument's static type when compiling.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.machineForecast.bean.AutoForensicsBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ActualBlockDiagramAutoBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.SceneForensicsBean;

/**
 * 自动取证地块: the bid's single auto-recorded block.
 */
public interface AutoSceneForensicsView extends BaseView {
    void queryListSucc(ActualBlockDiagramAutoBean bean);

    void queryListFail();

    void queryListSucc(AutoForensicsBean bean);

    void queryAddressAllLandInfoSuc(SceneForensicsBean bean);

    /** 没有地块 */
    void noMoreData();
}
