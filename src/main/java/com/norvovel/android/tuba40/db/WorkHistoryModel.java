/*
 * Reads cached work parameters from the Room database through Singles that query on the io
 * scheduler and deliver on the main thread. Each query falls back to an empty object instead of
 * emitting null.
 */
package com.norvovel.android.tuba40.db;

import com.google.gson.Gson;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.AutoTrackParamsBean;
import com.norvovel.android.tuba40.appContext.MyApp;
import com.norvovel.android.tuba40.db.constant.Constants;
import com.norvovel.android.tuba40.db.entity.Param;
import com.norvovel.android.tuba40.db.entity.WorkWidthParam;
import com.norvovel.android.tuba40.db.utils.DbThreadUtils;

import io.reactivex.Single;

/**
 * 本地缓存的作业参数
 */
public class WorkHistoryModel {

    /**
     * Resolved on every call; getInstance returns the same shared database each time.
     */
    private AppDatabase db() {
        return AppDatabase.getInstance(MyApp.getAppContext());
    }

    /** 缓存的轨迹参数，没有缓存时各项为0 */
    public Single<AutoTrackParamsBean> queryLocalTrackParam() {
        // fromCallable defers the query until subscription, so the database is not touched until a
        // subscriber arrives.
        return Single.fromCallable(() -> {
            Param param = db().paramDao().queryParam(Constants.KEY_PARAM_TYPE_AUTO_TRACK);
            // The stored value is the bean's JSON. A missing row and a null parse both end in a
            // default bean.
            AutoTrackParamsBean bean = param == null ? null : new Gson().fromJson(param.value, AutoTrackParamsBean.class);
            return bean == null ? new AutoTrackParamsBean() : bean;
        }).compose(DbThreadUtils.<AutoTrackParamsBean>singleToMain());
    }

    /** 最新的幅宽参数(机种编码对应mach_type，名称对应mach_name)，没有时幅宽为0 */
    public Single<WorkWidthParam> queryLocalWidthParam(String workType, String plantType, String categoryCode, String categoryName) {
        return Single.fromCallable(() -> {
            WorkWidthParam param = db().workWidthParamDao().queryWorkWidthParam(workType, plantType, categoryName, categoryCode);
            // RxJava 2 Singles can't emit null, so an empty WorkWidthParam is returned instead,
            // and its value reads 0.
            return param == null ? new WorkWidthParam() : param;
        }).compose(DbThreadUtils.<WorkWidthParam>singleToMain());
    }
}
