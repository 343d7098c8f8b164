/*
 * Room row for one photo or video of a work record. The media type is stored as the MediaType
 * ordinal, and getMediaType maps it back.
 */
package com.norvovel.android.tuba40.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.norvovel.android.tuba40.db.constant.Constants;

/**
 * 作业照片/视频，属于一条作业记录(work_history_id)
 */
@Entity(tableName = Constants.TABLE_NAME_WORK_MEDIA_HISTORY)
public class WorkMediaHistory {
    /**
     * Rows hold the ordinal, so reordering these constants or adding one before VIDEO changes what
     * stored rows mean.
     */
    public enum MediaType {
        PIC, VIDEO
    }

    @PrimaryKey(autoGenerate = true)
    private long id;
    @ColumnInfo(name = "work_history_id")
    public long workHistoryId;
    /** 0 照片, 1 视频 */
    @ColumnInfo(name = "media_type")
    public int mediaType;
    /** 本地文件 */
    public String path;
    /** 上传后的地址 */
    public String url;
    public double lat;
    public double lng;
    public double alt;
    public double speed;
    public float angle;
    public long timestamp;
    /** 视频时长(秒) */
    public int duration;

    public WorkMediaHistory() {
    }

    @Ignore
    public WorkMediaHistory(MediaType type, String path, double lat, double lng, long timestamp) {
        // PIC is stored as 0 and VIDEO as 1.
        this.mediaType = type.ordinal();
        this.path = path;
        this.lat = lat;
        this.lng = lng;
        this.timestamp = timestamp;
    }

    public MediaType getMediaType() {
        // A stored value outside 0 to 1 throws ArrayIndexOutOfBoundsException here.
        return MediaType.values()[mediaType];
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
