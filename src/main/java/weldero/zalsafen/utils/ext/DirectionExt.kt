/*
 * Builds route summaries from Direction legs: distance text for the route and for each leg, travel
 * time from a preferred average speed, a location count, and coordinate lists. Unit and speed are
 * read from PreferenceUtils on each call. Total distance and time treat a list with fewer than two
 * legs as zero.
 */
package weldero.zalsafen.utils.ext

import weldero.zalsafen.model.Direction
import weldero.zalsafen.utils.PreferenceUtils
import com.google.android.gms.maps.model.LatLng
import java.text.DecimalFormatSymbols

fun List<Direction>.getTotalDistanceText(): String {
    val isUnitMetric = PreferenceUtils.isUnitMetric

    val symbols = DecimalFormatSymbols.getInstance()
    val separator = symbols.decimalSeparator

    var distance = "0"
    // Float toString always uses a dot, so the dot is swapped for the locale's separator: in a
    // comma locale, 2500 m metric becomes 2.5 and then "2,5".
    if (size > 1) {
        val totalRouteMeters = getTotalDistanceValueMeters().toFloat()

        distance = if (isUnitMetric) {
            val distanceKm = (totalRouteMeters / 1000)
            val distanceKmRoundedTo1Digit = distanceKm.roundOff(1)

            distanceKmRoundedTo1Digit.toString().replace('.', separator)
        } else {
            val miles = convertMetersToMiles(totalRouteMeters.toDouble())
            val distanceMilesRoundedTo1Digit = miles.roundOff(1)

            distanceMilesRoundedTo1Digit.toString().replace('.', separator)
        }
    }
    return distance
}

fun List<Direction>.getTotalDistanceValueMeters(): Long {
    var totalRouteMeters = 0L

    if (size > 1) this.forEach {
        totalRouteMeters += it.totalDistance
    }
    return totalRouteMeters
}

fun List<Direction>.getTotalTimeValueSeconds(): Int {
    val averageSpeed = PreferenceUtils.averageSpeed

    // Speed is taken as km/h, or as mph times 1.609; meters divided by km/h, times 3.6, gives
    // seconds, so 1000 m at 36 km/h is 100 s.
    return (getTotalDistanceValueMeters() /
            (if (PreferenceUtils.isUnitMetric) averageSpeed.toFloat() else averageSpeed * 1.609f) * 3.6f)
        .toInt()
}

fun List<Direction>.getTotalTimeText() = if (size > 1) {
    val timeSecondsTotalRoute = getTotalTimeValueSeconds()

    // Under an hour the hour field is a literal 00, so 1500 s gives minutes 25; otherwise 5400 s
    // splits into hour 1 and minute 30.
    if (timeSecondsTotalRoute < 3600) "00:${(timeSecondsTotalRoute / 60).format(2)}"
    else "${(timeSecondsTotalRoute / 3600).format(2)}:${(timeSecondsTotalRoute % 3600 / 60).format(2)}"
} else "0:0"

fun List<Direction>.getTotalLocationsText(): String = if (size == 1) "1 location"
else "${size} locations"

fun Direction.getTimeValueSeconds(): Int {
    val averageSpeed = PreferenceUtils.averageSpeed

    return (totalDistance /
            (if (PreferenceUtils.isUnitMetric) averageSpeed.toFloat() else averageSpeed * 1.609f) * 3.6f)
        .toInt()
}

fun Direction.getDistanceText(): String {

    val symbols = DecimalFormatSymbols.getInstance()
    val separator = symbols.decimalSeparator

    val isUnitMetric = PreferenceUtils.isUnitMetric

    val distanceMeters = totalDistance

    val distance = if (isUnitMetric) {
        val distanceKm = (distanceMeters / 1000f)
        val distanceKmRoundedTo1Digit = distanceKm.roundOff(1)

        distanceKmRoundedTo1Digit.toString().replace('.', separator)
    } else {
        // Meters become yards and then miles: 1609 m is about 1759.6 yd, or about 0.9998 mi before
        // roundOff(1).
        val yards = (distanceMeters * 1.09361f)
        val miles = yards / 1760
        val distanceMilesRoundedTo1Digit = miles.roundOff(1)

        distanceMilesRoundedTo1Digit.toString().replace('.', separator)
    }

    return distance
}

fun List<LatLng>.convertToCoordinatesForOrs(): ArrayList<ArrayList<Double>> {
    val coordinatesSet = ArrayList<ArrayList<Double>>()

    this.forEach {
        // Each pair holds the longitude first, then the latitude.
        coordinatesSet.add(arrayListOf(it.longitude, it.latitude))
    }
    return coordinatesSet
}

fun List<Direction>.getLatLngList(): ArrayList<LatLng> {
    val latLngs = arrayListOf<LatLng>()
    this.forEach {
        // Only each leg's endLocation is collected, giving one point per Direction.
        latLngs.add(it.endLocation)
    }

    return latLngs
}
