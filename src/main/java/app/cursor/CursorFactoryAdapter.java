/*
 * Builds cursors for SQLiteDatabase queries by handing the database, driver, edit table and query
 * to one of two static FrameworkSQLiteDatabase methods, fixed at construction by selector.
 */
package app.cursor;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * CursorFactory that passes its {@code helper} and the cursor arguments to the
 * FrameworkSQLiteDatabase method picked by {@code selector}.
 */
public final class CursorFactoryAdapter implements SQLiteDatabase.CursorFactory {
    public final Object helper;
    public final int selector;

    public CursorFactoryAdapter(Object helper, int selector) {
        this.helper = helper;
        this.selector = selector;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        // Selector 0 needs helper to be a SupportSQLiteQuery; any other value, including
        // negatives, needs a QueryCursorFactory, and a mismatched helper throws ClassCastException
        // when the first cursor is built.
        switch (selector) {
            case 0: return androidx.sqlite.db.framework.FrameworkSQLiteDatabase.c((androidx.sqlite.db.SupportSQLiteQuery) helper, db, driver, editTable, query);
            default: return androidx.sqlite.db.framework.FrameworkSQLiteDatabase.b((QueryCursorFactory) helper, db, driver, editTable, query);
        }
    }
}
