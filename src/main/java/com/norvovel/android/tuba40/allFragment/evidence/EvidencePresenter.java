/*
 * Connects the record-list view to EvidenceModel. Each method subscribes to one model stream,
 * keeps the subscription in mRxManage, and reports the result or the error text back to mView. The
 * constructor must call setVM first, because every method reads mModel and mView.
 */
package com.norvovel.android.tuba40.allFragment.evidence;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.mine.bean.SceneForensicsNewBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotsBean;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.RequestBody;

public class EvidencePresenter extends BasePresenter<EvidenceView, EvidenceModel> {

    public EvidencePresenter(EvidenceView view) {
        setVM(view, new EvidenceModel());
    }

    public void listMeasureLand(RequestBody body) {
        mModel.listMeasureLand(body).subscribe(new CommonObserver<PlotsBean>() {
            @Override
            protected void _onSubscribe(Disposable d) {
                // Kept in mRxManage with the presenter's other subscriptions, so all of them can
                // be disposed together.
                mRxManage.add(d);
            }

            @Override
            protected void _onNext(PlotsBean plotsBean) {
                // Loading is stopped on both success and error for this call.
                mView.stopLoading();
                mView.listMeasureLand(plotsBean);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }
        });
    }

    public void eviDetail(Map<String, String> map) {
        mModel.eviDetail(map).subscribe(new CommonObserver<SceneForensicsNewBean.RowsBean>() {
            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
            }

            @Override
            protected void _onNext(SceneForensicsNewBean.RowsBean rowsBean) {
                // Neither path here calls stopLoading, unlike listMeasureLand.
                mView.eviDetailSuc(rowsBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    /** 离线作业 (不含作业数超限的) */
    public void queryLocalWorkHistory(String mid) {
        // false selects histories whose exceedMaxValue is not 1. The Disposable that subscribe
        // returns goes into mRxManage. e.getMessage() may be null, so showErrorTip can receive
        // null.
        mRxManage.add(mModel.queryLocalWorkHistory(mid, false).subscribe(
                list -> mView.onQueryLocalWorkHistorySuccess(list),
                e -> mView.showErrorTip(e.getMessage())));
    }

    /** 作业数超限的离线作业 */
    public void queryLocalWorkHistoryExceedMaxValue(String mid) {
        // true selects only exceedMaxValue 1, and the result goes to its own view callback, so the
        // two lists never mix.
        mRxManage.add(mModel.queryLocalWorkHistory(mid, true).subscribe(
                list -> mView.queryLocalWorkHistoryExceedMaxValue(list),
                e -> mView.showErrorTip(e.getMessage())));
    }
}
