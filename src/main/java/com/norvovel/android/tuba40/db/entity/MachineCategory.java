/*
 * Immutable pair of a machine category's code and name. It is Serializable, so it can travel in an
 * Intent or a Bundle.
 */
package com.norvovel.android.tuba40.db.entity;

import java.io.Serializable;

/**
 * 农机类别: code (e.g. "CHAYANG") and name (e.g. "插秧机")
 */
public class MachineCategory implements Serializable {
    private final String categoryCode;
    private final String categoryName;

    public MachineCategory(String categoryCode, String categoryName) {
        this.categoryCode = categoryCode;
        this.categoryName = categoryName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
