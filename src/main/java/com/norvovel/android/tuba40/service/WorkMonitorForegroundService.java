/*
 * Tracks one work from location fixes and turns it into a stored or uploaded work record. Fixes
 * come either from the phone's GPS through onLocationChanged or from the BLE terminal's GPS cache
 * broadcast. Both paths meet in onFix, which extends mRecords while started, notifies observers
 * and decides when media is due. Callers bind, register observers, and call initWork before
 * startWork. onRequestFinishWork builds mHistory, then either stores it or uploads the media, the
 * screenshot and finally the record.
 */
package com.norvovel.android.tuba40.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jiarui.base.network.CommonObserver;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ActualBlockDiagramAutoBean;
import com.norvovel.android.tuba40.api.Api;
import com.norvovel.android.tuba40.db.AppDatabase;
import com.norvovel.android.tuba40.db.entity.WorkGpsHistory;
import com.norvovel.android.tuba40.db.entity.WorkHistory;
import com.norvovel.android.tuba40.db.entity.WorkMediaHistory;
import com.norvovel.android.tuba40.device.BleDeviceService;
import com.norvovel.android.tuba40.h_ble.BleCaptureImage;
import com.norvovel.android.tuba40.utils.FileUploader;
import com.norvovel.android.tuba40.work.WorkLocationRecord;
import com.norvovel.android.tuba40.work.WorkRecordParam;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业监控服务: records one work from the LocationManager's fixes. Its life cycle is init (waiting for
 * the first fix), started, paused and finished; while started each fix extends the track, and at set
 * moments the observers are asked to take a photo or a video. With a connected BLE terminal its points
 * make the track in GPS mode 1, and it takes the photos in photo mode 1 (the phone none) or 2 (the phone
 * as well). Finishing stores an offline work in the local database, or uploads an online one's media and
 * record to the server.
 */
public class WorkMonitorForegroundService extends Service implements LocationListener {
    /** 每拍一张照片之间的轨迹点数 */
    static final int POINTS_PER_PHOTO = 10;
    /** 第几个轨迹点录视频 */
    static final int POINT_OF_VIDEO = 5;
    private static final String CHANNEL_ID = "work_monitor";
    /**
     * Static and volatile, so isWorking can be read from any thread without a service reference.
     * It is set by initWork and cleared on finish, on a failed record upload, or on destroy.
     */
    private static volatile boolean sWorking;

    public enum WorkStatus {
        WORK_STATUS_INIT, WORK_STATUS_STARTED, WORK_STATUS_PAUSED, WORK_STATUS_FINISH
    }

    public enum WorkGpsStatus {
        WORK_GPS_STATUS_SEARCHING, WORK_GPS_STATUS_READY
    }

    public interface WorkLocationServiceObserver {
        void onLocationChange(WorkLocationRecord locationRecord);

        void onStatusChange(WorkGpsStatus gpsStatus, WorkStatus workStatus);

        void captureWorkMedia(WorkMediaHistory.MediaType mediaType, WorkLocationRecord locationRecord);

        void onAngleChanged(float fromAngle, float toAngle);

        void onUploadingMedia();

        void onUploadingWorkToServer();

        void onUploadWorkHistoryFail(String errorMsg);
    }

    /**
     * Hands bound clients this very instance, so they call its methods directly.
     */
    public class MyLocationServiceBinder extends Binder {
        public WorkMonitorForegroundService getService() {
            return WorkMonitorForegroundService.this;
        }
    }

    private final MyLocationServiceBinder mBinder = new MyLocationServiceBinder();
    /**
     * Keyed by tag, so registering again under the same tag replaces the earlier observer;
     * LinkedHashMap keeps notifications in registration order.
     */
    private final Map<String, WorkLocationServiceObserver> mObservers = new LinkedHashMap<>();
    /**
     * Holds only fixes taken while STARTED. getWorkLocationRecordList returns this live list
     * itself.
     */
    private final List<WorkLocationRecord> mRecords = new ArrayList<>();
    private final List<WorkMediaHistory> mPhotos = new ArrayList<>();
    private final List<WorkMediaHistory> mVideos = new ArrayList<>();
    /**
     * Null until initWork. onFix ignores fixes while it is null, and the finish and upload steps
     * read it unchecked.
     */
    private WorkRecordParam mParam;
    private WorkStatus mStatus = WorkStatus.WORK_STATUS_INIT;
    private WorkGpsStatus mGpsStatus = WorkGpsStatus.WORK_GPS_STATUS_SEARCHING;
    private WorkHistory mHistory;
    private long mStartTime;
    /**
     * Starts at 0, so a first fix whose bearing is exactly 0 raises no onAngleChanged.
     */
    private float mLastBearing;
    /** A photo or video was asked for and has not come yet. */
    private boolean mCapturing;
    private String mCameraNo;
    private String mWorkId;
    private long mLastTakePhotoTimestamp;
    /** How many photo and video moments have come. */
    private int mPhotoMoments, mVideoMoments;
    /** The BLE terminal's service, bound while it runs. */
    private BleDeviceService mBle;
    /**
     * True only when BleDeviceService was running at initWork and the bind succeeded; onDestroy
     * unbinds only in that case.
     */
    private boolean mBleBound;
    /** The point of the photo asked of the terminal, and the time (s) of its last point taken. */
    private WorkLocationRecord mTerminalPhotoRecord;
    /**
     * Kept in whole seconds, so terminal points within one second count once.
     */
    private long mLastTerminalSecond;
    /**
     * mBle stays null until the bind connects, and usesTerminalGps and terminalPhotoMode treat
     * null as no terminal.
     */
    private final ServiceConnection mBleConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBle = ((BleDeviceService.BleDeviceServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBle = null;
        }
    };
    private final BroadcastReceiver mTerminalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A terminal photo with no pending point is dropped, and the point is cleared after
            // use, so each request yields at most one photo.
            if (BleCaptureImage.ACTION_IMAGE_CAPTURED.equals(intent.getAction())) {
                if (mTerminalPhotoRecord != null) {
                    onMediaCaptured(WorkMediaHistory.MediaType.PIC,
                            intent.getStringExtra(BleCaptureImage.KEY_IMAGE_PATH), mTerminalPhotoRecord, 0);
                    mTerminalPhotoRecord = null;
                }
            } else if (usesTerminalGps() && mStatus != WorkStatus.WORK_STATUS_INIT) {
                BleDeviceService.DeviceGpsCache cache = new Gson().fromJson(intent.getStringExtra("key_ble_gps_cache"),
                        BleDeviceService.DeviceGpsCache.class);
                // the terminal answers its whole cache: only points newer than the last one taken extend the track
                for (BleDeviceService.DeviceGpsCache.Content.LatLng point : cache.getGPS().getIe()) {
                    Location location = point.toLocation();
                    // Example: startWork at 1000500 ms sets 999, so a point stamped 1000000 ms is
                    // taken and raises the mark to 1000. The same point in the next cache is then
                    // skipped.
                    if (location.getTime() / 1000 > mLastTerminalSecond) {
                        mLastTerminalSecond = location.getTime() / 1000;
                        onFix(location);
                    }
                }
            }
        }
    };

    /** 是否有作业在进行(已初始化且未结束) */
    public static boolean isWorking() {
        return sWorking;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not recreated after the system kills it. The start in initWork keeps the service running
        // when clients unbind.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopLocation();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mTerminalReceiver);
        if (mBleBound) {
            unbindService(mBleConnection);
        }
        sWorking = false;
        super.onDestroy();
    }

    public void registerServiceObserver(String tag, WorkLocationServiceObserver observer) {
        mObservers.put(tag, observer);
        // The new observer gets the current status at once, so a screen attached mid-work shows
        // the right state.
        observer.onStatusChange(mGpsStatus, mStatus);
    }

    public void unRegisterLocationObserver(String tag) {
        mObservers.remove(tag);
    }

    public void clearServiceObserver() {
        mObservers.clear();
    }

    public boolean isWorkRecordParamInitialized() {
        return mParam != null;
    }

    public WorkRecordParam getWorkRecordParam() {
        return mParam;
    }

    public WorkStatus getWorkStatus() {
        return mStatus;
    }

    public List<WorkLocationRecord> getWorkLocationRecordList() {
        return mRecords;
    }

    public List<WorkMediaHistory> getWorkPhotoHistoryList() {
        return mPhotos;
    }

    public List<WorkMediaHistory> getWorkVideoHistoryList() {
        return mVideos;
    }

    public WorkHistory getWorkHistoryRecord() {
        return mHistory;
    }

    public void setCameraNo(String cameraNo) {
        mCameraNo = cameraNo;
    }

    public void setWorkId(String workId) {
        mWorkId = workId;
    }

    public void setLastTakePhotoTimestamp(long timestamp) {
        mLastTakePhotoTimestamp = timestamp;
        // the terminal keeps the media itself: the request is the one taken
        mCapturing = false;
    }

    /** Starts keeping the work's fixes: the service runs in the foreground until the work ends. */
    public void initWork(WorkRecordParam param) {
        mParam = param;
        sWorking = true;
        // Starting the service as well as binding it keeps it alive past unbinding;
        // startForeground then shows notification 1.
        startService(new Intent(this, WorkMonitorForegroundService.class));
        startForeground(1, notification());
        requestLocation();
        IntentFilter filter = new IntentFilter(BleCaptureImage.ACTION_IMAGE_CAPTURED);
        // One receiver serves both the terminal's finished photo and its GPS cache broadcast, and
        // onReceive tells them apart by action.
        filter.addAction("com.norvovel.android.tuba40.guigang.action_handle_gps");
        LocalBroadcastManager.getInstance(this).registerReceiver(mTerminalReceiver, filter);
        // The && skips bindService when BleDeviceService isn't running, which leaves mBleBound
        // false and mBle null.
        mBleBound = BleDeviceService.isRunning() && bindService(new Intent(this, BleDeviceService.class), mBleConnection, BIND_AUTO_CREATE);
        notifyStatus();
    }

    /** A 4G work already running on its terminal goes on where it was. */
    public void initWorkFor4GLastWork(String workId) {
        // Goes straight to STARTED with a new start time, skipping the INIT check and the terminal
        // GPS setup that startWork does.
        mWorkId = workId;
        mStartTime = System.currentTimeMillis();
        mStatus = WorkStatus.WORK_STATUS_STARTED;
        notifyStatus();
    }

    /**
     * Acts only from INIT, so a second call, or one made while paused, does nothing.
     */
    public void startWork() {
        if (mStatus != WorkStatus.WORK_STATUS_INIT) {
            return;
        }
        mStartTime = System.currentTimeMillis();
        mStatus = WorkStatus.WORK_STATUS_STARTED;
        if (usesTerminalGps()) {
            // Set one second before the start, so a terminal point stamped in the start second
            // itself is still taken.
            mLastTerminalSecond = mStartTime / 1000 - 1;
            mBle.enableDeviceGps();
        }
        notifyStatus();
    }

    public void pauseWork() {
        if (mStatus == WorkStatus.WORK_STATUS_STARTED) {
            // While paused, fixes still reach observers, but they are not added to mRecords and
            // trigger no media.
            mStatus = WorkStatus.WORK_STATUS_PAUSED;
            notifyStatus();
        }
    }

    public void resumeWork() {
        if (mStatus == WorkStatus.WORK_STATUS_PAUSED) {
            mStatus = WorkStatus.WORK_STATUS_STARTED;
            notifyStatus();
        }
    }

    /** 手机定位: the track's points until the work starts, or all along without the terminal's GPS. */
    @Override
    public void onLocationChanged(Location location) {
        // Phone fixes are used before start so the GPS status can turn READY, and all along when
        // the terminal supplies no GPS.
        if (!usesTerminalGps() || mStatus == WorkStatus.WORK_STATUS_INIT) {
            onFix(location);
        }
    }

    private boolean usesTerminalGps() {
        // Checked on every fix, so if the terminal disconnects mid-work the next phone fix extends
        // the track again.
        return mBle != null && mBle.isBleDeviceConnected() && mBle.isUseDeviceLocation();
    }

    /** 0 without a connected terminal, else its photo mode. */
    private int terminalPhotoMode() {
        return mBle != null && mBle.isBleDeviceConnected() ? mBle.getPhotoMode() : 0;
    }

    private void onFix(Location location) {
        // Fixes before initWork or after finish are ignored entirely.
        if (mParam == null || mStatus == WorkStatus.WORK_STATUS_FINISH) {
            return;
        }
        // The first fix of any kind, even while INIT, marks GPS ready; nothing sets it back to
        // SEARCHING.
        if (mGpsStatus == WorkGpsStatus.WORK_GPS_STATUS_SEARCHING) {
            mGpsStatus = WorkGpsStatus.WORK_GPS_STATUS_READY;
            notifyStatus();
        }
        boolean working = mStatus == WorkStatus.WORK_STATUS_STARTED;
        WorkLocationRecord record = new WorkLocationRecord(location, working);
        if (working) {
            mRecords.add(record);
        }
        for (WorkLocationServiceObserver o : observers()) {
            o.onLocationChange(record);
        }
        // Bearing changes are reported whether or not the work is started.
        if (location.hasBearing() && location.getBearing() != mLastBearing) {
            for (WorkLocationServiceObserver o : observers()) {
                o.onAngleChanged(mLastBearing, location.getBearing());
            }
            mLastBearing = location.getBearing();
        }
        // mCapturing holds back new requests until onMediaCaptured or setLastTakePhotoTimestamp
        // clears it.
        if (working && !mCapturing) {
            WorkMediaHistory.MediaType type = mediaDue();
            if (type != null) {
                // A moment is counted when due, not when captured, so mediaDue moves on even if
                // the capture never arrives.
                if (type == WorkMediaHistory.MediaType.PIC) mPhotoMoments++; else mVideoMoments++;
                // Videos always go to the observers, and only photos look at the terminal's mode.
                // Mode 0 uses the phone only, 1 uses the terminal only and leaves mCapturing
                // false, and 2 uses both.
                int photoMode = type == WorkMediaHistory.MediaType.PIC ? terminalPhotoMode() : 0;
                if (photoMode > 0) {
                    // the terminal's photo comes later as ACTION_IMAGE_CAPTURED, and is kept with this point
                    mTerminalPhotoRecord = record;
                    BleDeviceService.takePhoto(this);
                }
                if (photoMode != 1) {
                    mCapturing = true;
                    for (WorkLocationServiceObserver o : observers()) {
                        o.captureWorkMedia(type, record);
                    }
                }
            }
        }
    }

    /** A photo at the first point and every POINTS_PER_PHOTO after it; the video at POINT_OF_VIDEO. */
    private WorkMediaHistory.MediaType mediaDue() {
        // Video is tested first, so when both are due the photo waits for a later fix. The tests
        // use >=, so a moment missed while capturing is caught at the next free fix. Example with
        // 3 photos and 1 video allowed: a photo at point 1, the video at 5, photos at 11 and 21.
        int n = mRecords.size();
        if (mVideoMoments < mParam.getMaxVideoCount() && n >= POINT_OF_VIDEO) {
            return WorkMediaHistory.MediaType.VIDEO;
        }
        if (mPhotoMoments < mParam.getMaxPhotoCount() && n >= 1 + mPhotoMoments * POINTS_PER_PHOTO) {
            return WorkMediaHistory.MediaType.PIC;
        }
        return null;
    }

    /**
     * Observers call this with their file and the point they were given, and the terminal receiver
     * calls it too. A null record gives 0,0 coordinates and leaves alt, speed and angle unset. The
     * timestamp is the arrival time, not the point's time.
     */
    public void onMediaCaptured(WorkMediaHistory.MediaType type, String path, WorkLocationRecord record, int durationSec) {
        mCapturing = false;
        WorkMediaHistory media = new WorkMediaHistory(type, path, record == null ? 0 : record.latitude,
                record == null ? 0 : record.longitude, System.currentTimeMillis());
        if (record != null) {
            media.alt = record.altitude;
            media.speed = record.speed;
            media.angle = record.bearing;
        }
        media.duration = durationSec;
        (type == WorkMediaHistory.MediaType.PIC ? mPhotos : mVideos).add(media);
    }

    /** Ends the work with its map screenshot: an offline work is stored, an online one uploaded. */
    public void onRequestFinishWork(String screenshotPath) {
        // Phone updates stop and terminal GPS is disabled before the history is built from
        // mRecords.
        stopLocation();
        if (usesTerminalGps()) {
            mBle.disableDeviceGps();
        }
        mHistory = new WorkHistory();
        mHistory.userId = mParam.getPerformerId();
        mHistory.workType = mParam.getWorkType();
        mHistory.plantType = mParam.getPlantType();
        mHistory.workStartTime = mStartTime;
        mHistory.workEndTime = System.currentTimeMillis();
        mHistory.area = area();
        mHistory.machineCode = mParam.getMachineCategory() == null ? null : mParam.getMachineCategory().getCategoryCode();
        mHistory.machineId = mParam.getMachineId();
        mHistory.areaId = mParam.getBidId();
        mHistory.gpsUrl = screenshotPath;
        // A local work is stored and finished at once. An online one finishes only when the
        // asynchronous upload chain ends.
        if (mParam.isLocalWork()) {
            store(0);
            finishWork();
        } else {
            uploadMedia(0);
        }
    }

    /** 作业面积(亩): track length times the machine's working width. */
    private double area() {
        // Sums the distances between consecutive points; fewer than two points give 0. Example:
        // 100 m of track at width 2 gives 200 / 666.67 = 0.29999, which becomes 30 after scaling
        // by 100 and rounding, so 0.3.
        float metres = 0;
        float[] d = new float[1];
        for (int i = 1; i < mRecords.size(); i++) {
            WorkLocationRecord a = mRecords.get(i - 1), b = mRecords.get(i);
            Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, d);
            metres += d[0];
        }
        return Math.round(metres * mParam.getWorkWidth() / 666.67 * 100) / 100.0;
    }

    /** Keeps the work history with its points and media in the local database. */
    private void store(int exceedMaxValue) {
        // The history goes in first because its generated id is written into every point and media
        // row.
        mHistory.exceedMaxValue = exceedMaxValue;
        AppDatabase db = AppDatabase.getInstance(this);
        long id = db.workHistoryDao().insertWorkHistory(mHistory);
        mHistory.setId(id);
        List<WorkGpsHistory> points = new ArrayList<>();
        for (WorkLocationRecord r : mRecords) {
            WorkGpsHistory p = new WorkGpsHistory();
            p.workHistoryId = id;
            p.lat_gps = r.latitude;
            p.lon_gps = r.longitude;
            p.altitude = r.altitude;
            p.speed = r.speed;
            p.bearing = r.bearing;
            p.timestamp = r.timestamp;
            points.add(p);
        }
        db.workGpsHistoryDao().insertWorkGpsHistoryList(points);
        List<WorkMediaHistory> media = new ArrayList<>(mPhotos);
        media.addAll(mVideos);
        for (WorkMediaHistory m : media) {
            m.workHistoryId = id;
        }
        db.workMediaHistoryDao().insert(media);
    }

    /** Uploads the photos, then the videos, one at a time; a file that fails is left out. */
    private void uploadMedia(int pos) {
        // Works through listener recursion: each completion or failure calls the next position,
        // and the combined list is rebuilt on each call. Only pos 0 sends onUploadingMedia. A
        // failed file keeps url null and is later left out of the record.
        List<WorkMediaHistory> media = new ArrayList<>(mPhotos);
        media.addAll(mVideos);
        if (pos == 0) {
            for (WorkLocationServiceObserver o : observers()) {
                o.onUploadingMedia();
            }
        }
        // With no media at all this is reached at once and goes straight to the screenshot.
        if (pos >= media.size()) {
            uploadScreenshotAndRecord();
            return;
        }
        WorkMediaHistory m = media.get(pos);
        // Passes type 1 for photos and 2 for videos; the screenshot below also uses 1.
        FileUploader.upload(m.path, mParam.getUploadToken(), m.getMediaType() == WorkMediaHistory.MediaType.PIC ? 1 : 2,
                new FileUploader.UploadListener() {
                    @Override
                    public void onComplete(String url) {
                        m.url = url;
                        uploadMedia(pos + 1);
                    }

                    @Override
                    public void onFail(String msg) {
                        uploadMedia(pos + 1);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    private void uploadScreenshotAndRecord() {
        // A failed screenshot upload still sends the record, with an empty gpsurl.
        FileUploader.upload(mHistory.gpsUrl, mParam.getUploadToken(), 1, new FileUploader.UploadListener() {
            @Override
            public void onComplete(String url) {
                uploadRecord(url);
            }

            @Override
            public void onFail(String msg) {
                uploadRecord("");
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * Builds the server bean from mHistory and mParam. Points become "lat|lng" strings in track
     * order; for example, 22.5 and 108.3 give "22.5|108.3".
     */
    private void uploadRecord(String screenshotUrl) {
        for (WorkLocationServiceObserver o : observers()) {
            o.onUploadingWorkToServer();
        }
        ActualBlockDiagramAutoBean bean = new ActualBlockDiagramAutoBean();
        bean.mid = mHistory.userId;
        bean.areaId = mParam.getBidId();
        bean.machId = mParam.getMachineId();
        bean.machineCode = mHistory.machineCode;
        bean.workType = String.valueOf(mHistory.workType);
        bean.plotPlants = mHistory.plantType;
        bean.workStart = mHistory.workStartTime;
        bean.workEnd = mHistory.workEndTime;
        bean.workArea = mHistory.area;
        bean.width = mParam.getWorkWidth();
        bean.calcType = "0";
        bean.gpsurl = screenshotUrl;
        bean.workStatus = 1;
        bean.gps = new ArrayList<>();
        for (WorkLocationRecord r : mRecords) {
            bean.gps.add(r.latitude + "|" + r.longitude);
        }
        bean.photos = new ArrayList<>();
        bean.videos = new ArrayList<>();
        for (WorkMediaHistory m : mPhotos) {
            if (m.url != null) {
                ActualBlockDiagramAutoBean.Photo p = new ActualBlockDiagramAutoBean.Photo();
                p.lat = m.lat;
                p.lng = m.lng;
                p.angle = m.angle;
                p.fileurl = m.url;
                p.timestamp = m.timestamp;
                bean.photos.add(p);
            }
        }
        for (WorkMediaHistory m : mVideos) {
            if (m.url != null) {
                ActualBlockDiagramAutoBean.Video v = new ActualBlockDiagramAutoBean.Video();
                v.lat = m.lat;
                v.lng = m.lng;
                v.videoLength = m.duration;
                v.fileurl = m.url;
                v.timestamp = m.timestamp;
                bean.videos.add(v);
            }
        }
        Api.getInstance().service.uploadWorkHistory(bean).compose(RxHelper.handleResult())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void _onNext(String workId) {
                        // On success the server's id is kept on mHistory and the work finishes,
                        // with nothing stored locally.
                        mHistory.workId = workId;
                        finishWork();
                    }

                    @Override
                    protected void _onError(String message) {
                        // kept on the phone as an over-limit record, to be uploaded again from the list
                        store(1);
                        // The status is not set to FINISH here, so observers learn of the end only
                        // through onUploadWorkHistoryFail.
                        sWorking = false;
                        for (WorkLocationServiceObserver o : observers()) {
                            o.onUploadWorkHistoryFail(message);
                        }
                    }
                });
    }

    private void finishWork() {
        // From FINISH on, onFix ignores every fix.
        mStatus = WorkStatus.WORK_STATUS_FINISH;
        sWorking = false;
        notifyStatus();
    }

    private void notifyStatus() {
        for (WorkLocationServiceObserver o : observers()) {
            o.onStatusChange(mGpsStatus, mStatus);
        }
    }

    /**
     * Returns a copy, so an observer may register or unregister during a callback without breaking
     * the loop.
     */
    private List<WorkLocationServiceObserver> observers() {
        return new ArrayList<>(mObservers.values());
    }

    @SuppressLint("MissingPermission")
    private void requestLocation() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Requests the GPS provider only, at most every 1000 ms with no minimum distance, on
            // the main looper, so fixes and local broadcasts both run on the main thread. A
            // refused request is only printed, and GPS then stays SEARCHING.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void stopLocation() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        lm.removeUpdates(this);
    }

    /**
     * Creates the low-importance channel on Android O and later, where a channel is required,
     * before building the notification for startForeground.
     */
    private Notification notification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "作业监控", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setContentTitle("作业监控中").setSmallIcon(android.R.drawable.ic_menu_mylocation).build();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
