/*
 * Room row for one local work record. Its history_id is the key that track points and media rows
 * refer to through their work_history_id columns.
 */
package com.norvovel.android.tuba40.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.norvovel.android.tuba40.db.constant.Constants;

/**
 * 本地作业记录(离线作业、待上传的作业)
 */
@Entity(tableName = Constants.TABLE_NAME_WORK_HISTORY)
public class WorkHistory {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "history_id")
    private long id;
    /** 用户ID */
    @ColumnInfo(name = "user_id")
    public String userId;
    /** 线上作业ID */
    @ColumnInfo(name = "work_id")
    public String workId;
    @ColumnInfo(name = "work_type")
    public int workType;
    @ColumnInfo(name = "plant_type")
    public int plantType;
    @ColumnInfo(name = "work_start_time")
    public long workStartTime;
    @ColumnInfo(name = "work_end_time")
    public long workEndTime;
    /** 作业面积(亩) */
    public double area;
    /** 上传状态 */
    @ColumnInfo(name = "history_upload_status")
    public int status;
    /** 作业数是否超限 */
    @ColumnInfo(name = "exceed_max_value")
    public int exceedMaxValue;
    /** 农机类别编码 */
    @ColumnInfo(name = "machine_code")
    public String machineCode;
    @ColumnInfo(name = "machine_id")
    public long machineId;
    /** 线上作业的地块ID */
    @ColumnInfo(name = "area_id")
    public String areaId;
    /** 作业轨迹截图 */
    @ColumnInfo(name = "gps_url")
    public String gpsUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
