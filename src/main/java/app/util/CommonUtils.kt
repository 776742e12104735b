/*
 * Top-level helpers with no shared state: builders for Compose vector paths, a lookup from motion
 * attribute names to ids, small arithmetic and string-joining functions, and Compose modifier and
 * spacer shortcuts. The path helpers work in pairs. A create* function starts a new PathBuilder
 * with moveTo, and an add* function continues that builder from its current point. Most add*
 * functions close the subpath and return the builder's whole node list.
 */
package app.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.evdatro.base.BaseApplication
import com.evdatro.base.log.AppLogger
import com.google.android.gms.internal.measurement.zzbk
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzlm

import kotlinx.serialization.json.JsonElement

/**
 * Returns the builder rather than its nodes, so callers can keep appending; (0,0,10,0) gives a
 * move to the origin and a line to (10,0).
 */
fun createLinePath(x: Float, y: Float, x1: Float, y1: Float) = PathBuilder().apply {
    moveTo(x, y)
    lineTo(x1, y1)
}
/**
 * Lines are absolute and start at the current point, and close() returns to the subpath start;
 * after createMovePath(0,0), the arguments (5,10,10,0) trace (0,0)→(5,10)→(10,0)→(0,0). The
 * returned list also holds nodes added before this call.
 */
fun addClosedTriangle(pathBuilder: PathBuilder, apexX: Float, apexY: Float, baseX: Float, baseY: Float) = pathBuilder.apply {
    lineTo(apexX, apexY)
    lineTo(baseX, baseY)
    close()
}.nodes
fun createMovePath(x: Float, y: Float) = PathBuilder().apply {
    moveTo(x, y)
}
/**
 * Each offset is measured from the end of the previous segment, so (5,10,5,-10) from (0,0) reaches
 * (5,10) and then (10,0).
 */
fun addRelativeClosedTriangle(pathBuilder: PathBuilder, dx1: Float, dy1: Float, dx2: Float, dy2: Float) = pathBuilder.apply {
    lineToRelative(dx1, dy1)
    lineToRelative(dx2, dy2)
    close()
}.nodes
/**
 * The first control point is the reflection of the previous curve's second control point, or the
 * current point if the previous command was not a curve.
 */
fun addReflectiveClosedCurve(pathBuilder: PathBuilder, dx1: Float, dy1: Float, dx2: Float, dy2: Float) = pathBuilder.apply {
    reflectiveCurveToRelative(dx1, dy1, dx2, dy2)
    close()
}.nodes
fun createRelativeLinePath(startX: Float, startY: Float ,x: Float, y: Float) = PathBuilder().apply {
    moveTo(startX, startY)
    lineToRelative(x, y)
}
/**
 * Unlike the other add* helpers this returns Unit; the vertical segment runs dy from (x, y) before
 * closing.
 */
fun addVerticalClosedPath(pathBuilder: PathBuilder, x: Float, y: Float, dy: Float) {
    pathBuilder.lineTo(x, y)
    pathBuilder.verticalLineToRelative(dy)
    pathBuilder.close()
}
/**
 * Starts a new subpath and leaves it open; (0,0,4,3) goes through (4,0) and ends at (4,3).
 */
fun addHorizontalVerticalPath(pathBuilder: PathBuilder, startX: Float, startY: Float, relativeX: Float, relativeY: Float) {
    pathBuilder.moveTo(startX, startY)
    pathBuilder.horizontalLineToRelative(relativeX)
    pathBuilder.verticalLineToRelative(relativeY)
}
// Maps a motion attribute name to its numeric id; -1 for unknown names.
fun getAttributeId(attribute: String): Int {
    return when (attribute) {
        "alpha" -> 303
        "visibility" -> 302
        "curveFit" -> 301
        "frame" -> 100
        "target" -> 101
        "translationX" -> 304
        "translationY" -> 305
        "translationZ" -> 306
        "elevation" -> 307
        "rotationX" -> 308
        "rotationY" -> 309
        "rotationZ" -> 310
        "scaleX" -> 311
        "scaleY" -> 312
        "pivotX" -> 313
        "pivotY" -> 314
        "progress" -> 315
        "pathRotate" -> 316
        "easing" -> 317
        "pivotTarget" -> 318
        else -> -1
    }
}
// A null segment counts as the text "null".
fun offsetByLength(originOffset: Int, segment: String?): Int {
    // For offset 3 and "ab" the result is 5; for null it is 3 + 4 = 7.
    return segment.toString().length + originOffset
}
// Only seg2 is appended; the other arguments are only required to be non-null.
fun buildJoinedOneArg(
    seg1: CharSequence, sep1: String,
    lambda: (Any?) -> CharSequence, sep2: String,
    seg2: CharSequence
): StringBuilder = StringBuilder().append(seg2)
// Only seg2 is appended; the other arguments are only required to be non-null.
fun buildJoinedTwoArg(
    seg1: CharSequence, sep1: String,
    lambda: (Any?, Any?) -> CharSequence, sep2: String,
    seg2: CharSequence
): StringBuilder = StringBuilder().append(seg2)
/**
 * Must be read during composition; it yields the Density provided nearest above the caller.
 */
@Composable
fun consumeDensity() = LocalDensity.current
/**
 * hash2 and hash3 are added unchanged, and Int addition wraps on overflow.
 */
fun hashCombine(hash1: Int, hash2: Int, hash3: Int) = zzlm.zzz(hash1) + hash2 + hash3
/**
 * Linear map: value 15, srcStart 10, multiplier 2 and targetStart 100 give 2·5 + 100 = 110.
 */
fun mapRangeFloat(value: Float, srcStart: Float, multiplier: Float, targetStart: Float) = multiplier * (value - srcStart) + targetStart
fun mapRangeDouble(value: Double, srcStart: Double, multiplier: Double, targetStart: Double) = multiplier * (value - srcStart) + targetStart
/**
 * Wraps modulo 2^64 on overflow.
 */
fun multiplyULong(left: ULong, right: ULong) = left * right
/**
 * When key1 equals key2, value2 overwrites value1.
 */
fun putTwoEntries(key1: Int, map: HashMap<Int, String>, value1: String, key2: Int, value2: String) {
    map[key1] = value1
    map[key2] = value2
}
/**
 * capacity only presizes the builder; longer results are not truncated.
 */
fun concatTwo(capacity: Int, str1: String, str2: String) = buildString(capacity) {
    append(str1)
    append(str2)
}
fun concatThree(capacity: Int, str1: String, str2: String, str3: String) = buildString(capacity) {
    append(str1)
    append(str2)
    append(str3)
}

fun concatFour(capacity: Int, str1: String, str2: String, str3: String, str4: String) = buildString(capacity) {
    append(str1)
    append(str2)
    append(str3)
    append(str4)
}
/**
 * color is taken as Compose's packed Color value, not an ARGB Int, and radius is in dp.
 */
fun backgroundRounded(radius: Float, modifier: Modifier, color: ULong) =
    modifier.background(Color(color), shape = RoundedCornerShape(radius.dp))
@Composable
fun spacerOfHeight(height: Float) = Spacer(modifier = Modifier.height(height.dp))
fun getContextString(context: BaseApplication.Companion, resId: Int, value: String) = context.getContext().getString(resId)
/**
 * Also leaves the appended text in the caller's builder.
 */
fun appendLongAndString(num: Long, str: String, stringBuilder: StringBuilder) = stringBuilder.append(num).append(str).toString()
fun appendSimpleClassNames(
    simpleName: Class<*>,
    builder: StringBuilder,
    sep1: String,
    value: JsonElement,
    sep2: String
) {
    // A null simple name is appended as "null"; the second name is the runtime subclass of value,
    // not JsonElement.
    builder.append(simpleName.kotlin.simpleName).append(sep1).append(value::class.simpleName).append(
        sep2
    )
}
fun concatStrings(str1: String, str2: String) = StringBuilder().append(str1).append(str2)
/**
 * Returns the builder, not a String, with the parts appended in argument order after str1.
 */
fun concatMixed(str1: String, num1: Int, num2: String, num3: Int, str2: String) =
    StringBuilder(str1).append(num1).append(num2).append(num3).append(str2)
/**
 * The element is read only after zzh.zza returns; an index outside the list throws
 * IndexOutOfBoundsException.
 */
fun getEnumListItem(value: zzbk, expectedSize: Int, list: List<*>, index: Int): Any? {
    zzh.zza(value.name, expectedSize , list)
    val target = list[index]
    return target
}
/**
 * Mutates the caller's builder, adding "null" when the message is null, then passes type and the
 * builder's whole text to instance.d.
 */
fun logError(themeError: Throwable, stringBuilder: StringBuilder, instance: AppLogger, type: String) {
    stringBuilder.append(themeError.message)
    instance.d(type, stringBuilder.toString())
}
