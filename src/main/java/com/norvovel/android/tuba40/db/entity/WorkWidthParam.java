/*
 * Room row holding a work width for one combination of work type, crop and machine model. Its
 * fields are private, so Room reads and writes them through the getters and setters below, which
 * must keep matching the field names.
 */
package com.norvovel.android.tuba40.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.norvovel.android.tuba40.db.constant.Constants;

/**
 * 作业幅宽参数：按作业类型、作物、机种保存的幅宽
 */
@Entity(tableName = Constants.TABLE_NAME_WORK_WIDTH_PARAM)
public class WorkWidthParam {
    /** 机种名称 */
    @ColumnInfo(name = "mach_name")
    private String machName;
    /** 机种编码 */
    @ColumnInfo(name = "mach_type")
    private String machType;
    /** 作物 */
    @ColumnInfo(name = "plot_plants")
    private int plotPlants;
    /** 幅宽 */
    private double value;
    @ColumnInfo(name = "width_name")
    private String widthName;
    /** 作业类型 */
    @ColumnInfo(name = "width_type")
    private int widthType;
    @PrimaryKey(autoGenerate = true)
    private long id;

    public String getMachName() {
        return machName;
    }

    public void setMachName(String machName) {
        this.machName = machName;
    }

    public String getMachType() {
        return machType;
    }

    public void setMachType(String machType) {
        this.machType = machType;
    }

    public int getPlotPlants() {
        return plotPlants;
    }

    public void setPlotPlants(int plotPlants) {
        this.plotPlants = plotPlants;
    }

    /**
     * Reads 0 on a fresh instance, which is what WorkHistoryModel returns when nothing matches.
     */
    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getWidthName() {
        return widthName;
    }

    public void setWidthName(String widthName) {
        this.widthName = widthName;
    }

    public int getWidthType() {
        return widthType;
    }

    public void setWidthType(int widthType) {
        this.widthType = widthType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
