/*
 * Declares the publishing screens' success and failure callbacks; ReleaseServicePresenter reaches
 * only getFeeSuc and the two emergency-demand ones. The first entry of the success list carries
 * the new id and its order code.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.ReleaseResultBean;

import java.util.List;

/** The publishing screens' view; each screen fills the callbacks of its own calls. */
public interface ReleaseServiceView extends BaseView {
    void getFeeSuc(String payFeeStr);

    void addReleaseFourEmergencySuc(List<ReleaseResultBean> data);

    void addReleaseFourEmergencyFail(String errorMsg);

    void addServiceBidInvitingSuc(List<ReleaseResultBean> resultBeen);

    void updateServiceBidInvitingSuc();
}
