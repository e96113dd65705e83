/*
 * Encodes and decodes point lists in the polyline text format, with an optional third value for
 * elevation. Each value is stored as a zigzag-signed delta from the previous one, split into 5-bit
 * chunks offset by 63. Latitude and longitude are scaled by 1e5 and elevation by 100. Both sides
 * must agree on the elevation flag, or every later value is misread.
 */
package app.directions

import weldero.zalsafen.model.Point
import com.google.android.gms.maps.model.LatLng
import kotlin.math.abs
import kotlin.math.atan2

/**
 * Returns the absolute slope in degrees from the elevation difference over the surface distance; a
 * 10 m rise over 10 m gives 45.
 */
fun Point.elevationAngle(point: Point): Double {
    val elevationDifference = this.elevation - point.elevation
    val distanceBetweenPoints = this.latLng.distance(point.latLng)
    val angle = Math.toDegrees(atan2(elevationDifference, distanceBetweenPoints))

    return abs(angle)
}

fun decodePolyline(
    encoded: String,
    withElevations: Boolean = true
): ArrayList<Point> {
    val points = ArrayList<Point>()
    var index = 0
    val len = encoded.length
    var lat = 0
    var lng = 0
    var ele = 0

    while (index < len) {
        var result = 0
        var shift = 0
        var b: Int
        do {
            // Each character minus 63 holds 5 data bits, and bit 0x20 means more chunks follow.
            b = encoded[index++].code - 63
            result = result or ((b and 0x1f) shl shift)
            shift += 5
        } while (b >= 0x20)

        // The lowest bit marks the sign: 3 decodes to -2 and 4 to 2. Deltas are added to the
        // running value.
        lat += if ((result and 1) != 0) (result shr 1).inv() else result shr 1
        result = 0
        shift = 0

        do {
            b = encoded[index++].code - 63
            result = result or ((b and 0x1f) shl shift)
            shift += 5
        } while (b >= 0x20)

        lng += if ((result and 1) != 0) (result shr 1).inv() else result shr 1

        if (withElevations) {
            result = 0
            shift = 0

            do {
                b = encoded[index++].code - 63
                result = result or ((b and 0x1f) shl shift)
                shift += 5
            } while (b >= 0x20)

            ele += if ((result and 1) != 0) (result shr 1).inv() else result shr 1

            // Elevation is stored in hundredths of a unit.
            points.add(Point(lat / 1E5, lng / 1E5, ele.toDouble() / 100))
        }
        else {
            points.add(Point(lat / 1E5, lng / 1E5))
        }
    }

    return points
}

fun encodePolyline(poly: List<Point>, withElevation: Boolean): String {
    val polylineBuilder = StringBuilder()
    var lastLat = 0
    var lastLng = 0
    var lastEle = 0

    // Zigzag encoding shifts left and inverts negatives, so -1 becomes 1 and 1 becomes 2.
    fun encodeInt(num: Int) {
        var v = num shl 1
        v = if (v < 0) (v.inv()) else v

        while (v >= 0x20) {
            // Emits the low 5 bits with the continuation flag until fewer than 32 remain.
            val nextValue = (0x20 or (v and 0x1f)) + 63
            polylineBuilder.append(nextValue.toChar())
            v = v shr 5
        }

        v += 63
        polylineBuilder.append(v.toChar())
    }

    for (point in poly) {
        // Values are rounded to the nearest step so that encode and decode round-trip.
        val lat = Math.round(point.latitude * 1E5).toInt()
        encodeInt(lat - lastLat)
        lastLat = lat

        val lng = Math.round(point.longitude * 1E5).toInt()
        encodeInt(lng - lastLng)
        lastLng = lng

        if (withElevation) {
            // Reads originalElevation, not elevation, and rounds it to hundredths.
            val ele = Math.round(point.originalElevation * 100).toInt()
            encodeInt(ele - lastEle)
            lastEle = ele
        }
    }

    return polylineBuilder.toString()
}

fun LatLng.toPoint(): Point {
    return Point(
        latitude,
        longitude
    )
}

/**
 * Sums the surface distances between consecutive points, ignoring elevation. An empty or
 * single-point list gives 0.
 */
fun List<Point>.pathLength(): Double {
    var distance = 0.0

    forEachIndexed { idx, point ->
        if (idx != 0) {
            distance += LatLng(point.latitude, point.longitude)
                .distance(LatLng(this[idx - 1].latitude, this[idx - 1].longitude))
        }
    }

    return distance
}

fun List<Point>.toLatLngs(): List<LatLng> {
    val list = ArrayList<LatLng>()

    for (point in this) {
        list.add(point.latLng)
    }

    return list
}

fun List<LatLng>.toPoints(): List<Point> {
    val list = ArrayList<Point>()

    for (point in this) {
        list.add(point.toPoint())
    }

    return list
}
