/*
 * Static helpers for editor hint locales, locale lists and system pointer icons, plus a blocking
 * shutdown that waits for a thread pool to finish.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.view.PointerIcon;
import android.view.inputmethod.EditorInfo;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class InputLocaleHelper {
    public static void clearHintLocales(EditorInfo editorInfo) {
        editorInfo.hintLocales = null;
    }

    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static Locale getFirstLocale(LocaleList localeList) {
        // This returns null for an empty list, because LocaleList.get gives null for any index out
        // of range.
        return localeList.get(0);
    }

    public static PointerIcon getSystemPointerIcon(Context context) {
        return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_ARROW);
    }

    public static void setHintLocales(EditorInfo editorInfo, LocaleList localeList) {
        editorInfo.hintLocales = localeList;
    }

    /**
     * Any executor except the exempt common pool is cast to ThreadPoolExecutor, so other executor
     * types throw a ClassCastException. The method returns only once the pool has terminated.
     */
    public static void shutdownAndAwait(ExecutorService executorService) {
        // The shared common pool is never shut down on newer platforms.
        if (Build.VERSION.SDK_INT > 23 && executorService == ForkJoinPool.commonPool()) {
            return;
        }
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executorService;
        boolean isTerminated = threadPoolExecutor.isTerminated();
        if (!isTerminated) {
            threadPoolExecutor.shutdown();
            boolean interrupted = false;
            while (!isTerminated) {
                try {
                    // Waiting happens in one-day slices and the loop repeats until termination is
                    // confirmed, so this call can block for as long as the tasks run.
                    isTerminated = threadPoolExecutor.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    // Only the first interrupt calls shutdownNow to cancel the running tasks.
                    // Later interrupts are swallowed, and the wait continues in both cases.
                    if (!interrupted) {
                        threadPoolExecutor.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            // The swallowed interrupt is re-raised on the current thread so the caller can still
            // see it after the pool has stopped.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
