/*
 * Implements the device-info data access methods for the device_info table using Room's SQLite
 * connection API. Each public method hands a lambda to DBUtil. DBUtil supplies a connection and,
 * for writes, wraps the work in a transaction. The lambda calls a private helper that prepares the
 * SQL, binds arguments, steps the statement and closes it. Inserts and entity deletes go through
 * two adapters built once in the constructor, while reads map each result row into a new
 * DeviceInfo with the same nine-column, null-aware mapping. Insert, delete and rename suspend the
 * coroutine; every other method blocks the calling thread.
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

import com.evdatro.base.database.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceInfoDao_Impl implements DeviceInfoDao {
  // Database that every public method runs against. DBUtil obtains connections and transactions
  // from it, so this class keeps no connection of its own.
  public final RoomDatabase __db;

  // Reused for every insert. Its SQL column list and its bind positions must stay in step with the
  // nine placeholders.
  public final EntityInsertAdapter<DeviceInfo> __insertAdapterOfDeviceInfo;

  // Matches rows on both id and mac, so an entity whose mac differs from the stored row removes
  // nothing.
  public final EntityDeleteOrUpdateAdapter<DeviceInfo> __deleteAdapterOfDeviceInfo;

  // Both adapters are created here, before any method can run. Each holds only its SQL text and
  // binding code, so one instance serves every call.
  public DeviceInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDeviceInfo = new EntityInsertAdapter<DeviceInfo>() {
      @NonNull
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a conflict on any key or unique constraint of the table replaces
        // the existing row instead of failing, so saving the same device again overwrites it.
        return "INSERT OR REPLACE INTO `device_info` (`id`,`mac`,`name`,`sn`,`deviceType`,`country`,`countryCode`,`deviceUdid`,`saveTime`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement __statement,
          @NonNull final DeviceInfo entity) {
        // Placeholder positions are 1-based and follow the column list: id is 1, mac is 2,
        // countryCode is 7 and saveTime is 9. Reordering the columns in the SQL means renumbering
        // every bind here. Each nullable text field binds SQL NULL when its getter returns null.
        __statement.bindLong(1, entity.getId());
        if (entity.getMac() == null) {
          __statement.bindNull(2);
        } else {
          __statement.bindText(2, entity.getMac());
        }
        if (entity.getName() == null) {
          __statement.bindNull(3);
        } else {
          __statement.bindText(3, entity.getName());
        }
        if (entity.getSn() == null) {
          __statement.bindNull(4);
        } else {
          __statement.bindText(4, entity.getSn());
        }
        if (entity.getDeviceType() == null) {
          __statement.bindNull(5);
        } else {
          __statement.bindText(5, entity.getDeviceType());
        }
        if (entity.getCountry() == null) {
          __statement.bindNull(6);
        } else {
          __statement.bindText(6, entity.getCountry());
        }
        if (entity.getCountryCode() == null) {
          __statement.bindNull(7);
        } else {
          __statement.bindText(7, entity.getCountryCode());
        }
        if (entity.getDeviceUdid() == null) {
          __statement.bindNull(8);
        } else {
          __statement.bindText(8, entity.getDeviceUdid());
        }
        // saveTime is a primitive long, so it is always bound as a number and never as NULL.
        __statement.bindLong(9, entity.getSaveTime());
      }
    };
    this.__deleteAdapterOfDeviceInfo = new EntityDeleteOrUpdateAdapter<DeviceInfo>() {
      @NonNull
      @Override
      public String createQuery() {
        // id is the first placeholder and mac the second, matching the bind order below.
        return "DELETE FROM `device_info` WHERE `id` = ? AND `mac` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement __statement,
          @NonNull final DeviceInfo entity) {
        __statement.bindLong(1, entity.getId());
        // A null mac binds NULL, and SQL's = is never true against NULL, so such an entity deletes
        // no row.
        if (entity.getMac() == null) {
          __statement.bindNull(2);
        } else {
          __statement.bindText(2, entity.getMac());
        }
      }
    };
  }

  // No type converters are needed because every column maps directly to a long or a text value.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final DeviceInfo deviceInfo, final Continuation<? super Unit> arg1) {
    // Throws NullPointerException on a null entity before any database work starts.
    final DeviceInfo _tmpDeviceInfo = Objects.requireNonNull(deviceInfo);
    // false, true requests a writable connection inside a transaction, so the insert either
    // commits or rolls back as a whole.
    return DBUtil.performSuspending(__db, false, true,
      (_connection) -> insertRecordInConnection(_tmpDeviceInfo, _connection), arg1);
  }

  @Override
  public Object delete(final DeviceInfo deviceInfo, final Continuation<? super Unit> arg1) {
    // Same null check and write transaction as insert. The row is removed only when both its id
    // and its mac equal the entity's.
    final DeviceInfo _tmpDeviceInfo = Objects.requireNonNull(deviceInfo);
    return DBUtil.performSuspending(__db, false, true,
      (_connection) -> deleteRecordInConnection(_tmpDeviceInfo, _connection), arg1);
  }

  @Override
  public List<DeviceInfo> getAllDevices() {
    // true, false requests a read-only connection without a transaction. The call blocks the
    // calling thread until the list is built.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> selectAllDevicesInConnection(_connection));
  }

  @Override
  public DeviceInfo getDeviceByMac(final String mac) {
    // Returns null when no row has this mac. If several rows do, only the first row SQLite returns
    // is used.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> selectDeviceByMacInConnection(mac, _connection));
  }

  @Override
  public int getCount() {
    // The count comes from COUNT(*) and is narrowed from long to int by the helper.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> selectCountInConnection(_connection));
  }

  @Override
  public DeviceInfo getDevice(final int id) {
    // Returns null when no row has the given id.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> selectDeviceByIdInConnection(id, _connection));
  }

  @Override
  public Object updateDeviceName(final String mac, final String name,
      final Continuation<? super Unit> arg2) {
    // Runs in a write transaction like insert. It renames every row whose mac equals the given
    // value and completes with Unit even when no row matched.
    return DBUtil.performSuspending(__db, false, true,
      (_connection) -> updateNameInConnection(mac, name, _connection), arg2);
  }

  @Override
  public void deleteDevice(final int id) {
    // Blocking write in a transaction. Unlike the entity delete, it matches on id alone, and
    // nothing happens when the id is absent.
    DBUtil.performBlocking(__db, false, true, (_connection) -> deleteDeviceInConnection(id, _connection));
  }

  @Override
  public List<DeviceInfo> searchDevicesByName(final String name) {
    // Substring search with the newest rows first; the helper builds the pattern.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> selectDevicesByNameInConnection(name, _connection));
  }

  // Returns Unit so the helper's result fits the lambda that performSuspending expects.
  private Unit insertRecordInConnection(final DeviceInfo deviceInfo,
      final SQLiteConnection _connection) {
    // The adapter binds the entity through its bind method above, then executes the prepared
    // INSERT on this connection.
    __insertAdapterOfDeviceInfo.insert(_connection, deviceInfo);
    return Unit.INSTANCE;
  }

  private Unit deleteRecordInConnection(final DeviceInfo deviceInfo,
      final SQLiteConnection _connection) {
    // handle binds id and mac through the delete adapter and executes the DELETE on the same
    // connection.
    __deleteAdapterOfDeviceInfo.handle(_connection, deviceInfo);
    return Unit.INSTANCE;
  }

  private static List<DeviceInfo> selectAllDevicesInConnection(
      final SQLiteConnection _connection) {
    // Ascending saveTime puts the smallest values first. The order of rows with equal saveTime is
    // left to SQLite.
    final String _sql = "SELECT * FROM device_info ORDER BY saveTime ASC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Column positions are looked up by name once, before stepping, so the mapping does not
      // depend on the column order that SELECT * returns. A missing column throws instead of
      // reading the wrong field.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfSn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sn");
      final int _columnIndexOfDeviceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceType");
      final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
      final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
      final int _columnIndexOfDeviceUdid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceUdid");
      final int _columnIndexOfSaveTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saveTime");
      // An empty table yields an empty list, never null.
      final List<DeviceInfo> _result = new ArrayList<DeviceInfo>();
      // step() advances one row and returns false after the last row, which ends the loop.
      while (_stmt.step()) {
        final DeviceInfo _item;
        final int _tmpId;
        // The id is read as a 64-bit integer and narrowed to int to fit the entity's constructor.
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final String _tmpMac;
        // Checking isNull first makes a NULL column map to a Java null explicitly; the other text
        // columns below follow the same pattern.
        if (_stmt.isNull(_columnIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _stmt.getText(_columnIndexOfMac);
        }
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        final String _tmpSn;
        if (_stmt.isNull(_columnIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _stmt.getText(_columnIndexOfSn);
        }
        final String _tmpDeviceType;
        if (_stmt.isNull(_columnIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType);
        }
        final String _tmpCountry;
        if (_stmt.isNull(_columnIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _stmt.getText(_columnIndexOfCountry);
        }
        final String _tmpCountryCode;
        if (_stmt.isNull(_columnIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode);
        }
        final String _tmpDeviceUdid;
        if (_stmt.isNull(_columnIndexOfDeviceUdid)) {
          _tmpDeviceUdid = null;
        } else {
          _tmpDeviceUdid = _stmt.getText(_columnIndexOfDeviceUdid);
        }
        final long _tmpSaveTime;
        // saveTime is read without a null check; under SQLite's conversion rules a NULL stored
        // value reads as 0.
        _tmpSaveTime = _stmt.getLong(_columnIndexOfSaveTime);
        // Constructor arguments follow the table's column order. Swapping two text fields would
        // still compile but would put values into the wrong properties.
        _item = new DeviceInfo(_tmpId,_tmpMac,_tmpName,_tmpSn,_tmpDeviceType,_tmpCountry,_tmpCountryCode,_tmpDeviceUdid,_tmpSaveTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the statement even when a column lookup or a step throws.
      _stmt.close();
    }
  }

  private static DeviceInfo selectDeviceByMacInConnection(final String mac,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM device_info WHERE mac =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // The query has only one placeholder, so the argument index stays at 1.
      int _argIndex = 1;
      // A null mac binds NULL, and mac = NULL is never true in SQL, so the result is then null.
      if (mac == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, mac);
      }
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfSn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sn");
      final int _columnIndexOfDeviceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceType");
      final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
      final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
      final int _columnIndexOfDeviceUdid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceUdid");
      final int _columnIndexOfSaveTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saveTime");
      final DeviceInfo _result;
      // Single-row read: step() is called at most once, so any further matching rows are ignored.
      if (_stmt.step()) {
        final int _tmpId;
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final String _tmpMac;
        if (_stmt.isNull(_columnIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _stmt.getText(_columnIndexOfMac);
        }
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        final String _tmpSn;
        if (_stmt.isNull(_columnIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _stmt.getText(_columnIndexOfSn);
        }
        final String _tmpDeviceType;
        if (_stmt.isNull(_columnIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType);
        }
        final String _tmpCountry;
        if (_stmt.isNull(_columnIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _stmt.getText(_columnIndexOfCountry);
        }
        final String _tmpCountryCode;
        if (_stmt.isNull(_columnIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode);
        }
        final String _tmpDeviceUdid;
        if (_stmt.isNull(_columnIndexOfDeviceUdid)) {
          _tmpDeviceUdid = null;
        } else {
          _tmpDeviceUdid = _stmt.getText(_columnIndexOfDeviceUdid);
        }
        final long _tmpSaveTime;
        _tmpSaveTime = _stmt.getLong(_columnIndexOfSaveTime);
        _result = new DeviceInfo(_tmpId,_tmpMac,_tmpName,_tmpSn,_tmpDeviceType,_tmpCountry,_tmpCountryCode,_tmpDeviceUdid,_tmpSaveTime);
      } else {
        // When no row matches, the caller receives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Returns Integer so it can serve as the lambda's result; getCount unboxes it.
  private static Integer selectCountInConnection(final SQLiteConnection _connection) {
    final String _sql = "SELECT COUNT(*) FROM device_info";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _result;
      // COUNT(*) without GROUP BY returns one row even for an empty table, with the value 0. The
      // else branch covers a statement that yields no row at all.
      if (_stmt.step()) {
        // Column 0 is the only result column; for example, three stored devices give 3.
        _result = (int) (_stmt.getLong(0));
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static DeviceInfo selectDeviceByIdInConnection(final int id,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM device_info WHERE id =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // The int id is widened to long for binding, so every int value is representable.
      _stmt.bindLong(_argIndex, id);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfSn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sn");
      final int _columnIndexOfDeviceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceType");
      final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
      final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
      final int _columnIndexOfDeviceUdid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceUdid");
      final int _columnIndexOfSaveTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saveTime");
      final DeviceInfo _result;
      if (_stmt.step()) {
        final int _tmpId;
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final String _tmpMac;
        if (_stmt.isNull(_columnIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _stmt.getText(_columnIndexOfMac);
        }
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        final String _tmpSn;
        if (_stmt.isNull(_columnIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _stmt.getText(_columnIndexOfSn);
        }
        final String _tmpDeviceType;
        if (_stmt.isNull(_columnIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType);
        }
        final String _tmpCountry;
        if (_stmt.isNull(_columnIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _stmt.getText(_columnIndexOfCountry);
        }
        final String _tmpCountryCode;
        if (_stmt.isNull(_columnIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode);
        }
        final String _tmpDeviceUdid;
        if (_stmt.isNull(_columnIndexOfDeviceUdid)) {
          _tmpDeviceUdid = null;
        } else {
          _tmpDeviceUdid = _stmt.getText(_columnIndexOfDeviceUdid);
        }
        final long _tmpSaveTime;
        _tmpSaveTime = _stmt.getLong(_columnIndexOfSaveTime);
        _result = new DeviceInfo(_tmpId,_tmpMac,_tmpName,_tmpSn,_tmpDeviceType,_tmpCountry,_tmpCountryCode,_tmpDeviceUdid,_tmpSaveTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static Unit updateNameInConnection(final String mac, final String name,
      final SQLiteConnection _connection) {
    // name is the first placeholder because SET comes before WHERE. Binding the two values in the
    // opposite order would write the mac into the name column.
    final String _sql = "UPDATE device_info SET name = ? WHERE mac = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, name);
      }
      _argIndex = 2;
      if (mac == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, mac);
      }
      // A single step executes the UPDATE. There is no result row to read, and the number of
      // changed rows is not reported.
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private static Unit deleteDeviceInConnection(final int id, final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM device_info WHERE id =?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Executes the DELETE. The id does not need to exist; a missing id simply removes nothing.
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  private static List<DeviceInfo> selectDevicesByNameInConnection(final String name,
      final SQLiteConnection _connection) {
    // The pattern is built in SQL by adding % on both sides, so the name "Pro" becomes %Pro% and
    // matches "EV Pro 2". The characters % and _ in the input keep their LIKE meaning, and
    // SQLite's LIKE ignores case for ASCII letters by default. Rows are sorted newest saveTime
    // first, the reverse of getAllDevices.
    final String _sql = "SELECT * FROM device_info WHERE name LIKE '%' || ? || '%' ORDER BY saveTime DESC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null name makes the concatenated pattern NULL, so LIKE matches no row and the returned
      // list is empty.
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, name);
      }
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfSn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sn");
      final int _columnIndexOfDeviceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceType");
      final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
      final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
      final int _columnIndexOfDeviceUdid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceUdid");
      final int _columnIndexOfSaveTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "saveTime");
      // Rows are appended in statement order, so the list keeps the descending saveTime order.
      final List<DeviceInfo> _result = new ArrayList<DeviceInfo>();
      while (_stmt.step()) {
        final DeviceInfo _item;
        final int _tmpId;
        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
        final String _tmpMac;
        if (_stmt.isNull(_columnIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _stmt.getText(_columnIndexOfMac);
        }
        final String _tmpName;
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName);
        }
        final String _tmpSn;
        if (_stmt.isNull(_columnIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _stmt.getText(_columnIndexOfSn);
        }
        final String _tmpDeviceType;
        if (_stmt.isNull(_columnIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType);
        }
        final String _tmpCountry;
        if (_stmt.isNull(_columnIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _stmt.getText(_columnIndexOfCountry);
        }
        final String _tmpCountryCode;
        if (_stmt.isNull(_columnIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode);
        }
        final String _tmpDeviceUdid;
        if (_stmt.isNull(_columnIndexOfDeviceUdid)) {
          _tmpDeviceUdid = null;
        } else {
          _tmpDeviceUdid = _stmt.getText(_columnIndexOfDeviceUdid);
        }
        final long _tmpSaveTime;
        _tmpSaveTime = _stmt.getLong(_columnIndexOfSaveTime);
        _item = new DeviceInfo(_tmpId,_tmpMac,_tmpName,_tmpSn,_tmpDeviceType,_tmpCountry,_tmpCountryCode,_tmpDeviceUdid,_tmpSaveTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The statement is released in finally, as in the other queries, even if mapping a row
      // throws.
      _stmt.close();
    }
  }
}
