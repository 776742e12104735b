/*
 * Captures two strings and defers a query until a SQLiteConnection is supplied, returning the
 * static DAO method's result unchanged.
 */
package app.database.util;

import androidx.sqlite.SQLiteConnection;

import com.evdatro.base.database.dao.AlertDao_Impl;
import com.evdatro.base.database.dao.DeviceInfoDao_Impl;

import kotlin.jvm.functions.Function1;

// Runs a two-string DAO body on a connection, picked by kind
public final class StringConnectionAction implements Function1 {
    /**
     * 0 targets the alert query and any other value the device-info query; the two targets sit in
     * different DAO classes.
     */
    public final int kind;
    public final String first;
    public final String second;

    public StringConnectionAction(String first, String second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Both branches pass first and then second, in that order, ahead of the connection, so
        // swapping the constructor arguments swaps them in the query call.
        switch (this.kind) {
            case 0:
                String value = this.second;
                SQLiteConnection connection = (SQLiteConnection) p1;
                return AlertDao_Impl.queryAlertsOnConnection(this.first, value, connection);
            default:
                String value2 = this.second;
                SQLiteConnection connection2 = (SQLiteConnection) p1;
                return DeviceInfoDao_Impl.queryDeviceInfoOnConnection(this.first, value2, connection2);
        }
    }
}
