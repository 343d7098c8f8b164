/*
 * Room row for one track point. It keeps the raw GPS and GCJ-02 coordinates together with bearing,
 * speed, altitude and time, and links to its record through work_history_id.
 */
package com.norvovel.android.tuba40.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.norvovel.android.tuba40.db.constant.Constants;

/**
 * 作业轨迹点，属于一条作业记录(work_history_id)
 */
@Entity(tableName = Constants.TABLE_NAME_WORK_GPS_HISTORY)
public class WorkGpsHistory {
    /** 所属作业记录ID */
    @ColumnInfo(name = "work_history_id")
    public long workHistoryId;
    /** GPS坐标 */
    public double lat_gps;
    public double lon_gps;
    /** 火星坐标 */
    public double lat_gcj02;
    public double lon_gcj02;
    public double bearing;
    public double speed;
    public double altitude;
    public long timestamp;
    /** 备份用的原始定位数据 */
    @ColumnInfo(name = "data_backup_gps")
    public String dataBackupGps;

    @PrimaryKey(autoGenerate = true)
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
