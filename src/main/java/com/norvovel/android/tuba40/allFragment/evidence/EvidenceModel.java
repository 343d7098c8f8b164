/*
 * Supplies the evidence screens' data to EvidencePresenter. Two server calls go through Api and
 * are unwrapped with RxHelper.handleResult. The third reads the member's work histories from the
 * local database and splits them in memory by exceedMaxValue. The presenter subscribes to each
 * stream and tracks its subscription.
 */
package com.norvovel.android.tuba40.allFragment.evidence;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.mine.bean.SceneForensicsNewBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotsBean;
import com.norvovel.android.tuba40.api.Api;
import com.norvovel.android.tuba40.appContext.MyApp;
import com.norvovel.android.tuba40.db.AppDatabase;
import com.norvovel.android.tuba40.db.entity.WorkHistory;
import com.norvovel.android.tuba40.db.utils.DbThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.RequestBody;

public class EvidenceModel implements BaseModel {

    public Observable<PlotsBean> listMeasureLand(RequestBody body) {
        // handleResult turns BaseResponse<PlotsBean> into PlotsBean, so subscribers receive the
        // bean itself.
        return Api.getInstance().service.listMeasureLand(body).compose(RxHelper.handleResult());
    }

    public Observable<SceneForensicsNewBean.RowsBean> eviDetail(Map<String, String> map) {
        return Api.getInstance().service.eviDetail(map).compose(RxHelper.handleResult());
    }

    /** The member's local work histories, over-limit ones (exceedMaxValue 1) or the others. */
    public Single<List<WorkHistory>> queryLocalWorkHistory(String mid, boolean exceedMaxValue) {
        // The DAO returns all of the member's histories; the split into two lists happens in the
        // map below.
        return db().workHistoryDao().queryLocalWorkHistory(mid)
                .map(list -> {
                    List<WorkHistory> result = new ArrayList<>();
                    for (WorkHistory h : list) {
                        // Only exactly 1 counts as over the limit: with exceedMaxValue=false, a
                        // history whose field is 0 or 2 is kept.
                        if ((h.exceedMaxValue == 1) == exceedMaxValue) {
                            result.add(h);
                        }
                    }
                    return result;
                })
                .compose(DbThreadUtils.singleToMain());
    }

    private static AppDatabase db() {
        // Looked up on each call with the application context, so no screen's context is held
        // here.
        return AppDatabase.getInstance(MyApp.getAppContext());
    }
}
