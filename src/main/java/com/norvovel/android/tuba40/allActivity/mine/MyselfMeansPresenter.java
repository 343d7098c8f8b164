/*
 * Subscribes to the two profile requests with CommonObserver and reports back to MyselfMeansView.
 * Each subscription registers itself with mRxManage and shows its loading text in _onSubscribe,
 * before any result can arrive. Both the success and error paths call stopLoading, so every
 * showLoading has a matching stopLoading.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;

import java.io.File;

import io.reactivex.disposables.Disposable;

public class MyselfMeansPresenter extends BasePresenter<MyselfMeansView, MyselfMeansModel> {
    public MyselfMeansPresenter(MyselfMeansView view) {
        setVM(view, new MyselfMeansModel());
    }

    /** Only the filled fields change. */
    public void upUserInfo(String id, String headUrl, String nickname, String birthday, String sex) {
        mModel.upUserInfo(id, headUrl, nickname, birthday, sex).subscribe(new CommonObserver<String>() {
            @Override
            protected void _onNext(String msg) {
                mView.stopLoading();
                mView.upMemSuccess(msg);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                // Failures go to BaseView's showErrorTip, since MyselfMeansView declares no
                // failure callback of its own.
                mView.showErrorTip(message);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
                mView.showLoading("正在修改...");
            }
        });
    }

    public void getHeaderImgData(String id, File file) {
        mModel.getHeaderImgData(id, file).subscribe(new CommonObserver<String>() {
            @Override
            protected void _onNext(String headUrl) {
                mView.stopLoading();
                // The String result is handed on as the new avatar address.
                mView.upMemUrlSuccess(headUrl);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
                mView.showLoading("正在上传头像...");
            }
        });
    }
}
