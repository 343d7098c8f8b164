package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;

public interface RegisterView extends BaseView {
    void getVerifitUserExitSuccess(String message);

    void getVerifitUserExitFail(String msg);

    void getVerifitSuccess(String registerBean);

    void getRegisterSuccess(LoginBean registerBean);

    void getRegisterFail(String msg);

    void getLoginSuccess(LoginBean loginBean);

    void getLoginFail(String msg);

    void getCorrectionVerificationCodeSuccess(String lastSignTime);

    void getUpdatePwdSuccess(String recoverBean);

    void getuploadLocationSuccess(String codeUrl);
}
