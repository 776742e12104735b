/*
 * Checks whether a string parses as an OkHttp HttpUrl, which accepts only http and https
 * addresses.
 */
package com.evdatro.base.network

import android.text.TextUtils
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Desc: 域名工具类
 */
class UrlUtils {

    companion object {
        fun isUrl(url: String?): Boolean {
            // Null or empty input returns false, and a parse that yields null or throws also ends
            // in false.
            url?.let {
                if (TextUtils.isEmpty(it)) {
                    return false
                }
                var httpUrl: HttpUrl?
                try {
                    httpUrl = url.toHttpUrlOrNull()
                    return httpUrl != null
                } catch (ignore: Throwable) {
                    ignore.printStackTrace()
                }
            }
            return false
        }
    }
}
