/*
 * Generic serializable reply envelope; until filled, code is -1, success false and data null.
 */
package com.evdatro.business.network

import java.io.Serializable

open class BaseData<T> constructor(
    var requestId: String = "",
    val total: Int = 0,
    var code: Int = -1,
    var success: Boolean = false,
    var enMessage: String = "",
    var message: String = "",
    var data: T? = null
) : Serializable{
}
