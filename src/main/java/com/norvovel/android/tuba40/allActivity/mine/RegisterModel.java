/*
 * Wraps two service calls used around sign-in: login by mobile and password, and uploading the
 * member's location. Both pass through RxHelper.handleResult.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.api.Api;

import io.reactivex.Observable;

public class RegisterModel implements BaseModel {

    public Observable<LoginBean> getLoginData(String mobile, String password) {
        return Api.getInstance().service.getLoginData(mobile, password).compose(RxHelper.handleResult());
    }

    /**
     * The nine values go to the service in this exact order, with the coordinates as strings.
     */
    public Observable<String> getUploadLocationData(String mid, String province, String city, String area, String town,
                                                    String village, String addr, String lng, String lat) {
        return Api.getInstance().service.getUploadLocationData(mid, province, city, area, town, village, addr, lng, lat)
                .compose(RxHelper.handleResult());
    }
}
