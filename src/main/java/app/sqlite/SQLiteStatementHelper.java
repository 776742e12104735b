/*
 * Converts Java int, float and boolean values to and from the long and double forms the statement
 * binds and reads, and copies result column names into a list.
 */
package app.sqlite;

import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Static SQLiteStatement helpers for int, float and boolean values and for
 * reading the column names.
 */
public abstract class SQLiteStatementHelper {
    public static void bindInt(SQLiteStatement statement, int index, int value) {
        statement.bindLong(index, value);
    }

    public static void bindFloat(SQLiteStatement statement, int index, float value) {
        statement.bindDouble(index, value);
    }

    public static void bindBoolean(SQLiteStatement statement, int index, boolean value) {
        // Booleans are stored as 1 or 0.
        statement.bindLong(index, value ? 1L : 0L);
    }

    public static int getInt(SQLiteStatement statement, int index) {
        // The long is narrowed with a plain cast, so a value outside int range wraps: 4294967297
        // (2^32 + 1) reads back as 1.
        return (int) statement.getLong(index);
    }

    public static float getFloat(SQLiteStatement statement, int index) {
        return (float) statement.getDouble(index);
    }

    public static boolean getBoolean(SQLiteStatement statement, int index) {
        // Any nonzero value reads as true, so a stored 2 or -1 also gives true.
        return statement.getLong(index) != 0L;
    }

    public static List<String> getColumnNames(SQLiteStatement statement) {
        int count = statement.getColumnCount();
        // Presized to the column count; a statement with no columns gives an empty list, and names
        // follow column order from index 0.
        ArrayList<String> result = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            result.add(statement.getColumnName(i));
        }
        return result;
    }
}
