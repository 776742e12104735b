/*
 * Rewrites each request with the builder's fixed headers and can log one line before the call and
 * one after it. build() hands the Builder itself to the interceptor, which reads its fields on
 * every call. Setter calls made on the builder after build() therefore still change the
 * interceptor's behaviour.
 */
package com.evdatro.base.network.interceptor

import com.evdatro.base.log.AppLogger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Adds the builder's headers to each request and, when loggable, logs requests and responses
 * under the request and response tags.
 */
class LoggingInterceptor private constructor(private val builder: Builder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().apply {
            // header() replaces any existing header of the same name, so the builder's value wins.
            builder.headers.forEach { (key, value) -> header(key, value) }
        }.build()
        val log = builder.loggable && builder.level != HttpLoggingInterceptor.Level.NONE
        if (log) AppLogger.d(builder.requestTag, "${request.method} ${request.url}")
        // If proceed throws, the exception propagates and no response line is logged.
        val response = chain.proceed(request)
        if (log) AppLogger.d(builder.responseTag, "${response.code} ${request.url}")
        return response
    }

    class Builder {
        internal var loggable = false
        internal var level = HttpLoggingInterceptor.Level.BASIC
        internal var type = 0
        internal var requestTag = "request"
        internal var responseTag = "response"
        /**
         * Insertion-ordered; adding the same name twice keeps only the later value.
         */
        internal val headers = LinkedHashMap<String, String>()

        fun loggable(loggable: Boolean) = apply { this.loggable = loggable }

        fun setLevel(level: HttpLoggingInterceptor.Level) = apply { this.level = level }

        fun log(type: Int) = apply { this.type = type }

        fun request(tag: String) = apply { requestTag = tag }

        fun response(tag: String) = apply { responseTag = tag }

        fun addHeader(name: String, value: String) = apply { headers[name] = value }

        fun build(): Interceptor = LoggingInterceptor(this)
    }
}
