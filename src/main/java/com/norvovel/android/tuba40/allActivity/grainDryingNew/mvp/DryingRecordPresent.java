/*
 * Presenter that gets an Observable from DryingRecordModel for each request and subscribes with a
 * CommonObserver. Every subscription runs in the same order: on subscribe it adds the Disposable
 * to mRxManage and shows a loading message. On success or error it calls stopLoading first, then
 * passes the result or message to DryingRecordView. The constructor binds view and model through
 * setVM, which must happen before any request touches mView or mModel.
 */
package com.norvovel.android.tuba40.allActivity.grainDryingNew.mvp;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.jiarui.base.utils.StringUtils;
import com.norvovel.android.tuba40.allActivity.grainDryingNew.bean.DryingRecord;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class DryingRecordPresent extends BasePresenter<DryingRecordView, DryingRecordModel> {
    public DryingRecordPresent(DryingRecordView baseView) {
        setVM(baseView, new DryingRecordModel());
    }

    public void dryingSearchData(Map<String, String> params) {
        // Copies params so the caller's map is left unchanged, then sets honggan to "1",
        // overwriting any value the caller passed.
        Map<String,String> map = new HashMap<>(params);
        map.put("honggan", "1");
        mModel.dryingSearchData(map)
                .subscribe(new CommonObserver<DryingRecord>() {
                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }

                    @Override
                    protected void _onNext(DryingRecord result) {
                        mView.stopLoading();
                        mView.dryingSearchDataSuc(result);
                    }

                    @Override
                    protected void _onSubscribe(Disposable d) {
                        mRxManage.add(d);
                        mView.showLoading("正在加载,请稍后...");
                    }
                });
    }

    public void requestPrint(String shortCode) {
        mModel.requestPrint(shortCode)
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }

                    // Error with a code: code "4000" with an empty message shows the fixed text
                    // 暂无有效数据可下载 instead of a blank tip; any other code and message pair shows the
                    // message as given.
                    @Override
                    protected boolean _onError(String code,String message) {
                        mView.stopLoading();
                        if("4000".equals(code)&&StringUtils.isEmpty(message)){
                            mView.showErrorTip("暂无有效数据可下载");
                        }else{
                            mView.showErrorTip(message);
                        }
                        return true;
                    }

                    @Override
                    protected void _onNext(String result) {
                        mView.stopLoading();
                        mView.requestPrintDataSuccess(result);
                    }

                    @Override
                    protected void _onSubscribe(Disposable d) {
                        mRxManage.add(d);
                        mView.showLoading("正在加载,请稍后...");
                    }
                });
    }
}
