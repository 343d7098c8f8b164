/*
 * Drives login and the location upload for RegisterView through CommonObserver subscriptions
 * registered with mRxManage. Login shows a loading text once subscribed, stops it on either
 * outcome and reports through getLoginSuccess or getLoginFail. The location upload shows no
 * loading text; success goes to getuploadLocationSuccess and failure goes to showErrorTip.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;

import io.reactivex.disposables.Disposable;

public class RegisterPresenter extends BasePresenter<RegisterView, RegisterModel> {
    public RegisterPresenter(RegisterView view) {
        setVM(view, new RegisterModel());
    }

    public void getLoginData(String mobile, String password) {
        mModel.getLoginData(mobile, password).subscribe(new CommonObserver<LoginBean>() {
            @Override
            protected void _onNext(LoginBean bean) {
                mView.stopLoading();
                mView.getLoginSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.getLoginFail(message);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
                mView.showLoading("正在登录...");
            }
        });
    }

    public void getUploadLocationData(String mid, String province, String city, String area, String town, String village,
                                      String addr, String lng, String lat) {
        // No loading text is shown here, so neither path calls stopLoading.
        mModel.getUploadLocationData(mid, province, city, area, town, village, addr, lng, lat)
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void _onNext(String result) {
                        mView.getuploadLocationSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                    @Override
                    protected void _onSubscribe(Disposable d) {
                        mRxManage.add(d);
                    }
                });
    }
}
