/*
 * Standalone helpers for unit conversion, bearing difference, decimal rounding and formatting,
 * zero padding, random codes and rounding to multiples; only randomCode keeps state, in a shared
 * Random.
 */
package app.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

fun celsiusToFahrenheit(value: Double): Double {
    // 1.8f widens to 1.7999999523..., so 100 °C gives about 211.999995 rather than exactly 212.
    return 1.8f * value + 32
}

fun mpsToKmh(value: Double): Double {
    return (value * 3.6)
}

fun mpsToMph(value: Double): Double {
    return (value * 2.23694)
}

fun metersToFeetFloat(value: Float): Float {
    return (value / 0.3048f)
}

fun metersToFeet(value: Double): Double {
    return (value / 0.3048)
}

fun metersToMiles(value: Double): Double {
    return (value * 0.00062137119)
}

fun milesToMetersFloat(value: Float): Float {
    return (value * 1609.34f)
}

fun milesToMeters(value: Double): Double {
    return (value * 1609.34)
}

fun angleDifference(bearing1: Float, bearing2: Float): Float =
    abs((bearing2 - bearing1) % 360.0f).let { angle -> if (angle > 180.0f) 360.0f - angle else angle }

fun formatDecimal(value: Double, decimalPlaces: Int): String {
    val decimalPlacesToUse = if (decimalPlaces < 1) 1 else decimalPlaces
    val bd = BigDecimal(value)
    val rounded = bd.setScale(decimalPlacesToUse, RoundingMode.HALF_UP)
    return rounded.toDouble().toString()
}

fun padNumber(number: Int, length: Int): String {
    return String.format("%0${length}d", number)
}

private val random = Random()

fun randomCode(): String {
    // nextInt(90000) + 10000 spans 10000 to 99999, so the code always has five digits.
    return (random.nextInt(90000) + 10000).toString()
}

/**
 * Rounds a Double into a Float with given amount of decimal places
 */
fun roundToFloat(value: Double, decimalPlaces: Int): Float {
    val decimalPlacesToUse = if (decimalPlaces < 1) 1 else decimalPlaces
    // Building from value.toString() rounds the shortest decimal text, so 2.675 rounds up to 2.68,
    // unlike formatDecimal.
    return BigDecimal(value.toString()).setScale(decimalPlacesToUse, BigDecimal.ROUND_HALF_UP).toFloat()
}

/**
 * Rounds a Float into a Float with given amount of decimal places
 */
fun roundFloat(value: Float, decimalPlaces: Int): Float {
    val decimalPlacesToUse = if (decimalPlaces < 1) 1 else decimalPlaces
    return BigDecimal(value.toString()).setScale(decimalPlacesToUse, BigDecimal.ROUND_HALF_UP).toFloat()
}

fun roundToMultiple(value: Double, multiple: Int): Double {
    // Example: 17 with multiple 5 gives 17/5 = 3.4, which rounds to 3, giving 15.0.
    return (multiple * (value / multiple).roundToInt()).toDouble()
}

fun floorToMultiple(value: Double, multiple: Int): Int {
    // floor rounds toward negative infinity: −7 with multiple 5 gives floor(−1.4) = −2, so −10.
    return (multiple * floor(value / multiple)).toInt()
}
