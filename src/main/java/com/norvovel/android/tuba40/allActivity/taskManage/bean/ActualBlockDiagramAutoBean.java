/*
 * Holds one work record with its track: identifiers, start and end timestamps, area, width, upload
 * and status flags, depth and coordinate strings, and attached photos and videos. Small helpers
 * turn raw fields into answers: pending upload, service-team entry, Yuyang work and its adjusted
 * area. Getters for the private text fields return "" in place of null, so callers can display
 * them without null checks.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

import com.norvovel.android.tuba40.allFragment.evidence.WorkTypeEnum;
import com.norvovel.android.tuba40.utils.math.AppBigDecimal;

import java.util.List;

/**
 * 实耕、播种地块示意图-自动工况-作业轨迹bean
 */
public class ActualBlockDiagramAutoBean {
    /** ID */
    public String id;
    /** 机械表主键 */
    public Long machId;
    /** 机械用户ID */
    public String uid;
    /** 作业ID */
    public String workId;
    /** 作业类型-见WorkTypeEnum*/
    public String workType;
    /** 地块id */
    public String areaId;
    /** 开始时间-timestamp */
    public long workStart;
    /** 结束时间-timestamp */
    public long workEnd;
    /** 作业面积 */
    public double workArea;
    /** 计算类型 */
    public String calcType;
    /** 作业幅宽 */
    public double width;
    /** 是否上传 1:未上传 */
    public int noUpload;

    /** 作业状态 */
    public int workStatus;
    /** 作业结果 */
    public String workResult;
    /** gpsurl */
    public String gpsurl;
    /** 作业深度datas */
    public List<String> depth;
    /** 坐标点 */
    public List<String> gps;
    /** 照片对象*/
    public List<Photo> photos;
    /** 视频对象*/
    public List<Video> videos;

    public String serial;
    /** 已种植地块 */
    public int plotPlants;
    /** 服务组织填报标记 - Y 为服务组织填报 */
    public String serviceTeamFlag;
    /** 本地作业记录id */
    public long localWorkHistoryId;

    /**
     * 获取机械id
     *
     * @return
     */
    public Long getMachId() {
        // Returns the boxed Long, so it can be null when no machine id was set; unboxing it to
        // long would then throw NullPointerException.
        return machId;
    }

    /**
     * 设置机械id
     *
     * @param machId
     */
    public void setMachId(Long machId) {
        this.machId = machId;
    }

    public String mid;
    /** 类别 */
    private String category;
    /** 地块 */
    private String plot;
    private String artelName;
    /** 车手姓名 */
    private String cutName;
    /** 车手电话 */
    private String cutMobile;
    /** 作业目标-服务组织 */
    private String serviceTarget;
    private String serviceMobile;
    /** 作业组织 */
    private String serviceGroup;
    /** 机械编号 */
    public String machineCode;


    @Override
    public String toString() {
        // Leaves out serial, mid, machineCode, serviceTeamFlag, localWorkHistoryId and the private
        // text fields, so log output does not show them.
        return "ActualBlockDiagramAutoBean{" +
                "id='" + id + '\'' +
                ", machId=" + machId +
                ", uid='" + uid + '\'' +
                ", workId='" + workId + '\'' +
                ", workType='" + workType + '\'' +
                ", areaId='" + areaId + '\'' +
                ", workStart=" + workStart +
                ", workEnd=" + workEnd +
                ", workArea=" + workArea +
                ", plotPlants=" + plotPlants +
                ", calcType='" + calcType + '\'' +
                ", width=" + width +
                ", workStatus=" + workStatus +
                ", workResult='" + workResult + '\'' +
                ", gpsurl='" + gpsurl + '\'' +
                ", noUpload=" + noUpload +
                ", depth=" + depth +
                ", gps=" + gps +
                ", photos=" + photos +
                ", videos=" + videos +
                '}';
    }

    public boolean isWaitUpload(){
        // Only the value 1 means waiting; 0 or any other number reads as not waiting.
        return noUpload == 1;
    }

    /**
     * 是否为服务组织填报
     * @return
     */
    public boolean isServiceTeam(){
        // Case-sensitive and null-tolerant: "Y" gives true, while "y", null or any other value
        // gives false.
        return "Y".equals(serviceTeamFlag);
    }

    /**
     * 是否为雨养
     * @return
     */
    public boolean isYuyang(){
        // workType must hold a decimal integer: null or text such as "a1" makes parseInt throw
        // NumberFormatException. The parse runs before plotPlants is checked, so it throws even
        // when plotPlants is non-zero.
        int working = Integer.parseInt(workType);
        // True only when plotPlants is 0 and the parsed type equals WorkTypeEnum.YUYANG's value.
        return plotPlants == 0 && working == WorkTypeEnum.YUYANG.getValue();
    }

    /**
     * 获取雨养面积
     *
     * @return
     */
    public double getYuyangArea(double agricultureFactor) {
        // Multiplies workArea by the caller's factor through AppBigDecimal, with 2 as the last
        // argument; a workArea of 10.5 and a factor of 0.8 give 8.4. The result does not depend on
        // isYuyang.
        return AppBigDecimal.multiply(workArea, agricultureFactor, 2);
    }

    public String getCategory() {
        return category == null ? "" : category;
    }


    public String getPlot() {
        return plot == null ? "" : plot;
    }

    public String getArtelName() {
        return artelName == null ? "" : artelName;
    }

    public String getCutName() {
        return cutName == null ? "" : cutName;
    }

    public String getCutMobile() {
        return cutMobile == null ? "" : cutMobile;
    }

    public String getServiceTarget() {
        return serviceTarget == null ? "" : serviceTarget;
    }

    public String getServiceMobile() {
        return serviceMobile == null ? "" : serviceMobile;
    }

    public String getServiceGroup() {
        return serviceGroup == null ? "" : serviceGroup;
    }

    /**
     * Entry of the videos list; alongside position, heading, speed, file url and timestamp it
     * carries videoLength, where Photo carries angle instead.
     */
    public static class Video {
        public String videoId;
        public int videoLength;
        public double dir;
        public double lng;
        public double lat;
        public double alt;
        public double speed;
        public String fileurl;
        public long timestamp;
    }

    public static class Photo {
        public String photoId;
        public float angle;
        public double dir;
        public double lng;
        public double lat;
        public double alt;
        public double speed;
        public String fileurl;
        public long timestamp;
    }
}
