/*
 * A page of work records from listMeasureLand: a total count plus the rows. A row can describe a
 * server record or a local one, and localWorkHistoryId tells them apart because it is 0 for online
 * records. Setters exist for the fields a caller may fill or change itself, such as id, mid, work
 * type and status, acre, the start and end times and the local id. Fields that come only from the
 * server, such as town, village and addr, have getters only.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

import java.util.List;

/**
 * 作业记录列表 (listMeasureLand)
 */
public class PlotsBean {
    /**
     * total is its own field and is not derived from rows, so it need not equal rows.size().
     */
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String mid;
        private String oid;
        private String workId;
        private int plotPlants;
        private int workType;
        private int workStatus;
        /** 1: 待交费上传 */
        private int noUpload;
        private String serviceTeamFlag;
        private double acre;
        /**
         * Boxed Long, so a missing start or end time stays null rather than 0. Unboxing a null
         * value throws.
         */
        private Long workStart;
        private Long workEnd;
        private String town;
        private String village;
        private String addr;
        /** 本地作业记录的ID, 线上记录为0 */
        private long localWorkHistoryId;
        /** 1: 作业数超限 */
        private int exceedMaxValue;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getOid() {
            return oid;
        }

        public String getWorkId() {
            return workId;
        }

        public int getPlotPlants() {
            return plotPlants;
        }

        public void setPlotPlants(int plotPlants) {
            this.plotPlants = plotPlants;
        }

        public int getWorkType() {
            return workType;
        }

        public void setWorkType(int workType) {
            this.workType = workType;
        }

        public int getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(int workStatus) {
            this.workStatus = workStatus;
        }

        /** 待交费上传 */
        public boolean isWaitUpload() {
            // True only when noUpload is exactly 1. Any other value, including the default 0,
            // counts as not waiting.
            return noUpload == 1;
        }

        public String getServiceTeamFlag() {
            return serviceTeamFlag;
        }

        public double getAcre() {
            return acre;
        }

        public void setAcre(double acre) {
            this.acre = acre;
        }

        public Long getWorkStart() {
            return workStart;
        }

        public void setWorkStart(Long workStart) {
            this.workStart = workStart;
        }

        public Long getWorkEnd() {
            return workEnd;
        }

        public void setWorkEnd(Long workEnd) {
            this.workEnd = workEnd;
        }

        public String getTown() {
            return town;
        }

        public String getVillage() {
            return village;
        }

        public String getAddr() {
            return addr;
        }

        public long getLocalWorkHistoryId() {
            return localWorkHistoryId;
        }

        /**
         * A nonzero id marks the row as local, and leaving it at 0 marks it online.
         */
        public void setLocalWorkHistoryId(long localWorkHistoryId) {
            this.localWorkHistoryId = localWorkHistoryId;
        }

        public int getExceedMaxValue() {
            // A raw int where only 1 means the limit was passed, so callers compare it to 1
            // instead of treating it as a boolean.
            return exceedMaxValue;
        }

        public void setExceedMaxValue(int exceedMaxValue) {
            this.exceedMaxValue = exceedMaxValue;
        }
    }
}
