/*
 * Int extensions and top-level functions that resolve resource IDs through the application context
 * into strings, string arrays, drawables and typed arrays. The top-level String and TypedArray
 * functions forward to the extensions. JvmName keeps their JVM signatures apart from those of the
 * extensions.
 */
package com.evdatro.base.utils

import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.evdatro.base.BaseApplication

fun Int.StringArray(): Array<String> {
    return BaseApplication.context.resources.getStringArray(this)
}

fun Int.Drawable(): Drawable? {
    return ContextCompat.getDrawable(BaseApplication.context, this)
}

fun Int.Array(): Array<String> {
    return BaseApplication.context.resources.getStringArray(this)
}

/**
 * The caller owns the result and must recycle it.
 */
fun Int.TypedArray(): TypedArray {
    return BaseApplication.context.resources.obtainTypedArray(this)
}

/**
 * The array is recycled before it is returned, so read its values inside the callback only.
 */
fun Int.TypedArray(callback: (TypedArray) -> Unit) : TypedArray {
    val typedArray = BaseApplication.context.resources.obtainTypedArray(this)
    callback.invoke(typedArray)
    typedArray.recycle()
    return typedArray
}

inline fun Int.EmptyString(): String {
    // Zero or negative IDs yield an empty string without a lookup.
    if (this <= 0) {
        return ""
    }
    return ContextCompat.getString(BaseApplication.context, this)
}

fun Int.String(): String {
    return ContextCompat.getString(BaseApplication.context, this)
}

@JvmName("stringOf")
fun String(@StringRes id: Int): String = id.String()

@JvmName("typedArrayOf")
fun TypedArray(@ArrayRes id: Int): TypedArray = id.TypedArray()

@JvmName("typedArrayOf")
fun TypedArray(@ArrayRes id: Int, callback: (TypedArray) -> Unit): TypedArray = id.TypedArray(callback)
