/*
 * Three independent requests on the shared Api service, each returning a String Observable. No
 * state is kept, so callers may issue them in any order.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.api.Api;

import io.reactivex.Observable;

/**
 * 作业监控的网络请求: 上传凭证、作业状态(oid)、4G终端拍照/录像
 */
public class AutoForensicsAddressModel implements BaseModel {

    public Observable<String> getUploadToken() {
        return Api.getInstance().service.getUploadToken().compose(RxHelper.handleResult());
    }

    /**
     * oidStatus is sent as an int exactly as the caller passes it.
     */
    public Observable<String> updateStatus(String oid, int oidStatus) {
        return Api.getInstance().service.updateStatus(oid, oidStatus).compose(RxHelper.handleResult());
    }

    /** type "0" 拍照, "1" 录像 */
    public Observable<String> takePhotoOrVideo(String oid, String gps, String type) {
        // gps goes as a single String in whatever format the caller built.
        return Api.getInstance().service.takePhotoOrVideo(oid, gps, type).compose(RxHelper.handleResult());
    }
}
