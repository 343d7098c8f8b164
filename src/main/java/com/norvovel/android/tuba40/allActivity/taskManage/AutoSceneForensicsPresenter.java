/*
 * Loads the bid's auto-recorded block for AutoSceneForensicsView through AutoShowerModel.queryList
 * with a start time, and shows a loading tip while the request runs. On success the block goes to
 * queryListSucc. Code "4004" becomes noMoreData, and any other failure becomes an error tip.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ActualBlockDiagramAutoBean;

import io.reactivex.disposables.Disposable;

public class AutoSceneForensicsPresenter extends BasePresenter<AutoSceneForensicsView, AutoShowerModel> {

    public AutoSceneForensicsPresenter(AutoSceneForensicsView view) {
        setVM(view, new AutoShowerModel());
    }

    /** The bid's block, worked from workStart on (0: any time); none found gives noMoreData. */
    public void queryList(String bidId, long workStart) {
        mModel.queryList(bidId, workStart).subscribe(new CommonObserver<ActualBlockDiagramAutoBean>() {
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

            // Returns true only for "4004", after it stops loading and calls noMoreData. Any other
            // code returns false and is not handled in this method.
            @Override
            protected boolean _onError(String code, String message) {
                if ("4004".equals(code)) {
                    mView.stopLoading();
                    mView.noMoreData();
                    return true;
                }
                return false;
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }
        });
    }
}
