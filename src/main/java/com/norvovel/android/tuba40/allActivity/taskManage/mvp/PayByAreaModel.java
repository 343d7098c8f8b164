/*
 * Collects the server calls of the pay-by-area flow. They fetch the area price, the yearly upgrade
 * tiers and wallet info, and place single, batch and HongGan orders and a purchase. Others start a
 * payment and check its result. Each method passes straight through to Api's service composed with
 * RxHelper.handleResult(), so the presenter subscribes and gets either data or an error message.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.mvp;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.RequestPayBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachineDetailsUpdateBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.WalletBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.UnitPrice;
import com.norvovel.android.tuba40.api.Api;
import com.norvovel.android.tuba40.pay.BatchPayRequestBean;
import com.norvovel.android.tuba40.pay.HongGanBatchPayRequestBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class PayByAreaModel implements BaseModel {
    public Observable<UnitPrice> areaUnitPrice() {
        return Api.getInstance().service.areaUnitPrice().compose(RxHelper.handleResult());
    }

    public Observable<List<MachineDetailsUpdateBean>> getUpgradeRenewals() {
        return Api.getInstance().service.getUpgradeRenewals().compose(RxHelper.handleResult());
    }

    public Observable<WalletBean> requestWalletInfo(String mid) {
        return Api.getInstance().service.requestWalletInfo(mid).compose(RxHelper.handleResult());
    }

    /**
     * The three order calls take a map, a BatchPayRequestBean or a HongGanBatchPayRequestBean, and
     * all answer a string that the presenter treats as an order id.
     */
    public Observable<String> payByArea(Map<String, String> params) {
        return Api.getInstance().service.payByArea(params).compose(RxHelper.handleResult());
    }

    public Observable<String> payByAreas(BatchPayRequestBean request) {
        return Api.getInstance().service.payByAreas(request).compose(RxHelper.handleResult());
    }

    public Observable<String> payByHongGan(HongGanBatchPayRequestBean request) {
        return Api.getInstance().service.payByHongGan(request).compose(RxHelper.handleResult());
    }

    public Observable<String> purchase(Map<String, String> params) {
        return Api.getInstance().service.purchase(params).compose(RxHelper.handleResult());
    }

    /**
     * mid, orderId, payMode and amount go to the server as given; amount stays a string here.
     */
    public Observable<RequestPayBean> requestPay(String mid, String orderId, String payMode, String amount) {
        return Api.getInstance().service.requestPay(mid, orderId, payMode, amount).compose(RxHelper.handleResult());
    }

    /**
     * payNo names the payment to check, and the answer is a status string.
     */
    public Observable<String> queryPayResult(String payNo) {
        return Api.getInstance().service.queryPayResult(payNo).compose(RxHelper.handleResult());
    }
}
