/*
 * Wraps three server calls for the work-info form: the owner's machine details, the work target
 * bound to a machine, and creating a measured plot. Each returns an Observable passed through
 * RxHelper.handleResult(), so the presenter subscribes and gets either the bean or an error
 * message.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.WorkBindTarget;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotBean;
import com.norvovel.android.tuba40.api.Api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;

public class SceneForensicsWriteInfoModel implements BaseModel {

    public Observable<MachinerDetailsForOwnerBean> machinerForOwnerDetail(Map<String, String> map) {
        return Api.getInstance().service.machinerForOwnerDetail(map).compose(RxHelper.handleResult());
    }

    /**
     * mid and sid are passed on unchanged, in that order.
     */
    public Observable<WorkBindTarget> queryBindWorkInfo(String mid, String sid) {
        return Api.getInstance().service.queryBindWorkInfo(mid, sid).compose(RxHelper.handleResult());
    }

    public Observable<PlotBean> createMeasureLand(RequestBody body) {
        return Api.getInstance().service.createMeasureLand(body).compose(RxHelper.handleResult());
    }
}
