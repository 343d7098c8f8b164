/*
 * Wraps the fee lookup and the emergency-demand upload as observables from the shared Api service,
 * each composed with RxHelper.handleResult. The upload takes its text fields as a map of parts
 * plus one optional file part, which the presenter builds.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.ReleaseResultBean;
import com.norvovel.android.tuba40.api.Api;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

public class ReleaseServiceModel implements BaseModel {
    //手续费
    public Observable<String> getFee(String key) {
        return Api.getInstance().service.getFee(key).compose(RxHelper.handleResult());
    }

    //发布突发性需求
    public Observable<List<ReleaseResultBean>> addEmergDemandGate(Map<String, RequestBody> params, MultipartBody.Part media) {
        // media is null when there is no voice note; the presenter passes it that way.
        return Api.getInstance().service.addEmergDemandGate(params, media).compose(RxHelper.handleResult());
    }
}
