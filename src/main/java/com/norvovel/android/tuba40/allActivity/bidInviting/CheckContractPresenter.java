/*
 * Drives the contract screen. Each method subscribes to one model call and shows a loading message
 * when the subscription starts. On either outcome it stops loading, then hands the bean to its
 * view callback or the message to showErrorTip. Each Disposable is added to mRxManage, the base
 * presenter's holder of subscriptions.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ContractDetailsBean;

import io.reactivex.disposables.Disposable;

public class CheckContractPresenter extends BasePresenter<CheckContractView, CheckContractModel> {
    public CheckContractPresenter(CheckContractView view) {
        setVM(view, new CheckContractModel());
    }

    public void getContractDetails(String bidId) {
        // Calling both methods at once makes two showLoading and two stopLoading calls on the same
        // view; how those calls pair up is left to the view.
        mModel.getContractDetails(bidId).subscribe(new CommonObserver<ContractDetailsBean>() {
            @Override
            protected void _onNext(ContractDetailsBean bean) {
                mView.stopLoading();
                mView.getContractDetailsSuc(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                // The disposable is registered in the onSubscribe step, before any answer can
                // arrive.
                mRxManage.add(d);
                mView.showLoading("正在加载,请稍后...");
            }
        });
    }

    public void memberDetails(String memberId) {
        mModel.memberDetails(memberId).subscribe(new CommonObserver<LoginBean>() {
            @Override
            protected void _onNext(LoginBean bean) {
                mView.stopLoading();
                mView.memberDetailsSuc(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
                mView.showLoading("正在加载,请稍后...");
            }
        });
    }
}
