package com.evdatro.business.config

import androidx.annotation.Keep

/**
 * 服务器和设备的通信配置接口
 */
@Keep
sealed class IConfig() {

    /**
     * 序列化成json
     */
    abstract fun toJson(): String

    /**
     * Escapes backslashes and double quotes, so a text value stays one JSON string.
     */
    protected fun esc(s: String): String = s.replace("\\", "\\\\").replace("\"", "\\\"")
}
