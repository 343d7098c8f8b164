/*
 * Serves the record screens from two sources: server requests through the shared Api service, and
 * a local work history read from or deleted in AppDatabase. toBlockBean turns a local history,
 * with its GPS points and media, into the same ActualBlockDiagramAutoBean the server returns, so
 * AutoShowerPresenter feeds both to queryListSucc. Database work is wrapped in
 * Single.fromCallable, so it runs at subscription and its exceptions reach the subscriber as
 * errors.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ActualBlockDiagramAutoBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.AutoTrackParamsBean;
import com.norvovel.android.tuba40.api.Api;
import com.norvovel.android.tuba40.appContext.MyApp;
import com.norvovel.android.tuba40.db.AppDatabase;
import com.norvovel.android.tuba40.db.entity.WorkGpsHistory;
import com.norvovel.android.tuba40.db.entity.WorkHistory;
import com.norvovel.android.tuba40.db.entity.WorkMediaHistory;
import com.norvovel.android.tuba40.db.utils.DbThreadUtils;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * 作业记录: the server's record of a plot, or a work history kept in the local database.
 */
public class AutoShowerModel implements BaseModel {

    /**
     * Passes 0, which the two-argument form treats as no start-time filter.
     */
    public Observable<ActualBlockDiagramAutoBean> queryList(String bidId) {
        return queryList(bidId, 0);
    }

    /** workStart above 0: only a record worked from then on. */
    public Observable<ActualBlockDiagramAutoBean> queryList(String bidId, long workStart) {
        return Api.getInstance().service.queryList(bidId, workStart).compose(RxHelper.handleResult());
    }

    public Observable<AutoTrackParamsBean> trackParams() {
        return Api.getInstance().service.trackParams().compose(RxHelper.handleResult());
    }

    public Observable<String> getUploadToken() {
        return Api.getInstance().service.getUploadToken().compose(RxHelper.handleResult());
    }

    public Observable<String> uploadLocalWorkHistory(ActualBlockDiagramAutoBean bean) {
        return Api.getInstance().service.uploadLocalWorkHistory(bean).compose(RxHelper.handleResult());
    }

    public Single<ActualBlockDiagramAutoBean> queryLocalWorkHistoryBlockBean(long id) {
        // fromCallable delays the database read until subscription, and an exception thrown inside
        // becomes the Single's error.
        return Single.fromCallable(() -> {
            ActualBlockDiagramAutoBean bean = toBlockBean(id);
            // A missing history is made an error here because a Single cannot emit null; the
            // message reaches showErrorTip through the presenter.
            if (bean == null) {
                throw new IllegalStateException("本地作业记录不存在");
            }
            return bean;
        }).compose(DbThreadUtils.singleToMain());
    }

    /** Deletes the work history with its points and media. */
    public Single<Integer> clearLocalWorkHistory(long id) {
        return Single.fromCallable(() -> {
            AppDatabase db = AppDatabase.getInstance(MyApp.getAppContext());
            // Points and media are removed before the history row. Only the history delete's
            // Integer result is returned, and the other two results are dropped.
            db.workGpsHistoryDao().deleteGpsHistoryByWorkHistoryId(id);
            db.workMediaHistoryDao().deleteByHistoryId(id);
            return db.workHistoryDao().deleteWorkHistoryById(id);
        }).compose(DbThreadUtils.singleToMain());
    }

    /** A local work history as the server's record shape (gps "lat|lng", local file paths), or null. */
    public static ActualBlockDiagramAutoBean toBlockBean(long id) {
        // Reads the history row first and builds the bean only when it exists.
        AppDatabase db = AppDatabase.getInstance(MyApp.getAppContext());
        WorkHistory history = db.workHistoryDao().queryWorkHistoryByHistoryId(id);
        // With no history row the method returns null and makes no point or media query.
        if (history == null) {
            return null;
        }
        ActualBlockDiagramAutoBean bean = new ActualBlockDiagramAutoBean();
        bean.localWorkHistoryId = history.getId();
        bean.mid = history.userId;
        bean.workId = history.workId;
        // workType becomes text to fit the bean's String field, e.g. 3 gives "3".
        bean.workType = String.valueOf(history.workType);
        bean.plotPlants = history.plantType;
        bean.workStart = history.workStartTime;
        bean.workEnd = history.workEndTime;
        bean.workArea = history.area;
        bean.machineCode = history.machineCode;
        // A machineId of 0 is set as null, so a missing machine appears as absent rather than as
        // machine 0.
        bean.machId = history.machineId == 0 ? null : history.machineId;
        bean.areaId = history.areaId;
        bean.gpsurl = history.gpsUrl;
        // calcType is always "0" for a local history.
        bean.calcType = "0";
        // gps, photos and videos are always new lists, left empty when the history has no such
        // rows.
        bean.gps = new ArrayList<>();
        for (WorkGpsHistory p : db.workGpsHistoryDao().queryByHistoryId(id)) {
            // Each point becomes "lat|lng", e.g. 22.8 and 108.3 give "22.8|108.3".
            bean.gps.add(p.lat_gps + "|" + p.lon_gps);
        }
        bean.photos = new ArrayList<>();
        bean.videos = new ArrayList<>();
        for (WorkMediaHistory m : db.workMediaHistoryDao().queryByHistoryId(id)) {
            // Only PIC counts as a photo; every other media type goes to videos.
            if (m.getMediaType() == WorkMediaHistory.MediaType.PIC) {
                ActualBlockDiagramAutoBean.Photo photo = new ActualBlockDiagramAutoBean.Photo();
                // Ids are the local row ids as text, and fileurl holds the local file path rather
                // than a server link.
                photo.photoId = String.valueOf(m.getId());
                photo.lat = m.lat;
                photo.lng = m.lng;
                photo.alt = m.alt;
                photo.speed = m.speed;
                photo.angle = m.angle;
                photo.fileurl = m.path;
                photo.timestamp = m.timestamp;
                bean.photos.add(photo);
            } else {
                ActualBlockDiagramAutoBean.Video video = new ActualBlockDiagramAutoBean.Video();
                video.videoId = String.valueOf(m.getId());
                video.lat = m.lat;
                video.lng = m.lng;
                video.alt = m.alt;
                video.speed = m.speed;
                // A video carries its duration as videoLength and has no angle; a photo carries
                // angle instead.
                video.videoLength = m.duration;
                video.fileurl = m.path;
                video.timestamp = m.timestamp;
                bean.videos.add(video);
            }
        }
        return bean;
    }
}
