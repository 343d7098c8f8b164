/*
 * Wraps each server request of the machine detail screen in one method that
 * MachineDirectoryDetailsPresenter subscribes to. Every method takes the service from
 * Api.getInstance(), calls the endpoint of the same name with its arguments unchanged, and
 * composes the result with RxHelper.handleResult(). Each Observable is typed by the payload the
 * presenter uses: a bean for lookups, or a String for plain actions. The class holds no fields, so
 * its calls share no state here and may be made in any order.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.model;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsNewBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.WorkBindTarget;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.WorkInfo;
import com.norvovel.android.tuba40.api.Api;

import java.util.Map;

import io.reactivex.Observable;

public class MachineDirectoryDetailsModel implements BaseModel {

    /**
     * The map holds the request's parameters as the caller built them; nothing is added or checked
     * here.
     */
    public Observable<MachinerDetailsForOwnerBean> machinerForOwnerDetail(Map<String, String> map) {
        return Api.getInstance().service.machinerForOwnerDetail(map).compose(RxHelper.handleResult());
    }

    public Observable<WorkBindTarget> queryBindWorkInfo(String mid, String sid) {
        return Api.getInstance().service.queryBindWorkInfo(mid, sid).compose(RxHelper.handleResult());
    }

    public Observable<MachinerDetailsNewBean> machinerDetails(String mid, String id) {
        return Api.getInstance().service.machinerDetails(mid, id).compose(RxHelper.handleResult());
    }

    /**
     * isShow goes to the service as a boolean, not as a String like the other arguments.
     */
    public Observable<String> updateShowPhone(String id, String mid, boolean isShow) {
        return Api.getInstance().service.updateShowPhone(id, mid, isShow).compose(RxHelper.handleResult());
    }

    public Observable<String> deleteMachie(String mid, String ids) {
        return Api.getInstance().service.deleteMachie(mid, ids).compose(RxHelper.handleResult());
    }

    public Observable<String> addCollect(Map<String, String> map) {
        return Api.getInstance().service.addCollect(map).compose(RxHelper.handleResult());
    }

    public Observable<String> cancelCollect(Map<String, String> map) {
        return Api.getInstance().service.cancelCollect(map).compose(RxHelper.handleResult());
    }

    public Observable<String> updateAutoRep(Map<String, String> map) {
        return Api.getInstance().service.updateAutoRep(map).compose(RxHelper.handleResult());
    }

    public Observable<String> configFreeStatus(Map<String, String> map) {
        return Api.getInstance().service.configFreeStatus(map).compose(RxHelper.handleResult());
    }

    /**
     * Unlike queryBindWorkInfo, this lookup takes a single id and no mid.
     */
    public Observable<WorkInfo> lookWorkInfo(String id) {
        return Api.getInstance().service.lookWorkInfo(id).compose(RxHelper.handleResult());
    }

    public Observable<String> bindWorkInfo(Map<String, String> map) {
        return Api.getInstance().service.bindWorkInfo(map).compose(RxHelper.handleResult());
    }
}
