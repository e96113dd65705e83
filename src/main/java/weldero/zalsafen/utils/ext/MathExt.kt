/*
 * Numeric helpers for rounding to multiples or decimal places, zero-padded formatting, random
 * five-digit codes, HSV colour blending and fixed-factor unit conversions. One shared Random
 * instance backs the code generator. The rounding functions pass through BigDecimal with HALF_UP,
 * and any requested scale below 1 is raised to 1.
 */
package weldero.zalsafen.utils.ext

import android.graphics.Color
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random
import kotlin.math.ceil
import kotlin.math.floor

private val rand = Random()

/**
 * Rounds up to a multiple of x, so 23f with x of 10 gives 10 * ceil(2.3) = 30.
 */
fun Float.roundToUpper(x: Int): Int {
    return (x * ceil(this / x)).toInt()
}

/**
 * Rounds down to a multiple of x, so 23f with x of 10 gives 20.
 */
fun Float.roundToLower(x: Int): Int {
    return (x * floor(this / x)).toInt()
}

/**
 * nextInt(90000) yields 0 to 89999, so adding 10000 keeps every result within 10000 to 99999,
 * always five digits.
 */
fun generateRandom5DigitNumber(): String {
    return ((rand.nextInt(90000)) + 10000).toString()
}

/**
 * Pads with leading zeros to count digits, so 7.format(3) gives "007"; longer numbers are not cut.
 */
fun Int.format(count: Int): String {
    return String.format("%0${count}d", this)
}

fun Float.roundOff(decimalPlace: Int): Float {
    // Parsing toString() uses the float's printed decimal form, so 2.345f with 0 places is raised
    // to scale 1 and gives 2.3.
    val decimal = BigDecimal(this.toString()).setScale(
        if (decimalPlace >= 1) decimalPlace else 1,
        RoundingMode.HALF_UP
    )
    return decimal.toFloat()
}

fun Double.roundOff(decimalPlace: Int): Float {
    val decimal = BigDecimal(this.toString()).setScale(
        if (decimalPlace >= 1) decimalPlace else 1,
        RoundingMode.HALF_UP
    )
    return decimal.toFloat()
}

fun Double.format(decimalPlaces: Int): String {
    val decimal = BigDecimal(this.toDouble()).setScale(
        if (decimalPlaces >= 1) decimalPlaces else 1,
        RoundingMode.HALF_UP
    )
    return decimal.toDouble().toString()
}

fun interpolateColor(a: Int, b: Int, proportion: Float): Int {
    // Hue, saturation and value are each blended linearly, and alpha is taken from the top 8 bits;
    // alphas 255 and 0 at 0.5 give 127.5, truncated to 127.
    val lerp = { a: Float, b: Float, proportion: Float -> a + proportion * (b - a) }
    if (proportion > 1 || proportion < 0) {
        throw IllegalArgumentException("proportion must be [0 - 1]")
    }

    val hsva = FloatArray(3)
    val hsvb = FloatArray(3)
    val hsvResult = FloatArray(3)
    Color.colorToHSV(a, hsva)
    Color.colorToHSV(b, hsvb)
    for (i in 0..2) {
        hsvResult[i] = lerp(hsva[i], hsvb[i], proportion)
    }
    val alphaResult = lerp((a ushr 24).toFloat(), (b ushr 24).toFloat(), proportion).toInt()
    return Color.HSVToColor(alphaResult, hsvResult)
}

fun convertMetersToMiles(meters: Double): Double {
    return meters * 0.00062137119
}

fun convertMetersToFeet(meters: Float): Float {
    return meters / 0.3048f
}

fun convertCelsiusToFahrenheit(celsius: Double): Double {
    return celsius * 1.8f + 32
}

fun convertMetersPerSecondToMilesPerHour(metersPerSecond: Double): Double {
    return metersPerSecond * 2.23694
}

fun convertMetersPerSecondToKmph(metersPerSecond: Double): Double {
    return metersPerSecond * 3.6
}
