/*
 * Lists the callbacks a WeiXin binding screen must implement, in success and failure pairs.
 * Successes carry the payload, and failures carry the error message as a String. Loading display
 * comes from BaseView.
 */
package com.norvovel.android.tuba40.wxapi;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;

public interface WXEntryView extends BaseView {
    void getWeiXinLoginSuccess(LoginBean bean);

    void getWeiXinLoginFail(String str);

    void getVerifyCodeSuccess(String str);

    void getVerifyCodeFail(String str);

    void getVerifyUserExitSuccess(String str);

    void getVerifyUserExitFail(String str);

    void getWeiXinTicketSuccess(WeiXinTicketBean bean);

    void getWeiXinTicketFail(String str);
}
