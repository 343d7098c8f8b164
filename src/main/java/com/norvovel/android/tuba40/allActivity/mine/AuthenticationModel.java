/*
 * Sends a dealer certification, new or updated, as the given field parts plus two optional image
 * parts named idFace and license. Both methods take the service from Api.getInstance(), build the
 * image parts with part and compose the call with RxHelper.handleResult(), returning an Observable
 * that starts only on subscription.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.api.Api;

import java.io.File;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AuthenticationModel implements BaseModel {

    public Observable<String> distributorCertification(Map<String, RequestBody> fields, File idFile, File licenseFile) {
        // The ID image goes under idFace and the license under license; either may be null when
        // part finds no file.
        return Api.getInstance().service.distributorCertification(fields, part("idFace", idFile), part("license", licenseFile))
                .compose(RxHelper.handleResult());
    }

    public Observable<String> distributorCertificationUpdate(Map<String, RequestBody> fields, File idFile, File licenseFile) {
        return Api.getInstance().service.distributorCertificationUpdate(fields, part("idFace", idFile), part("license", licenseFile))
                .compose(RxHelper.handleResult());
    }

    /** No part for no file. */
    private static MultipartBody.Part part(String name, File file) {
        return file == null ? null : MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }
}
