package app.database.transaction

import android.database.sqlite.SQLiteTransactionListener
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Static helpers that forward transaction calls to a [SupportSQLiteDatabase].
 */
object DatabaseTransactions {
    /**
     * See [android.database.sqlite.SQLiteDatabase.beginTransaction]
     */
    @JvmStatic
    fun SupportSQLiteDatabase.beginTransaction() = beginTransaction()

    /**
     * See [android.database.sqlite.SQLiteDatabase.beginTransactionWithListener]
     */
    @JvmStatic
    fun SupportSQLiteDatabase.beginTransactionWithListener(
        transactionListener: SQLiteTransactionListener
    ) = beginTransactionWithListener(transactionListener)

    /**
     * Executing raw SQL this way is not supported and always throws.
     */
    @JvmStatic
    fun SupportSQLiteDatabase.rejectRawSql(sql: String, os: Array<Any?>?) {
        // The throw happens before the receiver, sql or os are read, so no statement reaches the
        // database. Callers must not rely on this method to execute anything.
        throw UnsupportedOperationException()
    }

    /**
     * Always reports `false`.
     */
    @JvmStatic
    fun SupportSQLiteDatabase.inTransaction(): Boolean = false
}
