/*
 * Accepts or rejects each file in a directory by passing the (dir, name) pair to one of two static
 * CrashlyticsReportPersistence checks, fixed per instance by selector.
 */
package app.filter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * FilenameFilter that uses the CrashlyticsReportPersistence name check picked
 * by {@code selector}.
 */
public final class ReportFileFilter implements FilenameFilter {
    public final int selector;

    public ReportFileFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Selector 0 uses the first check; every other value uses the second.
        switch (selector) {
            case 0: return com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence.a(dir, name);
            default: return com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence.b(dir, name);
        }
    }
}
