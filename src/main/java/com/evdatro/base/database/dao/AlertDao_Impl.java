/*
 * Implements AlertDao over the alert_info table, turning AlertEntity objects and their embedded
 * AlertDetail into rows and back. Writes are suspending: each runs inside a transaction through
 * DBUtil.performSuspending and yields Unit. Reads block the caller through DBUtil.performBlocking,
 * resolve column positions by name and rebuild an AlertDetail before wrapping it in an
 * AlertEntity. The insert and delete adapters are built once per DAO and reused on every call,
 * binding values in the column order of their SQL.
 */
package com.evdatro.base.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.evdatro.base.database.AlertDetail;
import com.evdatro.base.database.AlertEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AlertDao_Impl implements AlertDao {
    /**
     * The database every statement runs against; AeroDatabase_Impl passes itself here and keeps a
     * single instance of this DAO.
     */
    public final RoomDatabase __db;
    public final EntityInsertAdapter<AlertEntity> __insertAdapter = new EntityInsertAdapter<AlertEntity>() {
        @Override // androidx.room.EntityInsertAdapter
        @NonNull
        public String createQuery() {
            // INSERT OR REPLACE makes an insert with an existing (id, mac) pair overwrite that row
            // instead of failing, so insert also acts as an update.
            return "INSERT OR REPLACE INTO `alert_info` (`id`,`mac`,`alertName`,`conditionName`,`value`,`createTime`) VALUES (?,?,?,?,?,?)";
        }

        @Override // androidx.room.EntityInsertAdapter
        public void bind(@NonNull SQLiteStatement statement, @NonNull AlertEntity entity) {
            // Placeholders are 1-based and follow the column list in createQuery: id 1, mac 2,
            // alertName 3, conditionName 4, value 5, createTime 6.
            statement.bindLong(1, entity.getId());
            if (entity.getMac() == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, entity.getMac());
            }
            // The embedded AlertDetail is flattened into columns 3 to 6; its getters are called on
            // it directly, so bind needs a non-null content.
            AlertDetail _contentAlertDetail = entity.getContent();
            if (_contentAlertDetail.getAlertName() == null) {
                statement.bindNull(3);
            } else {
                statement.bindText(3, _contentAlertDetail.getAlertName());
            }
            if (_contentAlertDetail.getConditionName() == null) {
                statement.bindNull(4);
            } else {
                statement.bindText(4, _contentAlertDetail.getConditionName());
            }
            statement.bindLong(5, _contentAlertDetail.getValue());
            statement.bindLong(6, _contentAlertDetail.getCreateTime());
        }
    };
    public final EntityDeleteOrUpdateAdapter<AlertEntity> __deleteOrUpdateAdapter = new EntityDeleteOrUpdateAdapter<AlertEntity>() {
        @Override // androidx.room.EntityDeleteOrUpdateAdapter
        @NonNull
        public String createQuery() {
            // Deletion matches both key columns, so only the row with this exact id and mac goes;
            // the entity's other fields play no part.
            return "DELETE FROM `alert_info` WHERE `id` = ? AND `mac` = ?";
        }

        @Override // androidx.room.EntityDeleteOrUpdateAdapter
        public void bind(@NonNull SQLiteStatement statement, @NonNull AlertEntity entity) {
            statement.bindLong(1, entity.getId());
            if (entity.getMac() == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, entity.getMac());
            }
        }
    };

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed for these columns; AeroDatabase_Impl registers this list
        // under AlertDao.
        return Collections.emptyList();
    }

    public AlertDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
    }

    @Override // com.evdatro.base.database.dao.AlertDao
    public Object insert(final AlertEntity alertEntity, Continuation<? super Unit> continuation) {
        // The false and true arguments ask for a writable connection inside a transaction; the
        // lambda's Unit becomes the suspend function's result.
        return DBUtil.performSuspending(this.__db, false, true, (connection) -> {
            __insertAdapter.insert(connection, alertEntity);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override // com.evdatro.base.database.dao.AlertDao
    public Object delete(final AlertEntity alertEntity, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, (connection) -> {
            // handle runs the DELETE from createQuery with this entity's id and mac bound.
            __deleteOrUpdateAdapter.handle(connection, alertEntity);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override // com.evdatro.base.database.dao.AlertDao
    public Object deleteById(final int id, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, (connection) -> {
            // Because the key is (id, mac), this removes every row with this id across all mac
            // values, not just one.
            SQLiteStatement statement = connection.prepare("DELETE FROM alert_info WHERE id = ?");
            try {
                statement.bindLong(1, id);
                statement.step();
                return Unit.INSTANCE;
            } finally {
                // Closing in finally releases the prepared statement even when binding or stepping
                // throws.
                statement.close();
            }
        }, continuation);
    }

    @Override // com.evdatro.base.database.dao.AlertDao
    public Object deleteByMac(final String mac, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, (connection) -> {
            // A null mac is bound as SQL NULL, and mac = NULL is never true in SQL, so a null
            // argument deletes nothing; the same holds for the nullable filters below.
            SQLiteStatement statement = connection.prepare("DELETE FROM alert_info WHERE mac = ?");
            try {
                if (mac == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, mac);
                }
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    @Override // com.evdatro.base.database.dao.AlertDao
    public Object deleteByMacName(final String mac, final String alertName, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, (connection) -> {
            // Both conditions must hold: with mac "A" and alertName "B", a row with mac "A" and
            // any other alertName stays.
            SQLiteStatement statement = connection.prepare("DELETE FROM alert_info WHERE mac = ? AND alertName = ?");
            try {
                if (mac == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, mac);
                }
                if (alertName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, alertName);
                }
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    @Override // com.evdatro.base.database.dao.AlertDao
    public List<AlertEntity> getAllAlert() {
        // Unlike the writes, this blocks the calling thread until the query ends; true and false
        // request a read-only connection without a transaction.
        return (List) DBUtil.performBlocking(this.__db, true, false, (connection) -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM alert_info");
            try {
                // Column positions are looked up once by name before the loop;
                // getColumnIndexOrThrow throws if a column is absent from the result.
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int macIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mac");
                int alertNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alertName");
                int conditionNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "conditionName");
                int valueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "value");
                int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createTime");
                List<AlertEntity> result = new ArrayList<>();
                while (statement.step()) {
                    // SQLite integers come back as long and are narrowed to int, keeping only the
                    // low 32 bits: a stored 4294967297 would read as 1.
                    int rowId = (int) statement.getLong(idIndex);
                    String rowMac = statement.isNull(macIndex) ? null : statement.getText(macIndex);
                    String rowAlertName = statement.isNull(alertNameIndex) ? null : statement.getText(alertNameIndex);
                    String rowConditionName = statement.isNull(conditionNameIndex) ? null : statement.getText(conditionNameIndex);
                    int rowValue = (int) statement.getLong(valueIndex);
                    long rowCreateTime = statement.getLong(createTimeIndex);
                    // Rows are rebuilt as AlertDetail, then AlertEntity, the reverse of how bind
                    // flattens them; an empty table yields an empty list, never null.
                    AlertDetail detail = new AlertDetail(rowAlertName, rowConditionName, rowValue, rowCreateTime);
                    result.add(new AlertEntity(rowId, rowMac, detail));
                }
                return result;
            } finally {
                statement.close();
            }
        });
    }

    @Override // com.evdatro.base.database.dao.AlertDao
    public AlertEntity getAlert(String mac) {
        return (AlertEntity) DBUtil.performBlocking(this.__db, true, false, (connection) -> {
            // Several alerts can share a mac, but only the first row stepped is returned; with no
            // ORDER BY, which row comes first is up to SQLite.
            SQLiteStatement statement = connection.prepare("SELECT * FROM alert_info WHERE mac =?");
            try {
                if (mac == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, mac);
                }
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int macIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mac");
                int alertNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alertName");
                int conditionNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "conditionName");
                int valueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "value");
                int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createTime");
                // result stays null when no row matches, and that null is what the caller gets.
                AlertEntity result = null;
                if (statement.step()) {
                    int rowId = (int) statement.getLong(idIndex);
                    String rowMac = statement.isNull(macIndex) ? null : statement.getText(macIndex);
                    String rowAlertName = statement.isNull(alertNameIndex) ? null : statement.getText(alertNameIndex);
                    String rowConditionName = statement.isNull(conditionNameIndex) ? null : statement.getText(conditionNameIndex);
                    int rowValue = (int) statement.getLong(valueIndex);
                    long rowCreateTime = statement.getLong(createTimeIndex);
                    AlertDetail detail = new AlertDetail(rowAlertName, rowConditionName, rowValue, rowCreateTime);
                    result = new AlertEntity(rowId, rowMac, detail);
                }
                return result;
            } finally {
                statement.close();
            }
        });
    }

    @Override // com.evdatro.base.database.dao.AlertDao
    public AlertEntity getAlert(int id) {
        return (AlertEntity) DBUtil.performBlocking(this.__db, true, false, (connection) -> {
            // The same single-row rule applies: id alone is not unique, so when several macs share
            // it only the first row read is returned.
            SQLiteStatement statement = connection.prepare("SELECT * FROM alert_info WHERE id =?");
            try {
                statement.bindLong(1, id);
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int macIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mac");
                int alertNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alertName");
                int conditionNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "conditionName");
                int valueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "value");
                int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createTime");
                AlertEntity result = null;
                if (statement.step()) {
                    int rowId = (int) statement.getLong(idIndex);
                    String rowMac = statement.isNull(macIndex) ? null : statement.getText(macIndex);
                    String rowAlertName = statement.isNull(alertNameIndex) ? null : statement.getText(alertNameIndex);
                    String rowConditionName = statement.isNull(conditionNameIndex) ? null : statement.getText(conditionNameIndex);
                    int rowValue = (int) statement.getLong(valueIndex);
                    long rowCreateTime = statement.getLong(createTimeIndex);
                    AlertDetail detail = new AlertDetail(rowAlertName, rowConditionName, rowValue, rowCreateTime);
                    result = new AlertEntity(rowId, rowMac, detail);
                }
                return result;
            } finally {
                statement.close();
            }
        });
    }

    @Override // com.evdatro.base.database.dao.AlertDao
    public int getCount() {
        return ((Integer) DBUtil.performBlocking(this.__db, true, false, (connection) -> {
            SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM alert_info");
            try {
                // COUNT(*) always produces one row, so the 0 fallback applies only if step finds
                // none; the long count is narrowed to int.
                return statement.step() ? (int) statement.getLong(0) : 0;
            } finally {
                statement.close();
            }
        })).intValue();
    }
}
