/*
 * Holds the reply of an area lookup as a list of areas, each read through getters as only an id
 * and a display name.
 */
package com.norvovel.android.tuba40.allActivity.farmerDirectory.bean;

import java.util.List;

/** 一级行政区域列表 */
public class AreaBean {
    private List<AreasBean> areas;

    public List<AreasBean> getAreas() {
        return areas;
    }

    public static class AreasBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
