/*
 * Room DAO that stores a record's photos and videos as a batch, reads them by record and deletes
 * them by record.
 */
package com.norvovel.android.tuba40.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.norvovel.android.tuba40.db.entity.WorkMediaHistory;

import java.util.List;

@Dao
public interface WorkMediaHistoryDao {
    @Insert
    void insert(List<WorkMediaHistory> media);

    /**
     * Rows are ordered by capture timestamp rather than by id.
     */
    @Query("SELECT * FROM work_media_history WHERE work_history_id = :historyId ORDER BY timestamp")
    List<WorkMediaHistory> queryByHistoryId(long historyId);

    @Query("DELETE FROM work_media_history WHERE work_history_id = :historyId")
    int deleteByHistoryId(long historyId);
}
