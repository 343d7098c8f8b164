/*
 * Callbacks the pay-by-area presenter fires, each once per successful request and after the
 * loading indicator has been stopped.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.mvp;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.RequestPayBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachineDetailsUpdateBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.WalletBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.UnitPrice;

public interface PayByAreaView extends BaseView {
    void requestPaySuc(RequestPayBean requestPayBean);

    void getWalletSuccess(WalletBean walletBean);

    /**
     * Carries no data: a wallet payment counts as done as soon as requestPay succeeds.
     */
    void walletPaySuc();

    void queryPayResultSuc(String result);

    void areaUnitPriceSuc(UnitPrice unitPrice);

    void getUpgradeRenewalsSuc(MachineDetailsUpdateBean updateBean);

    void payByAreaSuc(String orderId);

    void purchaseSuc(String payCode);
}
