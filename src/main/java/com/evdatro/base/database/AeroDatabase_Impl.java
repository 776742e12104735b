/*
 * Implements AeroDatabase over three tables, device_info, alert_info and alert_record, and hands
 * out one DAO per table. When Room opens the file, it uses the delegate from createOpenDelegate:
 * createAllTables builds a fresh schema, onValidateSchema compares each live table with its
 * expected shape, and onOpen starts invalidation tracking. The three DAO getters use this instance
 * as their lock and cache each DAO in a volatile field, so every caller gets the same DAO object.
 */
package com.evdatro.base.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.evdatro.base.database.dao.AlertDao;
import com.evdatro.base.database.dao.AlertDao_Impl;
import com.evdatro.base.database.dao.AlertRecordDao;
import com.evdatro.base.database.dao.AlertRecordDao_Impl;
import com.evdatro.base.database.dao.DeviceInfoDao;
import com.evdatro.base.database.dao.DeviceInfoDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AeroDatabase_Impl extends AeroDatabase {
    /**
     * Each DAO is built on first request by its getter below; volatile lets the unlocked null
     * check in that getter see a DAO fully built by another thread.
     */
    public volatile AlertDao_Impl alertDao;
    public volatile AlertRecordDao_Impl alertRecordDao;
    public volatile DeviceInfoDao_Impl deviceInfoDao;

    @Override // androidx.room.RoomDatabase
    @NonNull
    public RoomOpenDelegate createOpenDelegate() {
        // The arguments are the schema version (4), the identity hash that createAllTables stores
        // in room_master_table, and a legacy hash; Room compares the stored hash with these when
        // it opens the file.
        return new RoomOpenDelegate(4, "7b09378e878082ee71b93c6526ecaeea", "4daef7cf8af2b8eea2abb7b69d32e4dc") {
            @Override // androidx.room.RoomOpenDelegate
            public void createAllTables(@NonNull SQLiteConnection connection) {
                // Every table has a two-column primary key, so one id (or deviceId in
                // alert_record) may repeat across different mac values; IF NOT EXISTS keeps a
                // rerun from failing on tables that already exist.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `device_info` (`id` INTEGER NOT NULL, `mac` TEXT NOT NULL, `name` TEXT NOT NULL, `sn` TEXT NOT NULL, `deviceType` TEXT NOT NULL, `country` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `deviceUdid` TEXT NOT NULL, `saveTime` INTEGER NOT NULL, PRIMARY KEY(`id`, `mac`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `alert_info` (`id` INTEGER NOT NULL, `mac` TEXT NOT NULL, `alertName` TEXT NOT NULL, `conditionName` TEXT NOT NULL, `value` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`, `mac`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `alert_record` (`deviceName` TEXT NOT NULL, `deviceId` INTEGER NOT NULL, `mac` TEXT NOT NULL, `alertName` TEXT NOT NULL, `alertValue` INTEGER NOT NULL, `currentValue` INTEGER NOT NULL, `conditionName` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`deviceId`, `mac`))");
                // room_master_table keeps the identity hash in a single fixed row; INSERT OR
                // REPLACE overwrites that row, and the value must equal the first hash passed to
                // the delegate above or the identity check on the next open fails.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7b09378e878082ee71b93c6526ecaeea')");
            }

            @Override // androidx.room.RoomOpenDelegate
            public void dropAllTables(@NonNull SQLiteConnection connection) {
                // Only the three entity tables are dropped; room_master_table stays, and
                // createAllTables rewrites its row when the schema is rebuilt.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `device_info`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `alert_info`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `alert_record`");
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onCreate(@NonNull SQLiteConnection connection) {
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onOpen(@NonNull SQLiteConnection connection) {
                // Starts invalidation tracking on this connection, so writes to the tables named
                // in createInvalidationTracker can notify observers.
                AeroDatabase_Impl.this.internalInitInvalidationTracker(connection);
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onPreMigrate(@NonNull SQLiteConnection connection) {
                // Removes any FTS sync triggers before migration steps run; none of the tables
                // declared here is an FTS table.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onPostMigrate(@NonNull SQLiteConnection connection) {
            }

            @Override // androidx.room.RoomOpenDelegate
            @NonNull
            public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
                // The fourth Column argument is the column's position in the primary key: 1 for
                // id, 2 for mac, 0 for columns outside it, matching PRIMARY KEY(`id`, `mac`) in
                // createAllTables.
                HashMap hashMap = new HashMap(9);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("mac", new TableInfo.Column("mac", "TEXT", true, 2, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("sn", new TableInfo.Column("sn", "TEXT", true, 0, null, 1));
                hashMap.put("deviceType", new TableInfo.Column("deviceType", "TEXT", true, 0, null, 1));
                hashMap.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, 1));
                hashMap.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, 1));
                hashMap.put("deviceUdid", new TableInfo.Column("deviceUdid", "TEXT", true, 0, null, 1));
                hashMap.put("saveTime", new TableInfo.Column("saveTime", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys = new HashSet(0);
                HashSet indices = new HashSet(0);
                TableInfo _infoDeviceInfo = new TableInfo("device_info", hashMap, foreignKeys, indices);
                // TableInfo.read inspects the live table, and equals compares columns, foreign
                // keys and indices, so any change to a CREATE TABLE statement above needs the
                // matching change here or validation fails.
                TableInfo read = TableInfo.read(connection, "device_info");
                // Tables are checked in order, and the first mismatch returns at once with the
                // expected and found shapes in its message, so later tables go unchecked.
                if (!_infoDeviceInfo.equals(read)) {
                    return new RoomOpenDelegate.ValidationResult(false, "device_info(com.evdatro.base.database.DeviceInfo).\n Expected:\n" + _infoDeviceInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(6);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("mac", new TableInfo.Column("mac", "TEXT", true, 2, null, 1));
                hashMap2.put("alertName", new TableInfo.Column("alertName", "TEXT", true, 0, null, 1));
                hashMap2.put("conditionName", new TableInfo.Column("conditionName", "TEXT", true, 0, null, 1));
                hashMap2.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
                hashMap2.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys2 = new HashSet(0);
                HashSet indices2 = new HashSet(0);
                TableInfo _infoAlertInfo = new TableInfo("alert_info", hashMap2, foreignKeys2, indices2);
                TableInfo read2 = TableInfo.read(connection, "alert_info");
                if (!_infoAlertInfo.equals(read2)) {
                    return new RoomOpenDelegate.ValidationResult(false, "alert_info(com.evdatro.base.database.AlertEntity).\n Expected:\n" + _infoAlertInfo + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(8);
                hashMap3.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, null, 1));
                // Here the key is deviceId plus mac, so deviceId takes position 1 instead of id.
                hashMap3.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 1, null, 1));
                hashMap3.put("mac", new TableInfo.Column("mac", "TEXT", true, 2, null, 1));
                hashMap3.put("alertName", new TableInfo.Column("alertName", "TEXT", true, 0, null, 1));
                hashMap3.put("alertValue", new TableInfo.Column("alertValue", "INTEGER", true, 0, null, 1));
                hashMap3.put("currentValue", new TableInfo.Column("currentValue", "INTEGER", true, 0, null, 1));
                hashMap3.put("conditionName", new TableInfo.Column("conditionName", "TEXT", true, 0, null, 1));
                hashMap3.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys3 = new HashSet(0);
                HashSet indices3 = new HashSet(0);
                TableInfo _infoAlertRecord = new TableInfo("alert_record", hashMap3, foreignKeys3, indices3);
                TableInfo read3 = TableInfo.read(connection, "alert_record");
                // Success is reported only after all three tables have matched; the test is
                // inverted here so the last mismatch message becomes the fall-through return.
                if (_infoAlertRecord.equals(read3)) {
                    return new RoomOpenDelegate.ValidationResult(true, null);
                }
                return new RoomOpenDelegate.ValidationResult(false, "alert_record(com.evdatro.base.database.AlertRecordEntity).\n Expected:\n" + _infoAlertRecord + "\n Found:\n" + read3);
            }
        };
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // There are no FTS shadow tables and no views, so both maps are empty; the tracker watches
        // the three entity tables by name.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "device_info", "alert_info", "alert_record");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // The false argument tells Room no foreign keys need handling while it empties the tables,
        // which agrees with the empty foreign key sets in onValidateSchema.
        performClear(false, "device_info", "alert_info", "alert_record");
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports;
        // AlertDao_Impl, for one, reports an empty list.
        HashMap _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(DeviceInfoDao.class, DeviceInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AlertDao.class, AlertDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AlertRecordDao.class, AlertRecordDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations are declared, so both the spec set here and the migration list below
        // are empty.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return new ArrayList();
    }

    @Override // com.evdatro.base.database.AeroDatabase
    public DeviceInfoDao deviceDao() {
        DeviceInfoDao deviceInfoDaoImpl;
        // Fast path without locking once the DAO exists.
        if (this.deviceInfoDao != null) {
            return this.deviceInfoDao;
        }
        // Locking on this and checking again means two threads that both saw null share one DAO
        // instead of each building its own.
        synchronized (this) {
            if (this.deviceInfoDao == null) {
                this.deviceInfoDao = new DeviceInfoDao_Impl(this);
            }
            deviceInfoDaoImpl = this.deviceInfoDao;
        }
        return deviceInfoDaoImpl;
    }

    @Override // com.evdatro.base.database.AeroDatabase
    public AlertDao alertDao() {
        AlertDao alertDaoImpl;
        if (this.alertDao != null) {
            return this.alertDao;
        }
        synchronized (this) {
            if (this.alertDao == null) {
                this.alertDao = new AlertDao_Impl(this);
            }
            alertDaoImpl = this.alertDao;
        }
        return alertDaoImpl;
    }

    @Override // com.evdatro.base.database.AeroDatabase
    public AlertRecordDao alertRecordDao() {
        AlertRecordDao alertRecordDaoImpl;
        if (this.alertRecordDao != null) {
            return this.alertRecordDao;
        }
        synchronized (this) {
            if (this.alertRecordDao == null) {
                this.alertRecordDao = new AlertRecordDao_Impl(this);
            }
            alertRecordDaoImpl = this.alertRecordDao;
        }
        return alertRecordDaoImpl;
    }
}
