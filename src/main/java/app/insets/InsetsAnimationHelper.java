/*
 * Static wrappers for controlling window inset animations, reading SDK extension versions and
 * listing historical process exit reasons. Each method forwards to one platform call and supplies
 * its fixed extra arguments.
 */
package app.insets;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.os.CancellationSignal;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;

import java.util.List;

public abstract class InsetsAnimationHelper {
    public static void applyInsetsAndAlpha(WindowInsetsAnimationController windowInsetsAnimationController, Insets insets) {
        // An alpha of 1.0 keeps the controlled insets fully opaque. The final 0.0 is the animation
        // fraction reported for this frame.
        windowInsetsAnimationController.setInsetsAndAlpha(insets, 1.0F, 0.0F);
    }

    public static WindowInsetsAnimationControlListener asInsetsAnimationControlListener(Object obj) {
        return (WindowInsetsAnimationControlListener) obj;
    }

    public static void controlInsetsAnimation(WindowInsetsController windowInsetsController, int types, CancellationSignal cancellationSignal, WindowInsetsAnimationControlListener windowInsetsAnimationControlListener) {
        // A duration of -1 means the animation has no predetermined length, and the null
        // interpolator leaves progress entirely to whoever drives the controller. Cancelling the
        // signal aborts the request.
        windowInsetsController.controlWindowInsetsAnimation(types, -1L, null, cancellationSignal, windowInsetsAnimationControlListener);
    }

    public static int getExtensionVersion31() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static List getHistoricalExitReasons(ActivityManager activityManager) {
        // A null package name means the calling app's own package, pid 0 matches every process,
        // and a maximum of 0 returns all available records.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static int getExtensionVersionSdk() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
