/*
 * Wraps five requests on the shared Api service for the live broadcast screens: base info by mid,
 * the 4G device list, a device apply, a camera preview and reported usage time. Each returns an
 * Observable composed with RxHelper.handleResult() for LiveBroadcastPresenter to subscribe to, and
 * no state is kept between calls.
 */
package com.norvovel.android.tuba40.allActivity.mine.model;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastBaseInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastDeviceInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastLivePreviewBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastLiveTimeUsingBean;
import com.norvovel.android.tuba40.api.Api;

import java.util.List;

import io.reactivex.Observable;

public class LiveBroadcastModel implements BaseModel {

    public Observable<LiveBroadcastBaseInfoBean> baseInfo(String mid) {
        return Api.getInstance().service.baseInfo(mid).compose(RxHelper.handleResult());
    }

    /**
     * All four filters are sent exactly as given; this layer neither trims nor drops empty values.
     */
    public Observable<List<LiveBroadcastDeviceInfoBean>> device4gGetList(String name, String mobile, String cameraNo, String type) {
        return Api.getInstance().service.device4gGetList(name, mobile, cameraNo, type).compose(RxHelper.handleResult());
    }

    public Observable<String> device4gApply(String mid, String mobile, String cameraNo) {
        return Api.getInstance().service.device4gApply(mid, mobile, cameraNo).compose(RxHelper.handleResult());
    }

    public Observable<LiveBroadcastLivePreviewBean> livePreview(String cameraNo) {
        return Api.getInstance().service.livePreview(cameraNo).compose(RxHelper.handleResult());
    }

    /**
     * seconds is an int, so usage goes out in whole seconds, e.g. 90 for a minute and a half.
     */
    public Observable<LiveBroadcastLiveTimeUsingBean> device4gtimeUsing(String mid, int seconds, String cameraNo) {
        return Api.getInstance().service.device4gtimeUsing(mid, seconds, cameraNo).compose(RxHelper.handleResult());
    }
}
