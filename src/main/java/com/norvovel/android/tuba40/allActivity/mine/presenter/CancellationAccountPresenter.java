/*
 * Runs the account cancellation for CancellationAccountView by subscribing to the model's request,
 * showing a loading tip while it runs, and then reporting success or the error message.
 */
package com.norvovel.android.tuba40.allActivity.mine.presenter;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.mine.model.CancellationAccountModel;
import com.norvovel.android.tuba40.allActivity.mine.view.CancellationAccountView;

import io.reactivex.disposables.Disposable;

public class CancellationAccountPresenter extends BasePresenter<CancellationAccountView, CancellationAccountModel> {
    public CancellationAccountPresenter(CancellationAccountView view) {
        setVM(view, new CancellationAccountModel());
    }

    public void cancelAccount(String id) {
        // The subscription is handed to mRxManage in _onSubscribe, so the presenter's shared
        // manager holds it along with its other requests.
        mModel.cancelAccount(id).subscribe(new CommonObserver<String>() {
            @Override
            protected void _onNext(String result) {
                // Loading is stopped before either outcome, so the tip never stays over the
                // success or error the view shows next.
                mView.stopLoading();
                mView.cancelAccountSuc();
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
                mView.showLoading("正在注销...");
            }
        });
    }
}
