/*
 * Declares the callbacks an authentication screen gets for dealer and servicer certification,
 * detail loading and the cut-service list.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.mine.bean.DealerDetailBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.ServicerDetailBean;
import com.norvovel.android.tuba40.allFragment.mine.bean.CutServiceBean;

import java.util.List;

public interface AuthenticationView extends BaseView {
    void CertificationFacilitatorSuccess();

    /**
     * AuthenticationPresenter.send calls this for both new and updated dealer applications.
     */
    void CertificationDealerSuccess();

    void servicerDetailSuccess(ServicerDetailBean bean);

    void servicerDetailFail(String msg);

    void dealerDetailSuccess(DealerDetailBean bean);

    void dealerDetailFail(String msg);

    void getAllCutServiceSuccess(List<CutServiceBean> list);
}
