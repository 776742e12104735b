/*
 * Deletes alert records older than a cutoff computed from an hour count, as a coroutine-style call
 * that takes a Continuation; the two other entry points just forward to the deleting method.
 */
package app.database.util;

import com.evdatro.base.database.dao.AlertRecordDao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class AlertRecordCleanup {
    public static Object clearOldRecords(AlertRecordDao alertRecordDao, int hours, Continuation continuation) {
        return deleteRecordsOlderThanHours(alertRecordDao, hours, continuation);
    }

    public static Object purgeOldRecords(AlertRecordDao alertRecordDao, int hours, Continuation continuation) {
        return clearOldRecords(alertRecordDao, hours, continuation);
    }

    public static Object deleteRecordsOlderThanHours(AlertRecordDao alertRecordDao, int hours, Continuation continuation) {
        // Cutoff lies the given number of hours before now
        long currentTimeMillis = System.currentTimeMillis() - hours * 3600 * 1000L;
        // For hours = 24 the cutoff is now minus 86,400,000 ms; hours = 0 puts the cutoff at the
        // current time.
        Object deleteOldRecords = alertRecordDao.deleteOldRecords(currentTimeMillis, continuation);
        // COROUTINE_SUSPENDED is passed back so the caller suspends; any other DAO result is
        // replaced by Unit.
        return deleteOldRecords == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? deleteOldRecords : Unit.INSTANCE;
    }
}
