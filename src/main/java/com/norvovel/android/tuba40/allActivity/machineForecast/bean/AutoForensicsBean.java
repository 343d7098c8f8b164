/*
 * A list of rows, each with only an id. There are no setters, and getRows returns null until rows
 * is filled.
 */
package com.norvovel.android.tuba40.allActivity.machineForecast.bean;

import java.util.List;

/**
 * 自动取证地块列表
 */
public class AutoForensicsBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
