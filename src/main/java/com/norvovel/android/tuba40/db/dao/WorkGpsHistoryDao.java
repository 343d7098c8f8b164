/*
 * Room DAO for track points. Inserts return the new row ids and the delete returns how many rows
 * it removed. Reads run synchronously, except queryAll, which returns a Single.
 */
package com.norvovel.android.tuba40.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.norvovel.android.tuba40.db.entity.WorkGpsHistory;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface WorkGpsHistoryDao {
    @Insert
    long insertWorkGpsHistory(WorkGpsHistory gpsHistory);

    @Insert
    long[] insertWorkGpsHistoryList(List<WorkGpsHistory> gpsHistoryList);

    @Query("DELETE FROM work_gps_history WHERE work_history_id = :workHistoryId")
    int deleteGpsHistoryByWorkHistoryId(long workHistoryId);

    @Query("SELECT * FROM work_gps_history")
    Single<List<WorkGpsHistory>> queryAll();

    @Query("SELECT * FROM work_gps_history WHERE work_history_id = :workHistoryId ORDER BY id ASC")
    List<WorkGpsHistory> queryByHistoryId(long workHistoryId);
}
