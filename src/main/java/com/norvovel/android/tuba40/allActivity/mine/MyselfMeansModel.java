/*
 * Builds the requests for editing the member's profile: a plain field update, and an avatar upload
 * sent as a multipart form. Both pass through RxHelper.handleResult and yield a String.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.api.Api;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyselfMeansModel implements BaseModel {

    public Observable<String> upUserInfo(String id, String headUrl, String nickname, String birthday, String sex) {
        return Api.getInstance().service.upUserInfo(id, headUrl, nickname, birthday, sex).compose(RxHelper.handleResult());
    }

    public Observable<String> getHeaderImgData(String id, File file) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return Api.getInstance().service.getHeaderImgData(RequestBody.create(MediaType.parse("text/plain"), id), part)
                .compose(RxHelper.handleResult());
    }
}
