/*
 * Reads and writes the settings described by MMkvFiled entries in one multi-process MMKV store,
 * and notifies registered listeners of changes. Each typed getter checks the field's declared
 * type, then returns the stored value. On a first read it instead writes the parsed default, so
 * the default is persisted. setValue reads the current value, encodes the new one through the
 * first matching type check, then calls the listeners registered under the field's id with the old
 * and new values. The listener map has no synchronization, and its add and remove methods are
 * annotated for the main thread.
 */
package com.evdatro.base.mmkv

import androidx.annotation.MainThread
import androidx.annotation.NonNull
import com.tencent.mmkv.MMKV
import java.security.InvalidParameterException

object SettingMMkv {
    /**
     * The store is created on first use, and MULTI_PROCESS_MODE lets other processes share the
     * "setting" store.
     */
    val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("setting", MMKV.MULTI_PROCESS_MODE)
    }

    /**
     * Maps a field's id to its listeners, and a list is created on the first addListener call for
     * that id.
     */
    private val LISTENERS: MutableMap<Int, MutableList<DataChangeListener>> by lazy {
            mutableMapOf<Int, MutableList<DataChangeListener>>()
        }


    /**
     * Reads the raw value for a declared type without a default. A missing String becomes an empty
     * string, and an unrecognized type throws.
     */
    private fun getValue(type: Class<*>?, key: String?): Any {
        if (type == Boolean::class.javaPrimitiveType) {
            return mmkv.decodeBool(key)
        }
        if (type == Int::class.javaPrimitiveType) {
            return mmkv.decodeInt(key)
        }
        if (type == Long::class.javaPrimitiveType) {
            return mmkv.decodeLong(key)
        }
        if (type == String::class.java) {
            return mmkv.decodeString(key) ?: ""
        }
        if (type == Float::class.javaPrimitiveType) {
            return mmkv.decodeFloat(key)
        }
        throw InvalidParameterException("KKReport, SettingMgr:Unknown type = $type")
    }

    /**
     * The field must be declared boolean and the value's class must be boolean. A boxed value's
     * javaClass is java.lang.Boolean, so the object-type check is what matches values passed to
     * setValue.
     */
    private fun <T> isBoolean(field: MMkvFiled, tClass: Class<T>?): Boolean {
        return (field.valueType == Boolean::class.javaPrimitiveType || field.valueType == java.lang.Boolean.TYPE) && (tClass == Boolean::class.javaPrimitiveType || tClass == java.lang.Boolean.TYPE || tClass == Boolean::class.javaObjectType || tClass == java.lang.Boolean.TYPE)
    }

    private fun <T> isFloat(field: MMkvFiled, tClass: Class<T>?): Boolean {
        return (field.valueType == Float::class.javaPrimitiveType || field.valueType == java.lang.Float.TYPE) && (tClass == Float::class.javaPrimitiveType || tClass == java.lang.Float.TYPE || tClass == Float::class.javaObjectType)
    }

    /**
     * The same rule applies to int: an Integer value on an int field passes, but a Long value does
     * not.
     */
    private fun <T> isInt(field: MMkvFiled, tClass: Class<T>?): Boolean {
        return (field.valueType == Int::class.javaPrimitiveType || field.valueType == Integer.TYPE) && (tClass == Int::class.javaPrimitiveType || tClass == Integer.TYPE || tClass == Int::class.javaObjectType)
    }

    private fun isLong(field: MMkvFiled, tClass: Class<*>?): Boolean {
        return (field.valueType == Long::class.javaPrimitiveType || field.valueType == java.lang.Long.TYPE) && (tClass == Long::class.javaPrimitiveType || tClass == java.lang.Long.TYPE || tClass == Long::class.javaObjectType)
    }

    @MainThread
    fun addListener(filed: MMkvFiled, listener: DataChangeListener) {
        // A second registration of the same listener is ignored.
        var listeners: MutableList<DataChangeListener>? = LISTENERS[filed.id] ?: mutableListOf()
        if (listeners!!.contains(listener)) {
            return
        }
        listeners.add(listener)
        LISTENERS[filed.id] = listeners
    }

    fun getBooleanValue(field: MMkvFiled): Boolean {
        // Only the primitive boolean class is accepted here, and any other declared type throws.
        if (field.valueType != Boolean::class.javaPrimitiveType) {
            throw InvalidParameterException("The value type of this field is: " + field.valueType.simpleName + ", not boolean!")
        }
        // Only the exact text "true" parses to true. When the key is absent the default is written
        // back, so later reads find the key.
        val defaultValue = field.defaultValue.toBoolean()
        if (mmkv.contains(field.value)) {
            return mmkv.decodeBool(field.value, field.defaultValue.toBoolean())
        }
        mmkv.encode(field.value, defaultValue)
        return defaultValue
    }

    fun getFloatValue(field: MMkvFiled): Float {
        if (field.valueType != Float::class.javaPrimitiveType && field.valueType != java.lang.Float.TYPE) {
            throw InvalidParameterException("The value type of this field is: " + field.valueType.simpleName + ", not float!")
        }
        val defaultValue = field.defaultValue.toFloat()
        if (mmkv.contains(field.value)) {
            return mmkv.decodeFloat(field.value, field.defaultValue.toFloat())
        }
        mmkv.encode(field.value, defaultValue)
        return defaultValue
    }

    fun getIntValue(field: MMkvFiled): Int {
        if (field.valueType != Int::class.javaPrimitiveType && field.valueType != Integer.TYPE) {
            throw InvalidParameterException("The value type of this field is: " + field.valueType.simpleName + ", not int!")
        }
        // Example: INDEX_UNIT_VERSION has the default "0", so its first read stores and returns 0,
        // while a non-numeric default would throw NumberFormatException here.
        val defaultValue = field.defaultValue.toInt()
        if (mmkv.contains(field.value)) {
            return mmkv.decodeInt(field.value, field.defaultValue.toInt())
        }
        mmkv.encode(field.value, defaultValue)
        return defaultValue
    }

    fun getLongValue(field: MMkvFiled): Long {
        if (field.valueType != Long::class.javaPrimitiveType && field.valueType != java.lang.Long.TYPE) {
            throw InvalidParameterException("The value type of this field is: " + field.valueType.simpleName + ", not long!")
        }
        val defaultValue = field.defaultValue.toLong()
        if (mmkv.contains(field.value)) {
            return mmkv.decodeLong(field.value, field.defaultValue.toLong())
        }
        mmkv.encode(field.value, defaultValue)
        return defaultValue
    }

    fun getStringValue(field: MMkvFiled): String {
        if (field.valueType != String::class.java) {
            throw InvalidParameterException("The value type of this field is: " + field.valueType.simpleName + ", not String!")
        }
        val defaultValue = field.defaultValue
        return if (mmkv.contains(field.value)) {
            mmkv.decodeString(field.value, field.defaultValue).toString()
        } else {
            mmkv.encode(field.value, defaultValue)
            defaultValue
        }
    }

    @MainThread
    fun removeListener(filed: MMkvFiled, listener: DataChangeListener) {
        // Removing from an id that has no list does nothing.
        val listeners = LISTENERS[filed.id]
        listeners?.remove(listener)
    }

    @NonNull
    fun <T : Any> setValue(field: MMkvFiled, value: T?) {
        val key = field.value
        // The old value is read before encoding so that listeners receive the value that was
        // replaced.
        val oldValue = getValue(field.valueType, key)
        // value must not be null. The branches are tried in order, and the first one whose field
        // type and value type agree encodes it.
        if (isBoolean(field, value!!.javaClass)) {
            mmkv.encode(key, value as Boolean)
        } else if (isInt(field, value.javaClass)) {
            mmkv.encode(key, (value as Number).toInt())
        } else if (isLong(field, value.javaClass)) {
            mmkv.encode(key, value as Long)
        } else if (field.valueType == String::class.java) {
            mmkv.encode(key, value as String)
        } else if (isFloat(field, value.javaClass)) {
            mmkv.encode(key, value as Float)
        } else {
            // Example: an int field given a Long matches no branch and throws here.
            throw InvalidParameterException("Field type mismatch. Field type is: " + field.valueType.simpleName + ", value type is: " + value.javaClass.simpleName)
        }
        // A copied list lets a listener remove itself while it is being called. Listeners run even
        // when the new value equals the old one.
        val listeners: List<DataChangeListener>? = LISTENERS[field.id]?.toList()
        if (listeners != null) {
            for (listener in listeners) {
                listener.changed(oldValue, value)
            }
        }
    }

}
