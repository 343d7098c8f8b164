/*
 * Runs the join form's calls through one private helper. Every request therefore shows the same
 * loading message, registers its Disposable with mRxManage, and stops loading on any outcome.
 * Success then goes to one view callback and failure to showErrorTip. The public methods differ
 * only in which model call they pass and which callback gets the answer. The string answer of a
 * modification is dropped, and modifyGroupPurchaseInfoSuccess is called with nothing.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class GroupPurchasePresenter extends BasePresenter<GroupPurchaseView, GroupPurchaseModel> {
    public GroupPurchasePresenter(GroupPurchaseView view) {
        setVM(view, new GroupPurchaseModel());
    }

    public void getPartInGroupInfo(String groupId) {
        request(mModel.getPartInGroupInfo(groupId), bean -> mView.getPartInGroupPurchaseInfoSuccess(bean));
    }

    public void getModifyPartInGroupInfo(String projectId) {
        request(mModel.getModifyPartInGroupInfo(projectId), bean -> mView.getModifyPartInGroupPurchaseInfoSuccess(bean));
    }

    public void partInGroupPurchase(String groupId, String memberId, String name, String phone, double joinQty, double deposit,
                                    String mainPriceId, String finishDate, String addrs, String payType) {
        request(mModel.partInGroupPurchase(groupId, memberId, name, phone, joinQty, deposit, mainPriceId, finishDate, addrs, payType),
                list -> mView.partInGroupPurchaseInfoSuccess(list));
    }

    public void modifyGroupPurchase(String projectId, String memberId, String name, String phone, double joinQty, double deposit,
                                    String mainPriceId, String finishDate, String addrs, String payType) {
        request(mModel.modifyGroupPurchase(projectId, memberId, name, phone, joinQty, deposit, mainPriceId, finishDate, addrs, payType),
                result -> mView.modifyGroupPurchaseInfoSuccess());
    }

    /** Shows the loading while the call runs; its answer goes to the view, a failure to showErrorTip. */
    private <T> void request(Observable<T> call, Consumer<T> onSuccess) {
        call.subscribe(new CommonObserver<T>() {
            @Override
            protected void _onNext(T t) {
                mView.stopLoading();
                // Consumer.accept declares a checked Exception, so anything the view callback
                // throws is rethrown unchecked; stopLoading has already run by then.
                try {
                    onSuccess.accept(t);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                // The disposable is registered before showLoading, so the call is tracked from its
                // first moment.
                mRxManage.add(d);
                mView.showLoading("正在加载,请稍后...");
            }
        });
    }
}
