/*
 * Holds one grain-drying query result, which the model's dryingSearchData call produces and the
 * presenter passes to the view. The top-level fields hold the yuyang* figures, weight totals and
 * payment amounts, mostly as strings. The nested types are list items: DryingDayRecord for
 * dayList, Humidity for the shiduList and wenduList samples, and PhotoItem for photos. Gson fills
 * the fields, with @SerializedName mapping server keys whose names differ from the fields. Only
 * getMachineUserTypeStr, isUserUnPay and getWeightInKg derive a value; the other accessors pass a
 * field straight through.
 */
package com.norvovel.android.tuba40.allActivity.grainDryingNew.bean;

import com.google.gson.annotations.SerializedName;
import com.jiarui.base.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class DryingRecord implements Serializable {
    /**
     * Fixed serialization id: bytes written with Java serialization stay readable only while this
     * value is unchanged.
     */
    private static final long serialVersionUID = 7986361275650091337L;

    private double paidAmount;

    public String getYuyangDishTotal() {
        return yuyangDishTotal;
    }

    public String getYuyangCircleTotal() {
        return yuyangCircleTotal;
    }

    public String getYuyangMuTotal() {
        return yuyangMuTotal;
    }

    private String yuyangDishTotal;

    private String yuyangCircleTotal;

    private String yuyangMuTotal;

    /**
     * Numeric use code read by getMachineUserTypeStr; only 0 and 1 have labels.
     */
    private int useType;

    private String yuyangDish;

    private String yuyangCircle;

    private String yuyangMu;

    private List<DryingDayRecord> dayList;

    /**
     * Only its sign matters to isUserUnPay: any value above zero makes it true.
     */
    private double unUploadedWeight;

    private List<PhotoItem> photos;

    public String getYuyangDish() {
        return yuyangDish;
    }

    public String getYuyangCircle() {
        return yuyangCircle;
    }

    public String getYuyangMu() {
        return yuyangMu;
    }

    public List<DryingDayRecord> getDayList() {
        return dayList;
    }

    public void setDayList(List<DryingDayRecord> dayList) {
        this.dayList = dayList;
    }

    /**
     * One entry of dayList. The server keys data_value, timestr and update_time map to weight,
     * timeStr and payTime; the other fields match their keys by name.
     */
    public static class DryingDayRecord implements Serializable {
        private long id;
        @SerializedName("data_value")
        private double weight;
        @SerializedName("timestr")
        private String timeStr;
        private boolean paid;
        @SerializedName("update_time")
        private long payTime;//付款时间
        private double pAmount;
        /**
         * Starts as true, so an entry counts as confirmed until setConfirm(false) or a JSON false
         * overrides it.
         */
        private boolean confirm = true;//是否确认费用
        public boolean isConfirm() {
            return confirm;
        }

        public void setConfirm(boolean confirm) {
            this.confirm = confirm;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public double getpAmount() {
            return pAmount;
        }

        public void setpAmount(double pAmount) {
            this.pAmount = pAmount;
        }

        public double getWeight(){
            return weight;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public boolean isPaid() {
            return paid;
        }

        public void setPaid(boolean paid) {
            this.paid = paid;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }
    }

    public static class Humidity implements Serializable {
        private long update_time;
        private double data_value;

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public double getData_value() {
            return data_value;
        }

        public void setData_value(double data_value) {
            this.data_value = data_value;
        }
    }

    /**
     * One photo entry; getTimeStr and setTimeStr read and write the lowercase timestr field, whose
     * name is the key Gson matches.
     */
    public static class PhotoItem implements Serializable {
        private String id;
        private String fileurl;
        private String timestr;
        private String mach_id;

        public String getMach_id() {
            return mach_id;
        }

        public void setMach_id(String mach_id) {
            this.mach_id = mach_id;
        }

        public String getFileurl() {
            return fileurl;
        }

        public void setFileurl(String fileurl) {
            this.fileurl = fileurl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTimeStr() {
            return timestr;
        }

        public void setTimeStr(String timestr) {
            this.timestr = timestr;
        }

    }

    /**
     * Maps useType to a label: 0 gives 租赁 and 1 gives 购买, while any other value, e.g. 2 or -1,
     * falls out of the switch to 未知. If the JSON omits useType, the field keeps its int default of
     * 0 and reads as 租赁.
     */
    public String getMachineUserTypeStr(){
        switch (useType){
            case 0:
                return "租赁";
            case 1:
                return "购买";
        }
        return "未知";
    }

    /**
     * True only for a strictly positive unUploadedWeight: 0.5 gives true, while 0, a negative
     * value or an absent field (0.0) gives false.
     */
    public boolean isUserUnPay(){
        return unUploadedWeight>0;
    }

    private String weightSumForYear;//包含以往年度的烘干总量
    private String uploadedWeight;//已上传烘干量(本年度)
    private String unPaidAmount;//还有未付款数量

    private int count;

    /**
     * Raw weight string, which getWeightInKg turns into a whole number.
     */
    private String weight;

    private List<Humidity> shiduList;

    private List<Humidity> wenduList;

    public String getWeightSumForYear() {
        return weightSumForYear;
    }

    public void setWeightSumForYear(String weightSumForYear) {
        this.weightSumForYear = weightSumForYear;
    }

    public String getUploadedWeight() {
        return uploadedWeight;
    }

    public void setUploadedWeight(String uploadedWeight) {
        this.uploadedWeight = uploadedWeight;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public double getUnUploadedWeight() {
        return unUploadedWeight;
    }

    public void setUnUploadedWeight(double unUploadedWeight) {
        this.unUploadedWeight = unUploadedWeight;
    }

    public String getUnPaidAmount() {
        return unPaidAmount;
    }

    public void setUnPaidAmount(String unPaidAmount) {
        this.unPaidAmount = unPaidAmount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    //取整
    public String getWeightInKg() {
        // An empty weight returns "0" without parsing.
        if(StringUtils.isEmpty(weight)) {
            return "0";
        }
        // Parses to a double, then the int cast truncates toward zero: "1234.9" gives "1234" and
        // "-2.7" gives "-2". Values beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE, and
        // a non-numeric string makes parseDouble throw NumberFormatException.
        return (int)Double.parseDouble(weight)+"";
    }

    public List<Humidity> getShiduList() {
        return shiduList;
    }

    public void setShiduList(List<Humidity> shiduList) {
        this.shiduList = shiduList;
    }

    public List<Humidity> getWenduList() {
        return wenduList;
    }

    public void setWenduList(List<Humidity> wenduList) {
        this.wenduList = wenduList;
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoItem> photos) {
        this.photos = photos;
    }
}
