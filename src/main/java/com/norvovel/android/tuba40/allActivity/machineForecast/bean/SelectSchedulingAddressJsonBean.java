/*
 * A list of SelectAddress entries, each giving province, city, area and town as Strings.
 */
package com.norvovel.android.tuba40.allActivity.machineForecast.bean;

import java.util.List;

/** 跨区服务地列表, 以 JSON 存在本地 */
public class SelectSchedulingAddressJsonBean {
    private List<SelectAddress> area_list;

    public List<SelectAddress> getArea_list() {
        return area_list;
    }

    public void setArea_list(List<SelectAddress> area_list) {
        this.area_list = area_list;
    }

    /**
     * Has getters only, so its fields are filled by code that writes them directly, such as a JSON
     * reader; each part may be null when absent.
     */
    public static class SelectAddress {
        private String province;
        private String city;
        private String area;
        private String town;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getTown() {
            return town;
        }
    }
}
