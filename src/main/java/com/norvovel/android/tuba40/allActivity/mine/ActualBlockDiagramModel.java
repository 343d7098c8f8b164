/*
 * Wraps two remote calls, fetching track parameters from a map and uploading a multipart form, for
 * ActualBlockDiagramPresenter. Each method takes the service from Api.getInstance() and composes
 * it with RxHelper.handleResult(), so callers get Observables of the result types and nothing runs
 * until they subscribe.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.mine.bean.TrackParamsBean;
import com.norvovel.android.tuba40.api.Api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;

public class ActualBlockDiagramModel implements BaseModel {

    public Observable<TrackParamsBean> trackParams(Map<String, String> params) {
        // The map is passed to the service call as given.
        return Api.getInstance().service.trackParams(params).compose(RxHelper.handleResult());
    }

    /**
     * The body is usually built by ActualBlockDiagramPresenter.getMultipartBody.
     */
    public Observable<String> addForensic(MultipartBody body) {
        return Api.getInstance().service.addForensic(body).compose(RxHelper.handleResult());
    }
}
