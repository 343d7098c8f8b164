/*
 * Room DAO that reads the one cached Param row for a type key.
 */
package com.norvovel.android.tuba40.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.norvovel.android.tuba40.db.entity.Param;

@Dao
public interface ParamDao {
    /** 没有该类型的缓存时返回null */
    @Query("SELECT * FROM param WHERE type = :type")
    Param queryParam(String type);
}
