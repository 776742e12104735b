package com.evdatro.base.network.interceptor

import com.evdatro.base.network.BasicParams
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the basic parameters (platform, system and app version, device, network type) to every
 * request as headers.
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        BasicParams.asMap().forEach { (key, value) -> builder.header(key, value) }
        return chain.proceed(builder.build())
    }
}
