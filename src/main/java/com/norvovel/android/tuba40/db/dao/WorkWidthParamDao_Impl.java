/*
 * Stores and looks up work width settings in the work_width_param table through Room. Both insert
 * methods share one adapter whose statement replaces any row with a clashing key, and each runs
 * inside its own transaction. queryWorkWidthParam binds its four filters, runs at once on the
 * calling thread and maps the first row, if any, into a new WorkWidthParam.
 */
package com.norvovel.android.tuba40.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvovel.android.tuba40.db.entity.WorkWidthParam;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkWidthParamDao_Impl implements WorkWidthParamDao {
  // Database handle used for the transactions and the lookup query.
  private final RoomDatabase __db;

  // Created once and shared by the single and list inserts.
  private final EntityInsertionAdapter<WorkWidthParam> __insertionAdapterOfWorkWidthParam;

  public WorkWidthParamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkWidthParam = new EntityInsertionAdapter<WorkWidthParam>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes a row that clashes on a unique key and writes the new one. nullif(?,
        // 0) turns an unset id of 0 into NULL, so SQLite assigns a fresh key; for example, id 0
        // adds a new row.
        return "INSERT OR REPLACE INTO `work_width_param` (`mach_name`,`mach_type`,`plot_plants`,`value`,`width_name`,`width_type`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkWidthParam value) {
        // The three text fields bind NULL when unset; plotPlants and widthType are bound as
        // integers and value as a double.
        if (value.getMachName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMachName());
        }
        if (value.getMachType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMachType());
        }
        stmt.bindLong(3, value.getPlotPlants());
        stmt.bindDouble(4, value.getValue());
        if (value.getWidthName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getWidthName());
        }
        stmt.bindLong(6, value.getWidthType());
        // Bound last to fill the nullif slot at the end of the VALUES list.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public long insertWorkWidthParam(final WorkWidthParam workWidthParam) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the row just written.
      final long _result = __insertionAdapterOfWorkWidthParam.insertAndReturnId(workWidthParam);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertWorkWidthParamList(final List<WorkWidthParam> widthParamList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failure keeps none of the rows; ids come back
      // in list order.
      final long[] _result = __insertionAdapterOfWorkWidthParam.insertAndReturnIdsArray(widthParamList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WorkWidthParam queryWorkWidthParam(final String widthType, final String plotPlants,
      final String machName, final String machType) {
    // At most one row comes back: the highest id among rows matching all four filters.
    final String _sql = "SELECT * FROM work_width_param WHERE width_type = ? AND plot_plants = ? AND mach_name = ? AND mach_type = ? ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and since column = NULL is never true, any null filter makes
    // the lookup return null.
    if (widthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, widthType);
    }
    // Each bind index is set explicitly, matching the order of the ? marks in the SQL.
    _argIndex = 2;
    if (plotPlants == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plotPlants);
    }
    _argIndex = 3;
    if (machName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, machName);
    }
    _argIndex = 4;
    if (machType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, machType);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread; the cursor and statement are released in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMachName = CursorUtil.getColumnIndexOrThrow(_cursor, "mach_name");
      final int _cursorIndexOfMachType = CursorUtil.getColumnIndexOrThrow(_cursor, "mach_type");
      final int _cursorIndexOfPlotPlants = CursorUtil.getColumnIndexOrThrow(_cursor, "plot_plants");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfWidthName = CursorUtil.getColumnIndexOrThrow(_cursor, "width_name");
      final int _cursorIndexOfWidthType = CursorUtil.getColumnIndexOrThrow(_cursor, "width_type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final WorkWidthParam _result;
      // When there is no matching row, _result stays null, so callers must handle a missing match.
      if(_cursor.moveToFirst()) {
        _result = new WorkWidthParam();
        final String _tmpMachName;
        if (_cursor.isNull(_cursorIndexOfMachName)) {
          _tmpMachName = null;
        } else {
          _tmpMachName = _cursor.getString(_cursorIndexOfMachName);
        }
        _result.setMachName(_tmpMachName);
        final String _tmpMachType;
        if (_cursor.isNull(_cursorIndexOfMachType)) {
          _tmpMachType = null;
        } else {
          _tmpMachType = _cursor.getString(_cursorIndexOfMachType);
        }
        _result.setMachType(_tmpMachType);
        // plot_plants and width_type are read back as ints.
        _result.setPlotPlants(_cursor.getInt(_cursorIndexOfPlotPlants));
        _result.setValue(_cursor.getDouble(_cursorIndexOfValue));
        final String _tmpWidthName;
        if (_cursor.isNull(_cursorIndexOfWidthName)) {
          _tmpWidthName = null;
        } else {
          _tmpWidthName = _cursor.getString(_cursorIndexOfWidthName);
        }
        _result.setWidthName(_tmpWidthName);
        _result.setWidthType(_cursor.getInt(_cursorIndexOfWidthType));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes so the statement can be reused, even if mapping threw.
      _statement.release();
    }
  }

  // No type converters are needed, since every column is a number or text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
