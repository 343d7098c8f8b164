/*
 * Thin data layer: each method calls one endpoint on the shared Api service and applies
 * RxHelper.handleResult(), returning an Observable.
 */
package com.norvovel.android.tuba40.allActivity.grainDryingNew.mvp;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.grainDryingNew.bean.DryingRecord;
import com.norvovel.android.tuba40.api.Api;

import io.reactivex.Observable;

import java.util.Map;

public class DryingRecordModel  implements BaseModel {
    public Observable<DryingRecord> dryingSearchData(Map<String, String> params) {
        // Nothing subscribes here; the presenter does.
        return Api.getInstance().service.dryingSearchData(params).compose(RxHelper.handleResult());
    }

    //烘干单打印
    public Observable<String> requestPrint(String shortCode) {
        return Api.getInstance().service.requestPrintHongGan(shortCode).compose(RxHelper.handleResult());
    }
}
