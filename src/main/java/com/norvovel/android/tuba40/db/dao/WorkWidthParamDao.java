/*
 * Declares Room access to width parameters: inserts that overwrite on a key conflict, and a lookup
 * of the newest row matching all four filters.
 */
package com.norvovel.android.tuba40.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norvovel.android.tuba40.db.entity.WorkWidthParam;

import java.util.List;

@Dao
public interface WorkWidthParamDao {

    /**
     * REPLACE deletes any row with a clashing key before inserting.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertWorkWidthParam(WorkWidthParam workWidthParam);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertWorkWidthParamList(List<WorkWidthParam> widthParamList);

    /**
     * Returns the highest-id match, or null when none match.
     */
    @Query("SELECT * FROM work_width_param WHERE width_type = :widthType AND plot_plants = :plotPlants AND mach_name = :machName AND mach_type = :machType ORDER BY id DESC LIMIT 1")
    WorkWidthParam queryWorkWidthParam(String widthType, String plotPlants, String machName, String machType);
}
