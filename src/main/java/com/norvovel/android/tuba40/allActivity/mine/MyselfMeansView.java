/*
 * Receives profile results: a loaded member, the uploaded avatar address, or the update's message.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;

public interface MyselfMeansView extends BaseView {
    void getUserInfoSuccess(LoginBean bean);

    void upMemUrlSuccess(String headUrl);

    void upMemSuccess(String msg);
}
