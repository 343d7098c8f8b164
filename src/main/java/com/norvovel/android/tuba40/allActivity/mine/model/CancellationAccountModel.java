/*
 * Sends the cancel request for an id to the shared Api service and hands its String result to
 * CancellationAccountPresenter as an Observable.
 */
package com.norvovel.android.tuba40.allActivity.mine.model;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.api.Api;

import io.reactivex.Observable;

public class CancellationAccountModel implements BaseModel {

    public Observable<String> cancelAccount(String id) {
        return Api.getInstance().service.cancelAccount(id).compose(RxHelper.handleResult());
    }
}
