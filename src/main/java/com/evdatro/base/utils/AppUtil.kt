/*
 * Reads the app's version name and code from the package manager, and checks whether the app's own
 * process is at foreground importance. Beyond the passed context, the functions use only
 * mVersionName and mVersionCode, which serve as the fallback pair when the package lookup fails.
 */
package com.evdatro.base.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.evdatro.base.BaseApplication

class AppUtil private constructor() {

    companion object {

        var mVersionName: String = "unknown"
        var mVersionCode: Int = 0

        fun getAppVersion(context: Context = BaseApplication.context): Pair<String, Int> {
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // The template turns a null versionName into the text "null".
                val versionName = "${packageInfo.versionName}"
                // From API 28 on, longVersionCode is narrowed to Int, dropping its upper 32 bits.
                // Older versions read the int field.
                val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode.toInt()
                } else {
                    packageInfo.versionCode
                }
                return Pair(versionName, versionCode)
            } catch (e: PackageManager.NameNotFoundException) {
                return Pair(mVersionName, mVersionCode)
            }
        }

        fun isAppInForeground(context: Context): Boolean {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A null or empty process list both give false.
            val runningProcesses =
                activityManager.runningAppProcesses ?: return false
            if (runningProcesses.isEmpty()) {
                return false
            }
            // Only an exact process-name match counts, so a separate process named
            // "package:suffix" is ignored.
            for (processInfo in runningProcesses) {
                if (processInfo.processName == context.packageName && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
            return false
        }

    }
}
