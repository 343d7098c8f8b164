/*
 * Provides two calls of the shared Api service for levels: fetching the open-or-renew offers and
 * sending a purchase. Both are composed with RxHelper.handleResult before being returned.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.model;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachineDetailsUpdateBean;
import com.norvovel.android.tuba40.api.Api;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class MachineDetailsUpdateModel implements BaseModel {

    public Observable<List<MachineDetailsUpdateBean>> getUpgradeRenewals() {
        return Api.getInstance().service.getUpgradeRenewals().compose(RxHelper.handleResult());
    }

    /**
     * The map goes to the service as given, with whatever keys the caller chose.
     */
    public Observable<String> purchase(Map<String, String> map) {
        return Api.getInstance().service.purchase(map).compose(RxHelper.handleResult());
    }
}
