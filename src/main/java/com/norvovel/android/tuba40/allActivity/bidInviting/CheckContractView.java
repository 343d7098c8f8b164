/*
 * Declares the callbacks the contract presenter calls on success, each receiving the bean the
 * model unwrapped; loading and error display come from BaseView.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ContractDetailsBean;

public interface CheckContractView extends BaseView {
    void getContractDetailsSuc(ContractDetailsBean bean);

    void memberDetailsSuc(LoginBean bean);
}
