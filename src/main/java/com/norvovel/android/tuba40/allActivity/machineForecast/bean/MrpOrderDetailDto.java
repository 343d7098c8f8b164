/*
 * Plain data holder whose setters and getters store and return values as given, with nested lists
 * of DateBean and LandBean; nothing here validates, parses or derives one value from another.
 */
package com.norvovel.android.tuba40.allActivity.machineForecast.bean;

import java.util.List;

/** A machine pre-order: its plan, price, acreage, dates and fields. */
public class MrpOrderDetailDto {
    private String planId;
    /**
     * A double, so an unset price reads 0.0 and cannot be told apart from a real price of zero.
     */
    private double price;
    /**
     * Kept as a String, separate from each LandBean's acre; nothing here sums the fields into it
     * or checks one against the other.
     */
    private String acre;
    private List<DateBean> dates;
    private List<LandBean> lands;

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getAcre() {
        return acre;
    }

    public void setAcre(String acre) {
        this.acre = acre;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object; it is null
     * until setDates is called.
     */
    public List<DateBean> getDates() {
        return dates;
    }

    public void setDates(List<DateBean> dates) {
        this.dates = dates;
    }

    public List<LandBean> getLands() {
        return lands;
    }

    public void setLands(List<LandBean> lands) {
        this.lands = lands;
    }

    /** A work date. */
    public static class DateBean {
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /** A field with its place and acreage. */
    public static class LandBean {
        private String province;
        private String city;
        private String area;
        private String town;
        private String village;
        /**
         * acre and unit go together: the number stays a String and its unit is a separate String,
         * so a reader needs both to interpret a field's size.
         */
        private String acre;
        private String unit;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public String getVillage() {
            return village;
        }

        public void setVillage(String village) {
            this.village = village;
        }

        public String getAcre() {
            return acre;
        }

        public void setAcre(String acre) {
            this.acre = acre;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
