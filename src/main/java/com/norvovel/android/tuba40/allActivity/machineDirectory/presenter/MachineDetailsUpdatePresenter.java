package com.norvovel.android.tuba40.allActivity.machineDirectory.presenter;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachineDetailsUpdateBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.model.MachineDetailsUpdateModel;
import com.norvovel.android.tuba40.allActivity.machineDirectory.view.MachineDetailsUpdateView;

import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class MachineDetailsUpdatePresenter extends BasePresenter<MachineDetailsUpdateView, MachineDetailsUpdateModel> {

    public MachineDetailsUpdatePresenter(MachineDetailsUpdateView view) {
        setVM(view, new MachineDetailsUpdateModel());
    }

    public void getUpgradeRenewals() {
        mModel.getUpgradeRenewals().subscribe(new Observer<List<MachineDetailsUpdateBean>>("加载中...") {
            @Override
            protected void _onNext(List<MachineDetailsUpdateBean> list) {
                mView.stopLoading();
                mView.getUpgradeRenewalsSuc(list);
            }
        });
    }

    public void purchase(Map<String, String> map) {
        mModel.purchase(map).subscribe(new Observer<String>("提交中...") {
            @Override
            protected void _onNext(String orderId) {
                mView.stopLoading();
                mView.purchaseSuc(orderId);
            }
        });
    }

    /** Shows the loading dialog while the call runs; a failure stops it and shows the message. */
    private abstract class Observer<T> extends CommonObserver<T> {
        private final String loading;

        Observer(String loading) {
            this.loading = loading;
        }

        @Override
        protected void _onSubscribe(Disposable d) {
            mRxManage.add(d);
            mView.showLoading(loading);
        }

        @Override
        protected void _onError(String message) {
            mView.stopLoading();
            mView.showErrorTip(message);
        }
    }
}
