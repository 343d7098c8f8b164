/*
 * Connects AutoShowerView to AutoShowerModel for both a server record and a local work history.
 * Server requests go through CommonObserver, which adds each subscription to mRxManage on
 * subscribe. The two local database calls subscribe with plain lambdas and add the returned
 * Disposable instead. Only queryList shows and stops a loading tip.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ActualBlockDiagramAutoBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.AutoTrackParamsBean;

import io.reactivex.disposables.Disposable;

public class AutoShowerPresenter extends BasePresenter<AutoShowerView, AutoShowerModel> {

    public AutoShowerPresenter(AutoShowerView view) {
        setVM(view, new AutoShowerModel());
    }

    public void queryList(String bidId) {
        mModel.queryList(bidId).subscribe(new CommonObserver<ActualBlockDiagramAutoBean>() {
            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
                mView.showLoading("加载中...");
            }

            @Override
            protected void _onNext(ActualBlockDiagramAutoBean bean) {
                mView.stopLoading();
                mView.queryListSucc(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }
        });
    }

    public void queryLocalWorkHistoryBlockBean(long id) {
        // Shares queryListSucc with the server path. A missing history arrives at showErrorTip
        // with the model's message, and no loading tip is shown.
        mRxManage.add(mModel.queryLocalWorkHistoryBlockBean(id).subscribe(
                bean -> mView.queryListSucc(bean),
                e -> mView.showErrorTip(e.getMessage())));
    }

    public void trackParams() {
        mModel.trackParams().subscribe(new CommonObserver<AutoTrackParamsBean>() {
            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
            }

            @Override
            protected void _onNext(AutoTrackParamsBean bean) {
                mView.trackParamsSuc(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    /**
     * Here and in trackParams an error only shows a tip; no loading state is stopped, because none
     * was started.
     */
    public void getUploadToken() {
        mModel.getUploadToken().subscribe(new CommonObserver<String>() {
            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
            }

            @Override
            protected void _onNext(String token) {
                mView.getUploadTokenSuc(token);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    public void uploadLocalWorkHistory(ActualBlockDiagramAutoBean bean) {
        mModel.uploadLocalWorkHistory(bean).subscribe(new CommonObserver<String>() {
            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
            }

            // The returned String is not passed on; the view learns only that the upload
            // succeeded.
            @Override
            protected void _onNext(String workId) {
                mView.onUploadLocalWorkHistorySuccess();
            }

            @Override
            protected void _onError(String message) {
                // A failure goes to its own callback rather than showErrorTip, so the view decides
                // how to react.
                mView.onUploadLocalWorkHistoryFail(message);
            }
        });
    }

    public void clearLocalWorkHistory(long id) {
        // Success and failure both end in onClearLocalWorkHistoryFinish, so the view cannot tell
        // them apart and never sees the delete result.
        mRxManage.add(mModel.clearLocalWorkHistory(id).subscribe(
                n -> mView.onClearLocalWorkHistoryFinish(),
                e -> mView.onClearLocalWorkHistoryFinish()));
    }
}
