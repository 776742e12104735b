/*
 * Static setters for StaticLayout fallback line spacing, the outline shadow colors of a
 * BottomAppBar, and the window display-cutout mode. Each method makes a single assignment or call.
 */
package app.text;

import android.text.StaticLayout;
import android.view.WindowManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class ViewStyleHelper {
    public static void applyLineSpacingFallbacks(StaticLayout.Builder builder, boolean enabled) {
        builder.setUseLineSpacingFromFallbacks(enabled);
    }

    public static void setAmbientShadowTransparent(BottomAppBar bottomAppBar) {
        // Color 0 is fully transparent ARGB, so the ambient shadow vanishes. The spot shadow stays
        // unless setSpotShadowTransparent is also called.
        bottomAppBar.setOutlineAmbientShadowColor(0);
    }

    public static void setCutoutModeAlways(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    /**
     * The DEFAULT mode returns cutout handling to the platform's standard behavior and undoes
     * setCutoutModeAlways.
     */
    public static void setCutoutModeDefault(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
    }

    public static void setSpotShadowTransparent(BottomAppBar bottomAppBar) {
        bottomAppBar.setOutlineSpotShadowColor(0);
    }
}
