/*
 * Maps rows of the alert_record SQLite table to and from AlertRecordEntity objects through Room.
 * Writes (insert and the delete methods) run as suspending calls in a writable transaction and
 * return Unit. Reads block the caller on a read-only connection and copy each row, column by
 * column, into a new entity. The two adapters built in the constructor hold the insert and
 * keyed-delete SQL and bind entity fields to their placeholders. The query methods prepare their
 * own statements and close them in finally blocks. The only state shared between methods is the
 * database handle and those two adapters, all set once in the constructor.
 */
package com.evdatro.base.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.evdatro.base.database.AlertRecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements AlertRecordDao's operations with SQL against alert_record, apart from
 * deleteRecordsBeforeHours, which delegates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AlertRecordDao_Impl implements AlertRecordDao {
  // Database every operation runs against; DBUtil uses it to obtain connections and to open
  // transactions for writes.
  public final RoomDatabase __db;

  // Holds the upsert SQL and the field-to-placeholder binding that insert reuses on each call.
  public final EntityInsertAdapter<AlertRecordEntity> __insertAdapter;

  // Deletes by the pair deviceId and mac only, so any two entities sharing both values delete the
  // same rows whatever their other fields hold.
  public final EntityDeleteOrUpdateAdapter<AlertRecordEntity> __deleteAdapter;

  // Builds both adapters once, so their SQL text and binding logic are shared by every later
  // insert and delete call.
  public AlertRecordDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapter = new EntityInsertAdapter<AlertRecordEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a new row that breaks a unique or primary-key constraint causes the old
        // row to be deleted and the new one written, so inserting the same key twice keeps the
        // latest values instead of failing.
        return "INSERT OR REPLACE INTO `alert_record` (`deviceName`,`deviceId`,`mac`,`alertName`,`alertValue`,`currentValue`,`conditionName`,`time`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final AlertRecordEntity entity) {
        // Placeholder numbers 1 to 8 follow the column order in createQuery, so reordering either
        // side alone would store values in the wrong columns. Text fields may be null and are
        // bound as SQL NULL.
        if (entity.getDeviceName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getDeviceName());
        }
        statement.bindLong(2, entity.getDeviceId());
        if (entity.getMac() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getMac());
        }
        if (entity.getAlertName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getAlertName());
        }
        // alertValue and currentValue are bound as integers with no null branch, so they are
        // always written.
        statement.bindLong(5, entity.getAlertValue());
        statement.bindLong(6, entity.getCurrentValue());
        if (entity.getConditionName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getConditionName());
        }
        statement.bindLong(8, entity.getTime());
      }
    };
    this.__deleteAdapter = new EntityDeleteOrUpdateAdapter<AlertRecordEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `alert_record` WHERE `deviceId` = ? AND `mac` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final AlertRecordEntity entity) {
        statement.bindLong(1, entity.getDeviceId());
        // A null mac binds NULL, and mac = NULL is never true in SQL, so such an entity deletes no
        // rows.
        if (entity.getMac() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getMac());
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every field binds directly as TEXT or INTEGER and needs no
    // type converter.
    return Collections.emptyList();
  }

  @Override
  public Object insert(final AlertRecordEntity record,
      final Continuation<? super Unit> $completion) {
    // Rejects a null record up front, before any connection is taken or transaction begun.
    if (record == null) throw new NullPointerException();
    // The flags mean writable (not read-only) and inside a transaction. The returned Object is
    // either Unit or the coroutine suspension marker, and the final result reaches the caller
    // through $completion.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapter.insert(_connection, record);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object delete(final AlertRecordEntity record,
      final Continuation<? super Unit> $completion) {
    if (record == null) throw new NullPointerException();
    // Runs the keyed DELETE from the delete adapter inside a writable transaction. A record that
    // matches no row is not an error and simply changes nothing.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapter.handle(_connection, record);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public AlertRecordEntity getAlertRecord(final int deviceId, final String mac) {
    // There is no ORDER BY, so when several rows share deviceId and mac, the one returned is
    // whichever SQLite steps to first.
    final String _sql = "SELECT * FROM alert_record WHERE deviceId = ? AND mac = ?";
    // The flags mean read-only and outside a transaction. The calling thread blocks until the
    // lambda returns its result.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deviceId);
        _argIndex = 2;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        // Column positions are looked up by name in the result, so SELECT * still maps correctly
        // if the table's column order differs. A missing column throws instead of reading the
        // wrong value.
        final int _columnIndexOfDeviceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceName");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfAlertName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alertName");
        final int _columnIndexOfAlertValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alertValue");
        final int _columnIndexOfCurrentValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentValue");
        final int _columnIndexOfConditionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conditionName");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final AlertRecordEntity _result;
        // Only the first row is read; when nothing matches, the method returns null instead of
        // throwing.
        if (_stmt.step()) {
          final String _tmpDeviceName;
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _tmpDeviceName = null;
          } else {
            _tmpDeviceName = _stmt.getText(_columnIndexOfDeviceName);
          }
          final int _tmpDeviceId;
          // The int cast keeps only the low 32 bits, so a stored 4294967297 would come back as 1.
          _tmpDeviceId = (int) (_stmt.getLong(_columnIndexOfDeviceId));
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final String _tmpAlertName;
          if (_stmt.isNull(_columnIndexOfAlertName)) {
            _tmpAlertName = null;
          } else {
            _tmpAlertName = _stmt.getText(_columnIndexOfAlertName);
          }
          final int _tmpAlertValue;
          _tmpAlertValue = (int) (_stmt.getLong(_columnIndexOfAlertValue));
          final int _tmpCurrentValue;
          _tmpCurrentValue = (int) (_stmt.getLong(_columnIndexOfCurrentValue));
          final String _tmpConditionName;
          if (_stmt.isNull(_columnIndexOfConditionName)) {
            _tmpConditionName = null;
          } else {
            _tmpConditionName = _stmt.getText(_columnIndexOfConditionName);
          }
          final long _tmpTime;
          // time is read as a full long with no narrowing, unlike the int columns above.
          _tmpTime = _stmt.getLong(_columnIndexOfTime);
          _result = new AlertRecordEntity(_tmpDeviceName,_tmpDeviceId,_tmpMac,_tmpAlertName,_tmpAlertValue,_tmpCurrentValue,_tmpConditionName,_tmpTime);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when binding, lookup or mapping
        // throws.
        _stmt.close();
      }
    });
  }

  @Override
  public List<AlertRecordEntity> getAlertRecordsByMac(final String mac) {
    // A null mac binds NULL, and NULL never compares equal in SQL, so a null argument yields an
    // empty list.
    final String _sql = "SELECT * FROM alert_record WHERE mac = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        final int _columnIndexOfDeviceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceName");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfAlertName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alertName");
        final int _columnIndexOfAlertValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alertValue");
        final int _columnIndexOfCurrentValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentValue");
        final int _columnIndexOfConditionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conditionName");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        // The list starts empty and is returned as is when nothing matches, so callers get an
        // empty list and never null.
        final List<AlertRecordEntity> _result = new ArrayList<AlertRecordEntity>();
        // Adds one entity per row in SQLite's order, since this query has no ORDER BY.
        while (_stmt.step()) {
          final AlertRecordEntity _item;
          final String _tmpDeviceName;
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _tmpDeviceName = null;
          } else {
            _tmpDeviceName = _stmt.getText(_columnIndexOfDeviceName);
          }
          final int _tmpDeviceId;
          _tmpDeviceId = (int) (_stmt.getLong(_columnIndexOfDeviceId));
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final String _tmpAlertName;
          if (_stmt.isNull(_columnIndexOfAlertName)) {
            _tmpAlertName = null;
          } else {
            _tmpAlertName = _stmt.getText(_columnIndexOfAlertName);
          }
          final int _tmpAlertValue;
          _tmpAlertValue = (int) (_stmt.getLong(_columnIndexOfAlertValue));
          final int _tmpCurrentValue;
          _tmpCurrentValue = (int) (_stmt.getLong(_columnIndexOfCurrentValue));
          final String _tmpConditionName;
          if (_stmt.isNull(_columnIndexOfConditionName)) {
            _tmpConditionName = null;
          } else {
            _tmpConditionName = _stmt.getText(_columnIndexOfConditionName);
          }
          final long _tmpTime;
          _tmpTime = _stmt.getLong(_columnIndexOfTime);
          _item = new AlertRecordEntity(_tmpDeviceName,_tmpDeviceId,_tmpMac,_tmpAlertName,_tmpAlertValue,_tmpCurrentValue,_tmpConditionName,_tmpTime);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<AlertRecordEntity> getAllAlertRecords() {
    // Newest first: a row with time 200 comes before one with time 100. Rows with equal time have
    // no fixed order among themselves.
    final String _sql = "SELECT * FROM alert_record ORDER BY time DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfDeviceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceName");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfAlertName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alertName");
        final int _columnIndexOfAlertValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alertValue");
        final int _columnIndexOfCurrentValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentValue");
        final int _columnIndexOfConditionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conditionName");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final List<AlertRecordEntity> _result = new ArrayList<AlertRecordEntity>();
        while (_stmt.step()) {
          final AlertRecordEntity _item;
          final String _tmpDeviceName;
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _tmpDeviceName = null;
          } else {
            _tmpDeviceName = _stmt.getText(_columnIndexOfDeviceName);
          }
          final int _tmpDeviceId;
          _tmpDeviceId = (int) (_stmt.getLong(_columnIndexOfDeviceId));
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final String _tmpAlertName;
          if (_stmt.isNull(_columnIndexOfAlertName)) {
            _tmpAlertName = null;
          } else {
            _tmpAlertName = _stmt.getText(_columnIndexOfAlertName);
          }
          final int _tmpAlertValue;
          _tmpAlertValue = (int) (_stmt.getLong(_columnIndexOfAlertValue));
          final int _tmpCurrentValue;
          _tmpCurrentValue = (int) (_stmt.getLong(_columnIndexOfCurrentValue));
          final String _tmpConditionName;
          if (_stmt.isNull(_columnIndexOfConditionName)) {
            _tmpConditionName = null;
          } else {
            _tmpConditionName = _stmt.getText(_columnIndexOfConditionName);
          }
          final long _tmpTime;
          _tmpTime = _stmt.getLong(_columnIndexOfTime);
          _item = new AlertRecordEntity(_tmpDeviceName,_tmpDeviceId,_tmpMac,_tmpAlertName,_tmpAlertValue,_tmpCurrentValue,_tmpConditionName,_tmpTime);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object deleteByDeviceId(final int deviceId, final Continuation<? super Unit> $completion) {
    // Removes every row with this deviceId whatever its mac, unlike the delete adapter, which
    // needs both values to match.
    final String _sql = "DELETE FROM alert_record WHERE deviceId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deviceId);
        // A single step runs the DELETE; it yields no rows, so step's return value is not needed.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteByMac(final String mac, final Continuation<? super Unit> $completion) {
    // Removes rows for this mac across all deviceIds; a null mac binds NULL and removes nothing.
    final String _sql = "DELETE FROM alert_record WHERE mac = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (mac == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mac);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteOldRecords(final long timestamp,
      final Continuation<? super Unit> $completion) {
    // The comparison is strictly less than: with timestamp 1000, a row at 999 is removed and one
    // at 1000 is kept. The value is compared in whatever unit insert stored in time; no conversion
    // happens here.
    final String _sql = "DELETE FROM alert_record WHERE time < ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return Unit.INSTANCE;
    }, $completion);
  }

  // Uses the interface's default implementation.
  @Override
  public Object deleteRecordsBeforeHours(final int hours,
      final Continuation<? super Unit> $completion) {
    return AlertRecordDao.DefaultImpls.deleteRecordsBeforeHours(this, hours, $completion);
  }

  @Override
  public List<AlertRecordEntity> getAlertRecordsByTimeRange(final long startTime,
      final long endTime) {
    // Both bounds are inclusive: startTime 100 and endTime 200 match rows at 100, 150 and 200. If
    // startTime is greater than endTime, no row can match and the list is empty.
    final String _sql = "SELECT * FROM alert_record WHERE time >= ? AND time <= ? ORDER BY time DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Placeholder 1 takes the lower bound and placeholder 2 the upper, in the order they
        // appear in the SQL.
        _stmt.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, endTime);
        final int _columnIndexOfDeviceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceName");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
        final int _columnIndexOfAlertName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alertName");
        final int _columnIndexOfAlertValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alertValue");
        final int _columnIndexOfCurrentValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentValue");
        final int _columnIndexOfConditionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conditionName");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final List<AlertRecordEntity> _result = new ArrayList<AlertRecordEntity>();
        while (_stmt.step()) {
          final AlertRecordEntity _item;
          final String _tmpDeviceName;
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _tmpDeviceName = null;
          } else {
            _tmpDeviceName = _stmt.getText(_columnIndexOfDeviceName);
          }
          final int _tmpDeviceId;
          _tmpDeviceId = (int) (_stmt.getLong(_columnIndexOfDeviceId));
          final String _tmpMac;
          if (_stmt.isNull(_columnIndexOfMac)) {
            _tmpMac = null;
          } else {
            _tmpMac = _stmt.getText(_columnIndexOfMac);
          }
          final String _tmpAlertName;
          if (_stmt.isNull(_columnIndexOfAlertName)) {
            _tmpAlertName = null;
          } else {
            _tmpAlertName = _stmt.getText(_columnIndexOfAlertName);
          }
          final int _tmpAlertValue;
          _tmpAlertValue = (int) (_stmt.getLong(_columnIndexOfAlertValue));
          final int _tmpCurrentValue;
          _tmpCurrentValue = (int) (_stmt.getLong(_columnIndexOfCurrentValue));
          final String _tmpConditionName;
          if (_stmt.isNull(_columnIndexOfConditionName)) {
            _tmpConditionName = null;
          } else {
            _tmpConditionName = _stmt.getText(_columnIndexOfConditionName);
          }
          final long _tmpTime;
          _tmpTime = _stmt.getLong(_columnIndexOfTime);
          _item = new AlertRecordEntity(_tmpDeviceName,_tmpDeviceId,_tmpMac,_tmpAlertName,_tmpAlertValue,_tmpCurrentValue,_tmpConditionName,_tmpTime);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getCount() {
    // COUNT(*) yields exactly one row even on an empty table, so the step succeeds and the else
    // branch is only a fallback.
    final String _sql = "SELECT COUNT(*) FROM alert_record";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          // Column 0 is the only result column. The count is narrowed to int, which loses high
          // bits only beyond 2147483647 rows.
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
