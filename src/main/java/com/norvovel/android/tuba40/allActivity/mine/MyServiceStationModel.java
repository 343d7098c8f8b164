/*
 * Wraps four service calls for the service-site screens. Each call passes through
 * RxHelper.handleResult and returns its observable for MyServiceStationPresenter to subscribe to,
 * and the model keeps no state of its own.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.QuerySiteMemsBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.ShareForSiteBean;
import com.norvovel.android.tuba40.api.Api;

import java.util.Map;

import io.reactivex.Observable;

public class MyServiceStationModel implements BaseModel {

    public Observable<QuerySiteMemsBean> querySiteMems(Map<String, String> map) {
        return Api.getInstance().service.querySiteMems(map).compose(RxHelper.handleResult());
    }

    public Observable<ShareForSiteBean> shareForSite(String siteId) {
        return Api.getInstance().service.shareForSite(siteId).compose(RxHelper.handleResult());
    }

    /** The site, or an empty text when the member runs none. */
    public Observable<Object> detailByMid(String mid) {
        // cast(Object.class) widens the element type so a site bean and a plain text answer fit
        // one stream; the cast cannot fail, and the presenter tells the two apart.
        return Api.getInstance().service.detailByMid(mid).compose(RxHelper.handleResult()).cast(Object.class);
    }

    public Observable<LoginBean> memberDetails(String mid) {
        return Api.getInstance().service.memberDetails(mid).compose(RxHelper.handleResult());
    }
}
