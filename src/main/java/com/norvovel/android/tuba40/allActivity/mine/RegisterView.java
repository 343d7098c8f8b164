/*
 * Declares callbacks for the account screens' steps: user checks, codes, registration, login,
 * password change and location upload. RegisterPresenter calls only the login pair and
 * getuploadLocationSuccess.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;

public interface RegisterView extends BaseView {
    void getVerifyUserExitSuccess(String message);

    void getVerifyUserExitFail(String msg);

    void getVerifyCodeSuccess(String result);

    void getRegisterSuccess(LoginBean registerBean);

    void getRegisterFail(String msg);

    void getLoginSuccess(LoginBean loginBean);

    void getLoginFail(String msg);

    void getCorrectionVerificationCodeSuccess(String result);

    void getUpdatePwdSuccess(String result);

    void getuploadLocationSuccess(String result);
}
