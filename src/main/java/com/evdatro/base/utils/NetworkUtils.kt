/*
 * Reports the device's active network through ConnectivityManager. The manager is fetched via the
 * application context on every access, so the application must already exist.
 */
package com.evdatro.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.evdatro.base.BaseApplication

/**
 * Network state of the device.
 */
object NetworkUtils {

    private val connectivity: ConnectivityManager
        get() = BaseApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun networkAvailable(): Boolean = connectivity.activeNetworkInfo?.isConnected == true

    /**
     * "WIFI", "2G", "3G", "4G", "5G", or "UNKNOWN" / "NONE".
     */
    fun getNetworkType(): String {
        // Checks run in order. No active network, or one that is not connected, gives "NONE";
        // Wi-Fi comes next; any other non-mobile type, such as Ethernet, is "UNKNOWN".
        val info = connectivity.activeNetworkInfo ?: return "NONE"
        if (!info.isConnected) return "NONE"
        if (info.type == ConnectivityManager.TYPE_WIFI) return "WIFI"
        if (info.type != ConnectivityManager.TYPE_MOBILE) return "UNKNOWN"
        // Mobile networks map by subtype: LTE gives "4G" and EVDO_0 gives "3G". An unlisted
        // subtype gives "UNKNOWN".
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT -> "2G"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            else -> "UNKNOWN"
        }
    }
}
