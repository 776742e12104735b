/*
 * Reads screen and navigation-bar heights from the application context's resources, and converts
 * between dp and px by display density.
 */
package com.evdatro.base.utils

import android.content.res.Resources
import com.evdatro.base.BaseApplication

/**
 * Display Utils
 */
object DisplayUtils {

    fun getScreenHeight(): Int {
        var screenHeight = BaseApplication.context.resources.displayMetrics.heightPixels
        // Falls back to system resources, then to 1920, when each source reports zero.
        if (screenHeight == 0) {
            screenHeight =  Resources.getSystem().displayMetrics.heightPixels
        }
        if (screenHeight == 0) {
            return 1920
        }
        return screenHeight
    }

    fun getNavigationBarHeight(): Int {
        val resources = BaseApplication.context.resources
        // A missing dimen yields id 0, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    /**
     * At density 2.0, 16 dp gives 32 px.
     */
    fun dpToPx(dp: Float): Float = dp * BaseApplication.context.resources.displayMetrics.density

    fun pxToDp(px: Float): Float = px / BaseApplication.context.resources.displayMetrics.density
}
