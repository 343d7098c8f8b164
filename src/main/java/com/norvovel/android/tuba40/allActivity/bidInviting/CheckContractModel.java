/*
 * Wraps the contract screen's two calls as observables from the shared Api service. Each is
 * composed with RxHelper.handleResult, so the presenter receives the unwrapped bean or an error.
 * Nothing is subscribed here; a call runs only once the presenter subscribes.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ContractDetailsBean;
import com.norvovel.android.tuba40.api.Api;

import io.reactivex.Observable;

public class CheckContractModel implements BaseModel {
    //合约详情
    public Observable<ContractDetailsBean> getContractDetails(String bidId) {
        return Api.getInstance().service.getContractDetails(bidId).compose(RxHelper.handleResult());
    }

    //会员详情
    public Observable<LoginBean> memberDetails(String memberId) {
        return Api.getInstance().service.memberDetails(memberId).compose(RxHelper.handleResult());
    }
}
