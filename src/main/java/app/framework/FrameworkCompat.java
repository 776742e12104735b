/*
 * Static one-line wrappers around platform text-layout, intent-extra, accessibility, editor-bounds
 * and back-navigation APIs. Each method either casts its argument or forwards it to a single
 * framework call. They share no state and can be called in any order.
 */
package app.framework;

import android.content.Intent;
import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.b;

import com.evdatro.base.database.DeviceInfo;
import com.evdatro.business.pollutant.PollutantShowDetail;

public abstract class FrameworkCompat {
    public static AccessibilityManager.AccessibilityServicesStateChangeListener asAccessibilityStateListener(Object obj) {
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) obj;
    }

    public static OnBackInvokedCallback asBackInvokedCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    /**
     * The parameter order differs from the constructor's. Here useFallbackLineSpacing comes before
     * truncateAt, but it is moved to the last position when the BoringLayout constructor is
     * called.
     */
    public static BoringLayout createBoringLayout(CharSequence charSequence, TextPaint textPaint, int outerWidth, Layout.Alignment alignment, float spacingMult, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad, boolean useFallbackLineSpacing, TextUtils.TruncateAt truncateAt, int ellipsizedWidth) {
        return new BoringLayout(charSequence, textPaint, outerWidth, alignment, spacingMult, spacingAdd, metrics, includePad, truncateAt, ellipsizedWidth, useFallbackLineSpacing);
    }

    /**
     * This returns the DeviceInfo parcelable stored under "device_Info", or null when the intent
     * carries no such extra. The key must match the sender's spelling exactly, including the
     * capital I.
     */
    public static Object getDeviceInfoExtra(Intent intent) {
        return intent.getParcelableExtra("device_Info", DeviceInfo.class);
    }

    /**
     * This reads the PollutantShowDetail parcelable under the "pollutant_data" key and yields null
     * when that extra is absent.
     */
    public static Object getPollutantDetailExtra(Intent intent) {
        return intent.getParcelableExtra("pollutant_data", PollutantShowDetail.class);
    }

    public static BoringLayout.Metrics isBoringMetrics(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic) {
        // The true argument turns on fallback line spacing in the measurement. The null metrics
        // argument lets the platform allocate a fresh Metrics object. The result is null when the
        // text cannot be laid out as a single boring line.
        return BoringLayout.isBoring(charSequence, textPaint, textDirectionHeuristic, true, null);
    }

    public static void applyLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, b callback) {
        // Priority 1000000 ranks this callback above callbacks registered at the default priority
        // of 0, so it receives back events first. The callback of type b is passed where an
        // OnBackInvokedCallback is required, so b must implement that interface.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
