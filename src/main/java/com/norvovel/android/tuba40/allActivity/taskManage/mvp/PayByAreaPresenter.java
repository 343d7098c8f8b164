/*
 * Runs the pay-by-area screen's requests. Every public method hands one PayByAreaModel call to the
 * private request helper, with a lambda that picks the PayByAreaView callback. The helper handles
 * every call the same way: it shows a loading indicator, registers the disposable with mRxManage,
 * stops the loading on either outcome and shows errors as a tip.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.mvp;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.jiarui.base.utils.StringUtils;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.RequestPayBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachineDetailsUpdateBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.WalletBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.UnitPrice;
import com.norvovel.android.tuba40.pay.BatchPayRequestBean;
import com.norvovel.android.tuba40.pay.HongGanBatchPayRequestBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class PayByAreaPresenter extends BasePresenter<PayByAreaView, PayByAreaModel> {
    public PayByAreaPresenter(PayByAreaView view) {
        setVM(view, new PayByAreaModel());
    }

    /** Subscribes with the loading shown, and hands the result on; errors go to showErrorTip. */
    private <T> void request(Observable<T> observable, Callback<T> onResult) {
        observable.subscribe(new CommonObserver<T>() {
            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
                mView.showLoading("请稍后...");
            }

            @Override
            protected void _onNext(T result) {
                mView.stopLoading();
                // Loading stops before the callback runs, so a callback that starts another
                // request shows its own loading afterwards without it being hidden.
                onResult.on(result);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }
        });
    }

    /**
     * A local one-method interface, so the lambdas below can be passed as the success step. The
     * error path in request never calls it.
     */
    private interface Callback<T> {
        void on(T result);
    }

    public void areaUnitPrice() {
        request(mModel.areaUnitPrice(), (UnitPrice price) -> mView.areaUnitPriceSuc(price));
    }

    //包年套餐：取第一档
    public void getUpgradeRenewals() {
        request(mModel.getUpgradeRenewals(), (List<MachineDetailsUpdateBean> list) -> {
            // When isListNotEmpty is false, nothing is passed to the view beyond the stopped
            // loading.
            if (StringUtils.isListNotEmpty(list)) {
                mView.getUpgradeRenewalsSuc(list.get(0));
            }
        });
    }

    public void requestWalletInfo(String mid) {
        request(mModel.requestWalletInfo(mid), (WalletBean wallet) -> mView.getWalletSuccess(wallet));
    }

    public void payByArea(Map<String, String> params) {
        // payByArea, payByAreas and payByHongGan all end in payByAreaSuc, so the view cannot tell
        // which one produced the order id.
        request(mModel.payByArea(params), (String orderId) -> mView.payByAreaSuc(orderId));
    }

    public void payByAreas(BatchPayRequestBean request) {
        request(mModel.payByAreas(request), (String orderId) -> mView.payByAreaSuc(orderId));
    }

    public void payByHongGan(HongGanBatchPayRequestBean request) {
        request(mModel.payByHongGan(request), (String orderId) -> mView.payByAreaSuc(orderId));
    }

    public void purchase(Map<String, String> params) {
        request(mModel.purchase(params), (String payCode) -> mView.purchaseSuc(payCode));
    }

    //钱包支付直接完成，微信和支付宝拿到支付参数
    public void requestPay(String mid, String orderId, String payMode, String amount) {
        request(mModel.requestPay(mid, orderId, payMode, amount), (RequestPayBean bean) -> {
            // The branch depends on the payMode argument, not on the reply. With "WALLET" the
            // returned bean is dropped and walletPaySuc is called, and any other mode passes the
            // bean on. Comparing "WALLET".equals(payMode) lets a null payMode take the else
            // branch.
            if ("WALLET".equals(payMode)) {
                mView.walletPaySuc();
            } else {
                mView.requestPaySuc(bean);
            }
        });
    }

    public void queryPayResult(String payNo) {
        request(mModel.queryPayResult(payNo), (String status) -> mView.queryPayResultSuc(status));
    }
}
