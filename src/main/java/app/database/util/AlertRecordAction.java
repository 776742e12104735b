/*
 * Binds an AlertRecordDao_Impl and one AlertRecordEntity into a function of a SQLiteConnection.
 * Whoever invokes it supplies the connection later, and the static DAO method's result is returned
 * as is.
 */
package app.database.util;

import androidx.sqlite.SQLiteConnection;

import com.evdatro.base.database.AlertRecordEntity;
import com.evdatro.base.database.dao.AlertRecordDao_Impl;

import kotlin.jvm.functions.Function1;

// Runs one of two AlertRecordDao_Impl entity bodies on a connection, picked by kind
public final class AlertRecordAction implements Function1 {
    public final int kind;
    public final AlertRecordDao_Impl dao;
    public final AlertRecordEntity entity;

    /**
     * The constructor takes its parameters in a different order from the fields, with kind last.
     */
    public AlertRecordAction(AlertRecordDao_Impl alertRecordDao_Impl, AlertRecordEntity alertRecordEntity, int kind) {
        this.kind = kind;
        this.dao = alertRecordDao_Impl;
        this.entity = alertRecordEntity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Kind 0 goes to insertAlertRecordOnConnection; every other value, not only 1, goes to
        // updateAlertRecordOnConnection.
        switch (this.kind) {
            case 0:
                AlertRecordEntity alertRecordEntity = this.entity;
                SQLiteConnection connection = (SQLiteConnection) p1;
                return AlertRecordDao_Impl.insertAlertRecordOnConnection(this.dao, alertRecordEntity, connection);
            default:
                AlertRecordEntity alertRecordEntity2 = this.entity;
                SQLiteConnection connection2 = (SQLiteConnection) p1;
                return AlertRecordDao_Impl.updateAlertRecordOnConnection(this.dao, alertRecordEntity2, connection2);
        }
    }
}
