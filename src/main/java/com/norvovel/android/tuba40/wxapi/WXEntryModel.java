/*
 * Wraps three calls of the shared Api service (member check, verification code and WeiXin login
 * binding) and passes each through RxHelper.handleResult, so callers get the unwrapped payload as
 * an Observable. Each method only builds the Observable; WXEntryPresenter is what subscribes to
 * it.
 */
package com.norvovel.android.tuba40.wxapi;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.api.Api;

import io.reactivex.Observable;

public class WXEntryModel implements BaseModel {

    public Observable<String> getVerifyUserExitData(String mobile) {
        return Api.getInstance().service.getVerifyUserExitData(mobile).compose(RxHelper.handleResult());
    }

    public Observable<String> getVerifyCodeData(String mobile, String type) {
        return Api.getInstance().service.getVerifyCodeData(mobile, type).compose(RxHelper.handleResult());
    }

    /**
     * The five arguments go to the service in the same order, and the answer is parsed into a
     * LoginBean.
     */
    public Observable<LoginBean> getWeiXinLoginData(String accessToken, String openId, String mobile, String password, String code) {
        return Api.getInstance().service.getWeiXinLoginData(accessToken, openId, mobile, password, code).compose(RxHelper.handleResult());
    }
}
