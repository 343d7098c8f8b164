/*
 * A device with a numeric id and an alias_name; being Serializable, it can travel in an Intent as
 * the chosen device.
 */
package com.norvovel.android.tuba40.allActivity.yuyang.bean;

import java.io.Serializable;

/**
 * 育秧设备
 */
public class YuyangDevice implements Serializable {
    private long id;
    private String alias_name;

    public long getId() {
        return id;
    }

    public String getAlias_name() {
        return alias_name;
    }
}
