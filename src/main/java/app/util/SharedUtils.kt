/*
 * Bundles stateless helpers: a name-to-id lookup for animation attributes, null-checked wrappers
 * that return a length or an iterator, accessors that hand one indexed element to a callback,
 * string builders, and map helpers that store a fresh list under a key. No helper keeps state, so
 * calls need no particular order. The Suppress annotation lets the file reach members the compiler
 * would otherwise reject as inaccessible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import com.google.android.gms.measurement.internal.zzic
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.flow.noImpl
import okio.Path

object SharedUtils {
    /**
     * Any name outside the listed set maps to -1, including the same names with different
     * capitalisation.
     */
    fun animationPropertyId(name: String): Int = when (name) {
        "rotationX" -> 308
        "rotationY" -> 309
        "rotationZ" -> 310
        "translationX" -> 304
        "translationY" -> 305
        "translationZ" -> 306
        "pivotX" -> 313
        "pivotY" -> 314
        "scaleX" -> 311
        "scaleY" -> 312
        "progress" -> 315
        "pathRotate" -> 416
        "alpha" -> 403
        "visibility" -> 402
        "curveFit" -> 401
        "easing" -> 420
        else -> -1
    }

    /**
     * Only the inclusive end is added, so start 3 with 2..5 gives 8; the sum wraps on Int
     * overflow.
     */
    fun plusRangeEnd(start: Int, r: IntRange): Int = start + r.endInclusive

    fun lengthChecked(input: CharSequence?, msg: String, predicate: ((Char) -> Boolean)?, retMsg: String): Int {
        // Each check throws a NullPointerException naming msg or retMsg when its argument is null,
        // so the !! below cannot fail.
        Intrinsics.checkNotNullParameter(input, msg)
        Intrinsics.checkNotNullParameter(predicate, retMsg)
        return input!!.length
    }

    /**
     * toUInt keeps the bit pattern, so a negative b acts as a large value and the sum wraps: 5u
     * plus -1 gives 4u.
     */
    fun plusUInt(a: UInt, b: Int): UInt = a + b.toUInt()

    fun invokeOnCharAt(str: CharSequence, idx: Int, f: (Char) -> Any?): Any? {
        // An idx outside the string's bounds throws before f runs.
        return f(str[idx])
    }

    fun invokeOnUByteAt(arr: UByteArray, idx: Int, f: (UByte) -> Any?): Any? {
        return f(arr[idx])
    }

    fun invokeOnUIntAt(arr: UIntArray, idx: Int, f: (UInt) -> Any?): Any? {
        return f(arr[idx])
    }

    fun invokeOnULongAt(arr: ULongArray, idx: Int, f: (ULong) -> Any?): Any? {
        return f(arr[idx])
    }

    fun invokeOnUShortAt(arr: UShortArray, idx: Int, f: (UShort) -> Any?): Any? {
        return f(arr[idx])
    }

    fun appendPath(path: Path, prefix: String): String {
        return StringBuilder(prefix).append(path).toString()
    }

    fun concatFive(a: String, b: String, c: String, d: String, e: String): StringBuilder {
        return StringBuilder(a).append(b).append(c).append(d).append(e)
    }

    fun newListInLinkedMap(map: LinkedHashMap<Any?, ArrayList<Any?>>, key: Any?): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        // Any list already stored under key is replaced, and in a LinkedHashMap that key keeps its
        // original insertion position.
        map[key] = list
        return list
    }

    fun newListInMap(map: MutableMap<Any?, ArrayList<Any?>>, key: Any?): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        map[key] = list
        return list
    }

    fun iteratorOf(iterable: Iterable<Any?>?, msg: String, predicate: ((Any?) -> Boolean)?, retMsg: String): Iterator<Any?> {
        // These are the same checks as in lengthChecked, so a null iterable or predicate throws
        // before iterator() is reached.
        Intrinsics.checkNotNullParameter(iterable, msg)
        Intrinsics.checkNotNullParameter(predicate, retMsg)
        return iterable!!.iterator()
    }

    fun sequenceIteratorOf(sequence: Sequence<Any?>?, msg: String, predicate: ((Any?) -> Boolean)?, retMsg: String): Iterator<Any?> {
        Intrinsics.checkNotNullParameter(sequence, msg)
        Intrinsics.checkNotNullParameter(predicate, retMsg)
        return sequence!!.iterator()
    }

    // noImpl() always throws, so the exception below is never actually returned
    fun noImplException(): KotlinNothingValueException {
        noImpl()
        return KotlinNothingValueException()
    }

    fun logInfoMessage(logger: zzic, message: String) {
        logger.zzaV().zzb().zza(message)
    }

    fun appendFour(builder: StringBuilder, a: String, b: String, c: String, d: String) {
        builder.append(a)
        builder.append(b)
        builder.append(c)
        builder.append(d)
    }

    fun logErrorMessage(logger: zzic, message: String) {
        logger.zzaV().zze().zza(message)
    }
}
