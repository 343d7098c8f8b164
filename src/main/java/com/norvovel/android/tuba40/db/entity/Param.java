/*
 * Room row that maps a parameter type to one JSON string. The type is the primary key, so there is
 * only ever one row per type.
 */
package com.norvovel.android.tuba40.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.norvovel.android.tuba40.db.constant.Constants;

/**
 * 缓存的参数，按类型(Constants.KEY_PARAM_TYPE_*)保存一份json
 */
@Entity(tableName = Constants.TABLE_NAME_PARAM)
public class Param {
    @PrimaryKey
    @NonNull
    public String type;
    public String value;
}
