/*
 * Declares Room queries over the work_history table, each filtered by user or by history id.
 * Methods returning Single run when subscribed, and the rest run on the calling thread.
 */
package com.norvovel.android.tuba40.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.norvovel.android.tuba40.db.entity.WorkHistory;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface WorkHistoryDao {
    /**
     * Uses Room's default conflict strategy, abort, and returns the new row's id.
     */
    @Insert
    long insertWorkHistory(WorkHistory history);

    /**
     * Returns a Single that runs the query when subscribed. Newest first.
     */
    @Query("SELECT * FROM work_history WHERE user_id = :userId ORDER BY history_id DESC")
    Single<List<WorkHistory>> queryLocalWorkHistory(String userId);

    /** The ten newest. */
    @Query("SELECT * FROM work_history WHERE user_id = :userId ORDER BY history_id DESC LIMIT 10")
    Single<List<WorkHistory>> queryLocalWorkHistoryExceedMaxValue(String userId);

    /**
     * Rows with upload status 0 for the user, unordered and returned synchronously.
     */
    @Query("SELECT * FROM work_history WHERE user_id =:userId AND history_upload_status=0")
    List<WorkHistory> queryUnUploadedOnlineWorkHistory(String userId);

    @Query("SELECT * FROM work_history WHERE user_id =:userId AND history_upload_status=:status ORDER BY history_id DESC")
    Single<List<WorkHistory>> queryWorkHistory(String userId, int status);

    /**
     * Returns null when no row has this history id.
     */
    @Query("SELECT * FROM work_history WHERE history_id =:historyId")
    WorkHistory queryWorkHistoryByHistoryId(long historyId);

    /**
     * Matches the row by primary key and returns the number of rows changed.
     */
    @Update
    public int update(WorkHistory workHistoryItem);

    /**
     * Holds at most one row, the newest with upload status 1, or is empty when the user has none.
     */
    @Query("SELECT * from work_history WHERE history_upload_status = 1 AND user_id =:userId ORDER BY history_id DESC limit 1")
    List<WorkHistory> queryLastUnloadedWorkHistory(String userId);

    @Query("DELETE FROM work_history WHERE history_id = :historyId")
    int deleteWorkHistoryById(long historyId);
}
