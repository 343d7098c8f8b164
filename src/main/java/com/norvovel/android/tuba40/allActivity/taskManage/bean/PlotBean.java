/*
 * Reply from createMeasureLand describing the new work plot, read-only. id is a number, while oid,
 * workId, area and city stay strings.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

/**
 * 新建的作业地块 (createMeasureLand的结果)
 */
public class PlotBean {
    private long id;
    private String oid;
    private int workType;
    private String area;
    private String city;
    private String workId;

    public long getId() {
        return id;
    }

    public String getOid() {
        return oid;
    }

    public int getWorkType() {
        return workType;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getWorkId() {
        return workId;
    }
}
