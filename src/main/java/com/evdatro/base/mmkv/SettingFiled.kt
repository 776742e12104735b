/*
 * Lists the app's stored settings, each pairing a string resource id with a default held as text
 * and the Java type used to read and write it. The typed secondary constructors turn a Boolean,
 * Int, Float or Long default into its string form and set the matching primitive class. The String
 * constructor keeps the text as it is and uses String::class.java.
 */
package com.evdatro.base.mmkv

import android.text.TextUtils
import androidx.annotation.StringRes
import com.evdatro.aero.R
import com.evdatro.base.utils.String
import java.security.InvalidParameterException

enum class SettingFiled(
    @param:StringRes override val id: Int,
    override val defaultValue: String,
    override val valueType: Class<*>
) : MMkvFiled {
    /**
     * 登录信息
     */
    LOGIN_NAME(R.string.login_name, ""),
    LOGIN_PWD(R.string.login_pwd, ""),
    LOGIN_INFO(R.string.login_auth, ""),

    /**
     * 空气质量单位
     */
    INDEX_UNIT(R.string.index_unit, ""),
    /**
     * This entry uses the Int constructor, so its default is stored as "0" with the primitive int
     * type.
     */
    INDEX_UNIT_VERSION(R.string.index_unit_version, 0),
    SELECTED_POLLUTANTS(R.string.selected_pollutants, ""),

    /**
     * 设备列表变化
     */
    ADD_OR_DELETE_DEVICE(R.string.add_delete_device, ""),

    ADD_OR_DELETE_ALERT(R.string.add_delete_alert, "");

    /**
     * An empty default is allowed only for String fields, and any other type with empty default
     * text throws while the enum is being initialized.
     */
    init {
        if (TextUtils.isEmpty(defaultValue)) {
            if (valueType == String::class.java) {
                //If this field's type is String, default value can be empty.
            } else {
                throw InvalidParameterException("Default value should be a string.")
            }
        }
    }

    constructor(
        id: Int,
        defaultValue: Boolean
    ) : this(id, defaultValue.toString(), Boolean::class.javaPrimitiveType!!)

    constructor(
        id: Int,
        defaultValue: Int
    ) : this(id, defaultValue.toString(), Int::class.javaPrimitiveType!!)

    constructor(
        id: Int,
        defaultValue: Float
    ) : this(id, defaultValue.toString(), Float::class.javaPrimitiveType!!)

    constructor(
        id: Int,
        defaultValue: Long
    ) : this(id, defaultValue.toString(), Long::class.javaPrimitiveType!!)

    constructor(
        id: Int,
        defaultValue: String
    ) : this(id, defaultValue, String::class.java)

    /**
     * This is the storage key, obtained by passing the resource id to the imported String
     * function.
     */
    override val value: String = String(id)
}
