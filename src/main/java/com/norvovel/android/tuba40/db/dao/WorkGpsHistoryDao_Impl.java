/*
 * Stores and reads GPS track points for a work record in the work_gps_history table through Room.
 * Inserts go through one insertion adapter that binds each point's fields in column order. Deletes
 * reuse one shared statement keyed by work history id, and reads map every cursor row into a new
 * WorkGpsHistory. Each write runs inside its own transaction, which commits only when the call
 * returns normally. queryAll waits until its Single is subscribed before querying, while
 * queryByHistoryId runs at once on the calling thread.
 */
package com.norvovel.android.tuba40.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvovel.android.tuba40.db.entity.WorkGpsHistory;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkGpsHistoryDao_Impl implements WorkGpsHistoryDao {
  // Database handle that every method here uses for transactions, statements and queries.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for single and list inserts, so both paths write the
  // same columns.
  private final EntityInsertionAdapter<WorkGpsHistory> __insertionAdapterOfWorkGpsHistory;

  // One compiled DELETE reused across calls; each call must acquire it and release it when done.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGpsHistoryByWorkHistoryId;

  public WorkGpsHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkGpsHistory = new EntityInsertionAdapter<WorkGpsHistory>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id was never set gets its
        // key assigned by SQLite. For example, getId() 0 inserts a fresh row, while a non-zero id
        // is written as given. OR ABORT makes a clash on a unique key throw and undo this
        // statement.
        return "INSERT OR ABORT INTO `work_gps_history` (`work_history_id`,`lat_gps`,`lon_gps`,`lat_gcj02`,`lon_gcj02`,`bearing`,`speed`,`altitude`,`timestamp`,`data_backup_gps`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkGpsHistory value) {
        // Bind positions 1 to 11 follow the column list in createQuery, so adding or reordering a
        // column means changing both.
        stmt.bindLong(1, value.workHistoryId);
        stmt.bindDouble(2, value.lat_gps);
        stmt.bindDouble(3, value.lon_gps);
        stmt.bindDouble(4, value.lat_gcj02);
        stmt.bindDouble(5, value.lon_gcj02);
        stmt.bindDouble(6, value.bearing);
        stmt.bindDouble(7, value.speed);
        stmt.bindDouble(8, value.altitude);
        stmt.bindLong(9, value.timestamp);
        // dataBackupGps is the only field here bound with a null check; the rest go through
        // bindDouble or bindLong as plain numbers.
        if (value.dataBackupGps == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.dataBackupGps);
        }
        // The id is bound last to fill the nullif slot at the end of the VALUES list.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteGpsHistoryByWorkHistoryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM work_gps_history WHERE work_history_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertWorkGpsHistory(final WorkGpsHistory gpsHistory) {
    __db.assertNotSuspendingTransaction();
    // The commit happens only if setTransactionSuccessful is reached; if the insert throws,
    // endTransaction in finally rolls the write back.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite gave the inserted row.
      final long _result = __insertionAdapterOfWorkGpsHistory.insertAndReturnId(gpsHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertWorkGpsHistoryList(final List<WorkGpsHistory> gpsHistoryList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction, so if any row fails none are kept. The returned ids
      // are in list order, and an empty list yields an empty array.
      final long[] _result = __insertionAdapterOfWorkGpsHistory.insertAndReturnIdsArray(gpsHistoryList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteGpsHistoryByWorkHistoryId(final long workHistoryId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts and handed back in finally, after
    // endTransaction, so the next delete can reuse it even when this one throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGpsHistoryByWorkHistoryId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, workHistoryId);
    __db.beginTransaction();
    try {
      // Returns how many points were removed: 0 when the work history id has none.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGpsHistoryByWorkHistoryId.release(_stmt);
    }
  }

  @Override
  public Single<List<WorkGpsHistory>> queryAll() {
    final String _sql = "SELECT * FROM work_gps_history";
    // The SQL has no parameters, so the query is acquired with 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing is read until the Single is subscribed; the callable then runs the query and emits
    // the full list.
    return RxRoom.createSingle(new Callable<List<WorkGpsHistory>>() {
      @Override
      public List<WorkGpsHistory> call() throws Exception {
        // The cursor is read directly, without a copy and with no cancellation signal, and is
        // closed in finally whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, and a missing column throws rather
          // than reading the wrong field.
          final int _cursorIndexOfWorkHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "work_history_id");
          final int _cursorIndexOfLatGps = CursorUtil.getColumnIndexOrThrow(_cursor, "lat_gps");
          final int _cursorIndexOfLonGps = CursorUtil.getColumnIndexOrThrow(_cursor, "lon_gps");
          final int _cursorIndexOfLatGcj02 = CursorUtil.getColumnIndexOrThrow(_cursor, "lat_gcj02");
          final int _cursorIndexOfLonGcj02 = CursorUtil.getColumnIndexOrThrow(_cursor, "lon_gcj02");
          final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfDataBackupGps = CursorUtil.getColumnIndexOrThrow(_cursor, "data_backup_gps");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized to the row count, so a table with no rows gives an empty list, not null.
          final List<WorkGpsHistory> _result = new ArrayList<WorkGpsHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkGpsHistory _item;
            _item = new WorkGpsHistory();
            _item.workHistoryId = _cursor.getLong(_cursorIndexOfWorkHistoryId);
            _item.lat_gps = _cursor.getDouble(_cursorIndexOfLatGps);
            _item.lon_gps = _cursor.getDouble(_cursorIndexOfLonGps);
            _item.lat_gcj02 = _cursor.getDouble(_cursorIndexOfLatGcj02);
            _item.lon_gcj02 = _cursor.getDouble(_cursorIndexOfLonGcj02);
            _item.bearing = _cursor.getDouble(_cursorIndexOfBearing);
            _item.speed = _cursor.getDouble(_cursorIndexOfSpeed);
            _item.altitude = _cursor.getDouble(_cursorIndexOfAltitude);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            // The backup text column is the only one checked for NULL before it is read.
            if (_cursor.isNull(_cursorIndexOfDataBackupGps)) {
              _item.dataBackupGps = null;
            } else {
              _item.dataBackupGps = _cursor.getString(_cursorIndexOfDataBackupGps);
            }
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when this callable is finalized, not after each run, so
      // repeated subscriptions reuse the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<WorkGpsHistory> queryByHistoryId(final long workHistoryId) {
    // Points come back sorted by ascending id for the given work history id.
    final String _sql = "SELECT * FROM work_gps_history WHERE work_history_id = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workHistoryId);
    // Unlike queryAll, this runs immediately on the calling thread and returns a plain list.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWorkHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "work_history_id");
      final int _cursorIndexOfLatGps = CursorUtil.getColumnIndexOrThrow(_cursor, "lat_gps");
      final int _cursorIndexOfLonGps = CursorUtil.getColumnIndexOrThrow(_cursor, "lon_gps");
      final int _cursorIndexOfLatGcj02 = CursorUtil.getColumnIndexOrThrow(_cursor, "lat_gcj02");
      final int _cursorIndexOfLonGcj02 = CursorUtil.getColumnIndexOrThrow(_cursor, "lon_gcj02");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDataBackupGps = CursorUtil.getColumnIndexOrThrow(_cursor, "data_backup_gps");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // A work history id with no points yields an empty list.
      final List<WorkGpsHistory> _result = new ArrayList<WorkGpsHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkGpsHistory _item;
        _item = new WorkGpsHistory();
        _item.workHistoryId = _cursor.getLong(_cursorIndexOfWorkHistoryId);
        _item.lat_gps = _cursor.getDouble(_cursorIndexOfLatGps);
        _item.lon_gps = _cursor.getDouble(_cursorIndexOfLonGps);
        _item.lat_gcj02 = _cursor.getDouble(_cursorIndexOfLatGcj02);
        _item.lon_gcj02 = _cursor.getDouble(_cursorIndexOfLonGcj02);
        _item.bearing = _cursor.getDouble(_cursorIndexOfBearing);
        _item.speed = _cursor.getDouble(_cursorIndexOfSpeed);
        _item.altitude = _cursor.getDouble(_cursorIndexOfAltitude);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        if (_cursor.isNull(_cursorIndexOfDataBackupGps)) {
          _item.dataBackupGps = null;
        } else {
          _item.dataBackupGps = _cursor.getString(_cursorIndexOfDataBackupGps);
        }
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing after the cursor closes returns the statement for reuse, and it happens even
      // when mapping throws.
      _statement.release();
    }
  }

  // Reports that no type converters are needed, since every column maps to a number or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
