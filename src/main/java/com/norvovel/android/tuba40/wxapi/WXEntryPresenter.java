/*
 * Drives the WeiXin binding screen. Each public method subscribes to the matching WXEntryModel
 * Observable and forwards either the payload or the error message to one success or failure method
 * of WXEntryView. Every subscription's Disposable is kept in mRxManage from BasePresenter, next to
 * the presenter's other requests. Only the login binding shows and hides a loading indicator; the
 * member check and the code request report without one.
 */
package com.norvovel.android.tuba40.wxapi;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;

import io.reactivex.disposables.Disposable;

public class WXEntryPresenter extends BasePresenter<WXEntryView, WXEntryModel> {
    public WXEntryPresenter(WXEntryView view) {
        // Each presenter gets its own WXEntryModel; the methods below reach the pair through mView
        // and mModel.
        setVM(view, new WXEntryModel());
    }

    /** The server answers whether the number is a member: "会员不存在" for a new one. */
    public void getVerifyUserExitData(String mobile) {
        mModel.getVerifyUserExitData(mobile).subscribe(new CommonObserver<String>() {
            @Override
            protected void _onNext(String result) {
                mView.getVerifyUserExitSuccess(result);
            }

            @Override
            protected void _onError(String message) {
                mView.getVerifyUserExitFail(message);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                // The Disposable is held by this presenter's mRxManage, so the request is tracked
                // with the others rather than left running on its own.
                mRxManage.add(d);
            }
        });
    }

    public void getVerifyCodeData(String mobile, String type) {
        mModel.getVerifyCodeData(mobile, type).subscribe(new CommonObserver<String>() {
            @Override
            protected void _onNext(String result) {
                mView.getVerifyCodeSuccess(result);
            }

            @Override
            protected void _onError(String message) {
                mView.getVerifyCodeFail(message);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
            }
        });
    }

    public void getWeiXinLoginData(String accessToken, String openId, String mobile, String password, String code) {
        mModel.getWeiXinLoginData(accessToken, openId, mobile, password, code).subscribe(new CommonObserver<LoginBean>() {
            @Override
            protected void _onNext(LoginBean bean) {
                // stopLoading comes before the callback on both paths, so the indicator opened in
                // _onSubscribe is closed whether binding succeeds or fails.
                mView.stopLoading();
                mView.getWeiXinLoginSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.getWeiXinLoginFail(message);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
                // The loading text shows as soon as the request is subscribed, before any answer
                // arrives.
                mView.showLoading("正在绑定...");
            }
        });
    }
}
