/*
 * Builds the three network calls of the message screen: the notice list, the demand list and
 * delete. Each comes from Api.getInstance().service composed with RxHelper.handleResult(). Both
 * lists return the same MessageDetaileBean type, which lets MessageContentPresenter handle them in
 * one method.
 */
package com.norvovel.android.tuba40.allActivity.message;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.message.bean.MessageDetaileBean;
import com.norvovel.android.tuba40.api.Api;

import io.reactivex.Observable;

public class MessageContentModel implements BaseModel {
    //通知消息
    public Observable<MessageDetaileBean> getlistNotice(String memberId, String pageSize, String page) {
        // pageSize and page are Strings and go to the service unchanged.
        return Api.getInstance().service.getlistNotice(memberId, pageSize, page).compose(RxHelper.handleResult());
    }

    //需求消息
    public Observable<MessageDetaileBean> getlistDemand(String memberId, String pageSize, String page) {
        return Api.getInstance().service.getlistDemand(memberId, pageSize, page).compose(RxHelper.handleResult());
    }

    //删除消息
    public Observable<String> deleteMessage(String memberId, String messageId) {
        return Api.getInstance().service.deleteMessage(memberId, messageId).compose(RxHelper.handleResult());
    }
}
