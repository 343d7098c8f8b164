/*
 * Wraps the two area lookups of the shared Api service. It passes every argument through unchanged
 * and composes each reply with RxHelper.handleResult before the presenter subscribes.
 */
package com.norvovel.android.tuba40.allActivity.farmerDirectory;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.AreaBean;
import com.norvovel.android.tuba40.api.Api;

import io.reactivex.Observable;

public class SelectProvinceNewModel implements BaseModel {

    public Observable<AreaBean> getlocalAreas(String province, String city, String district, String town, String level) {
        return Api.getInstance().service.getlocalAreas(province, city, district, town, level).compose(RxHelper.handleResult());
    }

    /**
     * aid names the parent area, and level goes to the service as given.
     */
    public Observable<AreaBean> getChildAreas(String aid, String level) {
        return Api.getInstance().service.getChildAreas(aid, level).compose(RxHelper.handleResult());
    }
}
