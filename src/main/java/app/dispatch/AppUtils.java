/*
 * Static helpers that each forward to a single java.time, java.nio.file, StrictMode or Canvas
 * call, covering day names, UTC conversion, ISO and localized date formatting, and directory
 * creation.
 */
package app.dispatch;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.StrictMode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.chrono.Chronology;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.time.format.TextStyle;
import java.util.Locale;

public abstract class AppUtils {
    public static String getNarrowDayName(DayOfWeek dow, Locale locale) {
        return dow.getDisplayName(TextStyle.NARROW, locale);
    }

    public static String getFullDayName(DayOfWeek dow, Locale locale) {
        return dow.getDisplayName(TextStyle.FULL, locale);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder threadPolicyBuilder) {
        threadPolicyBuilder.detectUnbufferedIo();
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    /**
     * The month is 1-based, as LocalDate.of takes it, so month 2 yields the first of February. A
     * month outside 1 to 12 throws DateTimeException.
     */
    public static LocalDate createFirstOfMonth(int year, int month) {
        return LocalDate.of(year, month, 1);
    }

    public static OffsetDateTime toUtcOffsetDateTime(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    /**
     * Returns a region-style ZoneId named UTC, which is a different object from the ZoneOffset.UTC
     * used in toUtcOffsetDateTime, though both carry a zero offset.
     */
    public static ZoneId utcZoneId() {
        return ZoneId.of("UTC");
    }

    /**
     * Only the date part is written, as a four-digit year, month and day joined by hyphens; the
     * time of day is dropped.
     */
    public static String formatIsoLocalDate(LocalDateTime date) {
        return date.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /**
     * A null time style asks for a date-only pattern in the short style for the given chronology
     * and locale.
     */
    public static String getLocalizedShortPattern(Chronology chronology, Locale locale) {
        return DateTimeFormatterBuilder.getLocalizedDateTimePattern(
                FormatStyle.SHORT, null, chronology, locale);
    }

    /**
     * Missing parent directories are created as needed, and an existing directory is not an error.
     * An existing non-directory file at dir throws an IOException.
     */
    public static void createDirectories(Path dir, FileAttribute[] attrs) throws IOException {
        Files.createDirectories(dir, attrs);
    }
}
