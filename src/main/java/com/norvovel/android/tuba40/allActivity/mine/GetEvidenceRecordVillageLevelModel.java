/*
 * Wraps three remote calls for village-level evidence records: fetching the farmer evidence list,
 * verifying an area from a map and uploading a signature as a multipart form. Each takes the
 * service from Api.getInstance() and composes RxHelper.handleResult(), returning an Observable
 * that starts only on subscription.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.mine.bean.FarmerEviListBean;
import com.norvovel.android.tuba40.api.Api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;

public class GetEvidenceRecordVillageLevelModel implements BaseModel {

    public Observable<FarmerEviListBean> farmerEviList(Map<String, String> map) {
        return Api.getInstance().service.farmerEviList(map).compose(RxHelper.handleResult());
    }

    /**
     * Only success matters to the caller; the string result is not passed on to the view.
     */
    public Observable<String> verifyAcre(Map<String, String> map) {
        return Api.getInstance().service.verifyAcre(map).compose(RxHelper.handleResult());
    }

    /**
     * The body is meant to come from GetEvidenceRecordVillageLevelPresenter.getMultipartBody.
     */
    public Observable<String> verifySign(MultipartBody body) {
        return Api.getInstance().service.verifySign(body).compose(RxHelper.handleResult());
    }
}
