package com.evdatro.base.network

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Desc: 请求域名配置
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class UrlHostAnnotation(
    val hostAddress: String = ""
)
