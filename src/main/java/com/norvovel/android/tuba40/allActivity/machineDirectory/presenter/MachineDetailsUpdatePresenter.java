/*
 * Fetches the upgrade and renewal options and submits a purchase through
 * MachineDetailsUpdateModel, handing each result to MachineDetailsUpdateView. Both calls subscribe
 * a ViewObserver that gets mRxManage, the view and a loading text. On success each calls
 * stopLoading before the view callback.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.presenter;

import com.jiarui.base.bases.BasePresenter;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachineDetailsUpdateBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.model.MachineDetailsUpdateModel;
import com.norvovel.android.tuba40.allActivity.machineDirectory.view.MachineDetailsUpdateView;
import com.norvovel.android.tuba40.api.ViewObserver;

import java.util.List;
import java.util.Map;

public class MachineDetailsUpdatePresenter extends BasePresenter<MachineDetailsUpdateView, MachineDetailsUpdateModel> {

    public MachineDetailsUpdatePresenter(MachineDetailsUpdateView view) {
        setVM(view, new MachineDetailsUpdateModel());
    }

    public void getUpgradeRenewals() {
        mModel.getUpgradeRenewals().subscribe(new ViewObserver<List<MachineDetailsUpdateBean>>(mRxManage, mView, "加载中...") {
            @Override
            protected void _onNext(List<MachineDetailsUpdateBean> list) {
                mView.stopLoading();
                mView.getUpgradeRenewalsSuc(list);
            }
        });
    }

    public void purchase(Map<String, String> map) {
        // The map is passed to the model as given, and the single String the request yields
        // reaches the view as the order id.
        mModel.purchase(map).subscribe(new ViewObserver<String>(mRxManage, mView, "提交中...") {
            @Override
            protected void _onNext(String orderId) {
                mView.stopLoading();
                mView.purchaseSuc(orderId);
            }
        });
    }
}
