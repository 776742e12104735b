/*
 * Turns the four untyped Function4 arguments into the framework's cursor-creation parameters and
 * forwards them, with the query captured at construction, to a static FrameworkSQLiteDatabase
 * method.
 */
package app.cursor;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.jvm.functions.Function4;

/**
 * Four-argument function that builds a cursor for the held query.
 */
public final class QueryCursorFactory implements Function4 {
    public final SupportSQLiteQuery query;

    public QueryCursorFactory(SupportSQLiteQuery query) {
        this.query = query;
    }

    @Override
    public Object invoke(Object db, Object driverObj, Object editTableObj, Object queryObj) {
        // The casts assume the order database, driver, edit table, query; a wrong type throws
        // ClassCastException before the forward, while a null argument passes its cast unchanged.
        SQLiteDatabase db2 = (SQLiteDatabase) db;
        SQLiteCursorDriver driver = (SQLiteCursorDriver) driverObj;
        String editTable = (String) editTableObj;
        SQLiteQuery sqLiteQuery = (SQLiteQuery) queryObj;
        return androidx.sqlite.db.framework.FrameworkSQLiteDatabase.e(query, db2, driver, editTable, sqLiteQuery);
    }
}
