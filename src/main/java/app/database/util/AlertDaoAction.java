/*
 * Packs a DAO instance and an alert entity into a one-argument function that expects a
 * SQLiteConnection and returns whatever the chosen static DAO method returns.
 */
package app.database.util;

import androidx.sqlite.SQLiteConnection;

import com.evdatro.base.database.AlertEntity;
import com.evdatro.base.database.dao.AlertDao_Impl;

import kotlin.jvm.functions.Function1;

// Runs one of two AlertDao_Impl entity bodies on a connection, picked by kind
public final class AlertDaoAction implements Function1 {
    public final int kind;
    public final AlertDao_Impl dao;
    public final AlertEntity entity;

    public AlertDaoAction(AlertDao_Impl alertDao_Impl, AlertEntity alertEntity, int kind) {
        this.kind = kind;
        this.dao = alertDao_Impl;
        this.entity = alertEntity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Only 0 selects insertAlertOnConnection; any other kind, such as 1 or 5, runs
        // updateAlertOnConnection. An argument that is not a SQLiteConnection fails the cast with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                AlertEntity alertEntity = this.entity;
                SQLiteConnection connection = (SQLiteConnection) p1;
                return AlertDao_Impl.insertAlertOnConnection(this.dao, alertEntity, connection);
            default:
                AlertEntity alertEntity2 = this.entity;
                SQLiteConnection connection2 = (SQLiteConnection) p1;
                return AlertDao_Impl.updateAlertOnConnection(this.dao, alertEntity2, connection2);
        }
    }
}
