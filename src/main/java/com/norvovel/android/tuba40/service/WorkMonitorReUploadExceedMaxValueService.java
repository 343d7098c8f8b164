/*
 * Re-sends one stored work record, named by the id extra, on a background thread. reUpload builds
 * the record, replaces each local GPS, photo and video path with the URL the upload endpoint
 * returns, and sends the record. Only after the server accepts it are the record's GPS, media and
 * history rows deleted. The result reaches the app's own receivers as one of the two actions, and
 * the service then stops for that start.
 */
package com.norvovel.android.tuba40.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jiarui.base.network.BaseResponse;
import com.norvovel.android.tuba40.allActivity.taskManage.AutoShowerModel;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ActualBlockDiagramAutoBean;
import com.norvovel.android.tuba40.api.Api;
import com.norvovel.android.tuba40.db.AppDatabase;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 重新上传作业数超限的作业: the local work history (String extra "id") goes up with its media; the
 * result is broadcast as exceed_max_value_reupload_success or _fail.
 */
public class WorkMonitorReUploadExceedMaxValueService extends Service {
    public static final String ACTION_SUCCESS = "com.norvovel.android.tuba40.exceed_max_value_reupload_success";
    public static final String ACTION_FAIL = "com.norvovel.android.tuba40.exceed_max_value_reupload_fail";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String id = intent == null ? null : intent.getStringExtra("id");
        // The token, file and record calls block until they answer, so the work runs on its own
        // thread instead of the main thread that calls onStartCommand.
        new Thread(() -> {
            boolean ok = id != null && reUpload(Long.parseLong(id));
            // setPackage keeps the broadcast inside this app; a missing id counts as failure.
            sendBroadcast(new Intent(ok ? ACTION_SUCCESS : ACTION_FAIL).setPackage(getPackageName()));
            // stopSelf with the start id ends the service only if no later start has arrived, so a
            // re-upload started meanwhile keeps it running.
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    /** True when the server took the record; the local copy is then removed. */
    private boolean reUpload(long id) {
        try {
            ActualBlockDiagramAutoBean bean = AutoShowerModel.toBlockBean(id);
            if (bean == null) {
                return false;
            }
            // One token is fetched per record and reused for every file in it.
            String token = Api.getInstance().service.getUploadToken().blockingFirst().getData();
            // A path already starting with http is kept, so files sent on an earlier attempt are
            // not sent again; a missing or refused local file leaves an empty string, and the
            // record is still sent.
            bean.gpsurl = upload(bean.gpsurl, token, 1);
            for (ActualBlockDiagramAutoBean.Photo p : bean.photos) {
                p.fileurl = upload(p.fileurl, token, 1);
            }
            for (ActualBlockDiagramAutoBean.Video v : bean.videos) {
                v.fileurl = upload(v.fileurl, token, 2);
            }
            bean.workStatus = 1;
            BaseResponse<String> response = Api.getInstance().service.uploadWorkHistory(bean).blockingFirst();
            if (!BaseResponse.SUCCESS.equals(response.getCode())) {
                return false;
            }
            // Rows are removed only after the server accepts the record, so a failure anywhere
            // above leaves it stored for another attempt.
            AppDatabase db = AppDatabase.getInstance(this);
            db.workGpsHistoryDao().deleteGpsHistoryByWorkHistoryId(id);
            db.workMediaHistoryDao().deleteByHistoryId(id);
            db.workHistoryDao().deleteWorkHistoryById(id);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The file's URL on the server, "" when it is missing or refused. */
    private static String upload(String path, String token, int type) {
        if (path == null || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse(type == 2 ? "video/mp4" : "image/*"), file));
        BaseResponse<String> r = Api.getInstance().service.uploadFile(RequestBody.create(MediaType.parse("text/plain"), token),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(type)), part).blockingFirst();
        return BaseResponse.SUCCESS.equals(r.getCode()) ? r.getData() : "";
    }
}
