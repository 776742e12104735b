/*
 * Holds MQTT connection settings and turns them into the upload JSON, where each field gets a
 * short key such as server, name, pwd or aes.
 */
package com.evdatro.business.config

import androidx.annotation.Keep

/**
 * mqtt 配置
 */
@Keep
data class MQTTConfigInfo(
    val mqttServer: String = "",//MQTT服务器名稱
    val port: String = "",
    val userName: String = "",
    val password: String = "",
    val aesKey: String = "",
    val type: Int = 1,
) : IConfig() {
    //上传mqtt信息 {"type":4,"server":"xxx","port":"xxx","name":"xxxx","pwd":"xxxx","aes":"xxxx"}
    override fun toJson(): String {
        // type goes in as a bare number, while the five text fields pass through esc and are
        // quoted.
        return """{"type":${type},"server":"${esc(mqttServer)}","port":"${esc(port)}","name":"${esc(userName)}","pwd":"${esc(password)}","aes":"${esc(aesKey)}"}"""
    }
}
