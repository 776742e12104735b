/*
 * Builds Retrofit service instances for interfaces annotated with UrlHostAnnotation. createApi
 * first looks in retrofitCache by the interface's simple name. On a miss, it resolves the base URL
 * through getServiceHostUrl, which stores valid hosts in hostUrlCache, then builds a Retrofit with
 * a Gson converter and a fresh OkHttpClient. Both caches are keyed by simple name, so two
 * interfaces with the same simple name share entries.
 */
package com.evdatro.base.network

import android.text.TextUtils
import com.evdatro.base.network.interceptor.LoggingInterceptor
import com.evdatro.base.network.interceptor.RequestInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.LinkedHashMap

/**
 * Desc: Retrofit组装
 */
object HttpEngin {

    private val retrofitCache = LinkedHashMap<String, Retrofit>()
    private val hostUrlCache = LinkedHashMap<String, String>()

    private fun getHttpLogInterceptor(): Interceptor {
        val httpLoggingInterceptor = LoggingInterceptor.Builder()
            .loggable(false)
            .setLevel(HttpLoggingInterceptor.Level.BASIC)
            .log(Platform.INFO)
            .request("okhttp-request")
            .response("okhttp-response")
            .addHeader("Accept-Encoding", "identity")
            .build()
        return httpLoggingInterceptor
    }

    private fun getOkHttpClient(): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added, so RequestInterceptor
        // handles each request before the logging interceptor sees it.
        return OkHttpClient()
            .newBuilder()
            .addInterceptor(RequestInterceptor())
            .addInterceptor(getHttpLogInterceptor())
            .build()
    }

    private fun <T> getServiceHostUrl(serviceClass: Class<T>) : String {
        var urlHost = ""
        try {
            // A cached host returns at once, skipping both the annotation lookup and the system
            // property.
            hostUrlCache[serviceClass.simpleName]?.let {
                return it
            }
            serviceClass.getAnnotation(UrlHostAnnotation::class.java)?.let {
                // The setting "aero.api.host" points the API at another host; the annotation's
                // value is the default.
                val hostAddress = System.getProperty("aero.api.host") ?: it.hostAddress
                urlHost = if (UrlUtils.isUrl(hostAddress)) {
                    hostAddress
                } else {
                    // An address that does not parse as an http or https URL leaves urlHost empty
                    // and is not cached, so the check below throws.
                    return@let
                }
                hostUrlCache[serviceClass.simpleName] = urlHost
            }
        } catch (ignore: Exception) {
        }
        // The host is empty here when the annotation is absent, when the address was rejected, or
        // when an exception was swallowed above.
        if (TextUtils.isEmpty(urlHost)) {
            throw IllegalArgumentException("api service must define a UrlHostAnnotation annotation")
        }
        return urlHost
    }

    fun <T> createApi(serviceClass: Class<T>) : T {
        // A cached Retrofit skips host resolution entirely.
        var retrofit = retrofitCache[serviceClass.simpleName]
        retrofit?.let {
            it.create(serviceClass)?.let { service ->
                return service
            }
        }
        // Throws IllegalArgumentException when no usable host is found.
        val baseUrl = getServiceHostUrl(serviceClass)
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(getOkHttpClient())
            .build()
        return retrofit.create(serviceClass)
    }

}
