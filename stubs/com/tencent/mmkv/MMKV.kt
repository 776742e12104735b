/*
 * Keeps each id's values in a properties file that every write rewrites in full, and mmkvWithID
 * ignores its mode and needs no initialize call, unlike MMKV, which requires MMKV.initialize and
 * honours multi-process mode.
 */
package com.tencent.mmkv

import com.evdatro.base.BaseApplication
import java.io.File
import java.util.Properties

/**
 * Stand-in for MMKV (com.tencent:mmkv), whose native library does not load on the JVM:
 * a small key-value store with the members the app calls, kept as a properties file under
 * the app's files dir (one file per id).
 */
class MMKV private constructor(private val file: File) {
    private val values = Properties()

    init {
        if (file.exists()) file.inputStream().use { values.load(it) }
    }

    fun contains(key: String?): Boolean = synchronized(values) { values.containsKey(key) }

    fun decodeBool(key: String?, defaultValue: Boolean = false): Boolean =
        get(key)?.toBoolean() ?: defaultValue

    fun decodeInt(key: String?, defaultValue: Int = 0): Int = get(key)?.toIntOrNull() ?: defaultValue

    fun decodeLong(key: String?, defaultValue: Long = 0L): Long = get(key)?.toLongOrNull() ?: defaultValue

    fun decodeFloat(key: String?, defaultValue: Float = 0f): Float = get(key)?.toFloatOrNull() ?: defaultValue

    fun decodeString(key: String?, defaultValue: String? = null): String? = get(key) ?: defaultValue

    fun encode(key: String, value: Boolean): Boolean = put(key, value.toString())

    fun encode(key: String, value: Int): Boolean = put(key, value.toString())

    fun encode(key: String, value: Long): Boolean = put(key, value.toString())

    fun encode(key: String, value: Float): Boolean = put(key, value.toString())

    fun encode(key: String, value: String?): Boolean =
        if (value == null) synchronized(values) { values.remove(key); save() } else put(key, value)

    private fun get(key: String?): String? = synchronized(values) { key?.let { values.getProperty(it) } }

    private fun put(key: String, value: String): Boolean = synchronized(values) {
        values.setProperty(key, value)
        save()
    }

    private fun save(): Boolean {
        file.parentFile?.mkdirs()
        file.outputStream().use { values.store(it, null) }
        return true
    }

    companion object {
        const val SINGLE_PROCESS_MODE = 1
        const val MULTI_PROCESS_MODE = 2

        @JvmStatic
        fun mmkvWithID(mmapID: String, mode: Int): MMKV =
            MMKV(File(File(BaseApplication.getContext().filesDir, "mmkv"), mmapID))
    }
}
