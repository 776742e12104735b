/*
 * Builds a flat map of device and app descriptors (platform, SDK level, app version name and code,
 * model, brand and network class) for attaching to requests.
 */
package com.evdatro.base.network

import android.os.Build
import com.evdatro.base.utils.AppUtil
import com.evdatro.base.utils.NetworkUtils

/**
 * Desc:基础参数
 */
object BasicParams {

    fun asMap(): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["s"] = "android"
        params["sv"] = "${Build.VERSION.SDK_INT}"
        val appVersion = AppUtil.getAppVersion()
        params["v"] = appVersion.first
        // The version code goes through Int before it becomes a string.
        params["vc"] = appVersion.second.toInt().toString()
        params["m"] = Build.MODEL
        params["b"] = Build.BRAND
        params["nt"] = getConnectionType(NetworkUtils.getNetworkType())
        return params
    }

    private fun getConnectionType(type: String): String {
        // Maps the network-type string to a one-digit code. For example, "WIFI" gives "1" and "3G"
        // gives "3", while any other value falls through to "5".
        return when (type) {
            "WIFI" -> {
                "1"
            }
            "2G" -> {
                "2"
            }
            "3G" -> {
                "3"
            }
            "4G" -> {
                "4"
            }
            else -> {
                "5"
            }
        }
    }

}
