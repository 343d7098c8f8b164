/*
 * Holds the parameters of one work session, built by one of two factories. The local factory sets
 * only the performer, plant, work type and machine category; the online one adds machine id, oid,
 * bidId and address. validate checks the required parts before work starts. init attaches the
 * cached track and width parameters; until it is called, the width reads 0 and the video duration
 * uses the default. Photo and video limits and the upload token can be changed after construction.
 */
package com.norvovel.android.tuba40.work;

import android.text.TextUtils;

import com.norvovel.android.tuba40.allActivity.taskManage.bean.AutoTrackParamsBean;
import com.norvovel.android.tuba40.db.entity.MachineCategory;
import com.norvovel.android.tuba40.db.entity.WorkWidthParam;

/**
 * 一次作业的参数: who works, what, with which machine, online (a plot and its oid on the server) or
 * offline, and the track and width parameters cached in the local database.
 */
public class WorkRecordParam {
    /** 默认照片数 */
    private static final int DEFAULT_PHOTO_COUNT = 3;
    /** 默认视频数 */
    private static final int DEFAULT_VIDEO_COUNT = 1;
    /** 默认视频时长(秒) */
    private static final int DEFAULT_VIDEO_SECONDS = 5;

    private final String performerId;
    private final int plantType;
    private final int workType;
    private final MachineCategory machineCategory;
    /**
     * True only when built by buildLocalRecordParam; it lets validate skip the oid and bidId
     * check.
     */
    private final boolean localWork;
    /**
     * These stay 0 or null for local work, since only the online factory sets them.
     */
    private long machineId;
    private String oid;
    private String bidId;
    private String address;
    /**
     * The limits start at the default constants until the setters change them.
     */
    private int maxPhotoCount = DEFAULT_PHOTO_COUNT;
    private int maxVideoCount = DEFAULT_VIDEO_COUNT;
    private String uploadToken;
    private AutoTrackParamsBean trackParams;
    private WorkWidthParam widthParam;

    /**
     * Private, so every instance comes from a factory, which fixes whether it is local.
     */
    private WorkRecordParam(String performerId, int plantType, int workType, MachineCategory machineCategory, boolean localWork) {
        this.performerId = performerId;
        this.plantType = plantType;
        this.workType = workType;
        this.machineCategory = machineCategory;
        this.localWork = localWork;
    }

    public static WorkRecordParam buildLocalRecordParam(String performerId, int plantType, int workType, MachineCategory machineCategory) {
        return new WorkRecordParam(performerId, plantType, workType, machineCategory, true);
    }

    public static WorkRecordParam buildOnlineRecordParam(String performerId, int plantType, int workType, MachineCategory machineCategory,
                                                         long machineId, String oid, String bidId, String address) {
        WorkRecordParam param = new WorkRecordParam(performerId, plantType, workType, machineCategory, false);
        param.machineId = machineId;
        param.oid = oid;
        param.bidId = bidId;
        param.address = address;
        return param;
    }

    /** A performer, a plant and work type, a machine category; online work also a plot and its oid. */
    public boolean validate() {
        // A negative plant or work type counts as missing: a work type of -1 fails even when
        // everything else is set.
        if (TextUtils.isEmpty(performerId) || plantType < 0 || workType < 0 || machineCategory == null) {
            return false;
        }
        // Online work also needs non-empty oid and bidId: an online param with bidId "" is
        // invalid, while a local one passes with both null.
        return localWork || (!TextUtils.isEmpty(oid) && !TextUtils.isEmpty(bidId));
    }

    public void init(AutoTrackParamsBean trackParams, WorkWidthParam widthParam) {
        this.trackParams = trackParams;
        this.widthParam = widthParam;
    }

    /** 作业幅宽(米), 0 when none is cached. */
    public double getWorkWidth() {
        // Reads the cached width param's value; 0 before init or when init was given null.
        return widthParam == null ? 0 : widthParam.getValue();
    }

    /** 视频时长(毫秒) */
    public long getVideoDuration() {
        // The cached v_time is in seconds. A missing param or a value of 0 or less falls back to 5
        // seconds, giving 5000 ms; a v_time of 7.5 gives 7500.
        double seconds = trackParams == null ? 0 : trackParams.getV_time();
        return (long) ((seconds > 0 ? seconds : DEFAULT_VIDEO_SECONDS) * 1000);
    }

    public String getPerformerId() {
        return performerId;
    }

    public int getPlantType() {
        return plantType;
    }

    public int getWorkType() {
        return workType;
    }

    public MachineCategory getMachineCategory() {
        return machineCategory;
    }

    public boolean isLocalWork() {
        return localWork;
    }

    public long getMachineId() {
        return machineId;
    }

    public String getOid() {
        return oid;
    }

    public String getBidId() {
        return bidId;
    }

    public String getAddress() {
        return address;
    }

    public int getMaxPhotoCount() {
        return maxPhotoCount;
    }

    public void setMaxPhotoCount(int maxPhotoCount) {
        this.maxPhotoCount = maxPhotoCount;
    }

    public int getMaxVideoCount() {
        return maxVideoCount;
    }

    public void setMaxVideoCount(int maxVideoCount) {
        this.maxVideoCount = maxVideoCount;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }
}
