/*
 * Collects request parameters in insertion order. pack() then adds an auth value read from
 * settings storage and a JSON content type before returning the map.
 */
package com.evdatro.base.network

import android.text.TextUtils
import com.evdatro.base.mmkv.SettingFiled
import com.evdatro.base.mmkv.SettingMMkv
import java.util.LinkedHashMap

/**
 * Desc: 请求参数封装
 */
class ParamsPacker {

    private val paramsMap by lazy {
        LinkedHashMap<String, String?>()
    }

    fun addParams(params: MutableMap<String, String>): ParamsPacker {
        paramsMap.putAll(params)
        return this
    }

    fun addParams(key: String, value: String?): ParamsPacker {
        // An empty key throws, while a null value is stored as is.
        if (TextUtils.isEmpty(key)) {
            throw RuntimeException("key should not be null")
        }
        paramsMap[key] = value
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun pack(): Map<String, String> {
        // These entries overwrite any caller-supplied Content-Auth or Content-Type values. The
        // cast below does not check values at runtime, so nulls stay in the map.
        paramsMap["Content-Auth"] = SettingMMkv.getStringValue(SettingFiled.LOGIN_INFO)
        paramsMap["Content-Type"] = "application/json"
        return paramsMap as Map<String, String>
    }

}
