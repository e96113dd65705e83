/*
 * Spherical geometry helpers over Google Maps LatLng, with distances in meters and bearings in
 * degrees clockwise from north. distanceToSegment builds on isSamePosition, angleAt and distance.
 * expandBounds and shrinkBounds combine distance, bearing and destination to move each corner
 * along the bounds' diagonal. destination uses a radius of 6378137 m and distance uses 6371 km, so
 * chaining them does not reproduce lengths exactly.
 */
package app.directions

import weldero.zalsafen.ZalsafenApplication
import android.location.Location
import android.util.Size
import app.util.dpToPixels
import app.util.formatDecimal
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Gives the initial great-circle bearing in [0, 360). atan2 returns (-180, 180], so a westward -90
 * becomes 270.
 */
fun LatLng.bearing(destination: LatLng): Double {
    val startLatitude = Math.toRadians(latitude)
    val startLongitude = Math.toRadians(longitude)

    val endLatitude = Math.toRadians(destination.latitude)
    val endLongitude = Math.toRadians(destination.longitude)

    val deltaLongitude = endLongitude - startLongitude
    val y = Math.sin(deltaLongitude) * Math.cos(endLatitude)
    val x = (Math.cos(startLatitude) * Math.sin(endLatitude) -
        Math.sin(startLatitude) * Math.cos(endLatitude) * Math.cos(deltaLongitude))

    var bearing = Math.toDegrees(Math.atan2(y, x))

    if (bearing < 0) {
        bearing += 360
    }

    return bearing
}

/**
 * Returns the point reached by travelling distanceInMeters along bearing on a sphere. The
 * constants convert degrees to radians and back.
 */
fun LatLng.destination(distanceInMeters: Double, bearing: Double): LatLng {
    // Convert degrees to radians
    val radianLatitude = latitude * 0.017453292519943295
    val radianLongitude = longitude * 0.017453292519943295

    // Arc length divided by radius gives the angular distance in radians.
    val distanceByMetersRadian = distanceInMeters / 6.378137E06

    val bearingRadian = bearing * 0.017453292519943295

    val resultLatitudeRadian = Math.asin(Math.sin(radianLatitude) * Math.cos(distanceByMetersRadian) +
                                         Math.cos(radianLatitude) * Math.sin(distanceByMetersRadian) * Math.cos(bearingRadian))

    // Adding PI, taking the remainder by 2PI and subtracting PI wraps the longitude. For example,
    // 190 degrees comes out as -170.
    val resultLongitudeRadian = (radianLongitude + Math.atan2(Math.sin(bearingRadian) * Math.sin(distanceByMetersRadian) * Math.cos(radianLatitude),
                                                              Math.cos(distanceByMetersRadian) - Math.sin(radianLatitude) * Math.sin(resultLatitudeRadian)) +
        Math.PI) % (2 * Math.PI) - Math.PI

    // Convert radians to degrees
    return LatLng(resultLatitudeRadian * 57.29577951308232, resultLongitudeRadian * 57.29577951308232)
}

/**
 * Each pair is ordered longitude first, then latitude.
 */
fun List<LatLng>.toLngLatPairs(): ArrayList<ArrayList<Double>> {
    val list = ArrayList<ArrayList<Double>>()
    for (latLng in this) {
        list.add(arrayListOf(latLng.longitude, latLng.latitude))
    }

    return list
}

// haversine distance on the surface, combined with the altitude difference
fun LatLng.distance(
     latLng2: LatLng,
     altitude1: Double = 0.0,
     altitude2: Double = 0.0
): Double {
    val deltaLatitude = Math.toRadians(latLng2.latitude - this.latitude)
    val deltaLongitude = Math.toRadians(latLng2.longitude - this.longitude)

    val a = Math.sin(deltaLatitude / 2) * Math.sin(deltaLatitude / 2) +
        Math.cos(Math.toRadians(this.latitude)) * Math.cos(Math.toRadians(latLng2.latitude)) *
        Math.sin(deltaLongitude / 2) * Math.sin(deltaLongitude / 2)

    val surfaceDistance = 6371 * (2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))) * 1000.0

    // Surface and height differences combine by Pythagoras: 300 m along the ground and 400 m of
    // climb give 500 m.
    return Math.sqrt(Math.pow(surfaceDistance, 2.0) + Math.pow(altitude1 - altitude2, 2.0))
}

/**
 * Two points match when formatDecimal gives equal strings for both coordinates at 5 decimals.
 */
fun LatLng.isSamePosition(location2: LatLng): Boolean {
    return formatDecimal(this.latitude, 5) == formatDecimal(location2.latitude, 5) &&
        formatDecimal(this.longitude, 5) == formatDecimal(location2.longitude, 5)
}

/**
 * Returns pointCount points strictly between the ends, spaced evenly by linear interpolation of
 * latitude and longitude. Identical ends return two copies of latLng1 whatever pointCount is.
 */
fun intermediatePoints(latLng1: LatLng, latLng2: LatLng, pointCount: Int): ArrayList<LatLng> {
    if (pointCount < 0) {
        throw IllegalArgumentException("PointCount cannot be less than 0")
    }

    val points = ArrayList<LatLng>()

    if (latLng1 == latLng2) {
        points.add(latLng1)
        points.add(latLng1)
        return points
    }

    val distance = latLng1.distance(latLng2)
    val distanceBetween = distance / (pointCount + 1)

    for (iter in 1..pointCount) {
        // The distance cancels out, leaving iter / (pointCount + 1). With pointCount 3 the
        // fractions are 0.25, 0.5 and 0.75.
        val distancePercent = (distanceBetween * iter) / distance
        val distancePercentMinusDistancePercentOne = 1 - distancePercent

        val latitude = distancePercentMinusDistancePercentOne * latLng1.latitude + distancePercent * latLng2.latitude
        val longitude = distancePercentMinusDistancePercentOne * latLng1.longitude + distancePercent * latLng2.longitude

        val latLng = LatLng(latitude, longitude)

        points.add(latLng)
    }

    return points
}

// cosine rule: angle at B in the triangle A, B, C
fun angleAt(A: LatLng, C: LatLng, B: LatLng): Double {
    val ab = A.distance(B)
    val bc = B.distance(C)
    val ac = A.distance(C)

    // A zero-length side next to B leaves the angle undefined, so 0 is returned.
    if (ab == 0.0 || bc == 0.0) {
        return 0.0
    }

    // This is the law of cosines. With ab 3, bc 4 and ac 5, cosB is (16 + 9 - 25) / 24 = 0, which
    // gives 90 degrees.
    var cosB = (bc * bc + ab * ab - ac * ac) / (2 * bc * ab)

    // Rounding can push cosB just outside -1 to 1, where acos would return NaN.
    if (cosB > 1.0) {
        cosB = 1.0
    }
    if (cosB < -1.0) {
        cosB = -1.0
    }

    return Math.toDegrees(Math.acos(cosB))
}

fun LatLngBounds.expandBounds(percent: Int): LatLngBounds {
    // Each corner moves half of percent of the diagonal. With percent 20 and a 10 km diagonal,
    // each corner moves 1 km outward and the diagonal grows by 20%.
    val distanceInMeters = (this.northeast.distance(this.southwest) * (percent.toFloat() / 2 / 100))

    val northeastCorner = this.northeast.destination(distanceInMeters, this.southwest.bearing(this.northeast))
    val southwestCorner = this.southwest.destination(distanceInMeters, this.northeast.bearing(this.southwest))

    val bounds = LatLngBounds(
        southwestCorner,
        northeastCorner
    )

    return bounds
}

/**
 * Shifts the point north and east by amounts proportional to meters. The east step is divided by
 * the cosine of the latitude scaled by latConversionFactor, so it widens away from the equator.
 */
fun LatLng.offsetMeters(meters: Int): LatLng {
    val meterIncrement = meters * 8.9e-06

    val lat = this.latitude + meterIncrement

    val latConversionFactor = 0.018
    val lng = this.longitude + meterIncrement / Math.cos(this.latitude * latConversionFactor)

    return LatLng(lat, lng)
}

fun LatLngBounds.shrinkBounds(percent: Int): LatLngBounds {
    val distanceInMeters = (this.northeast.distance(this.southwest) * (percent.toFloat() / 2 / 100))

    // The bearings are the reverse of expandBounds, so each corner moves inward toward the other.
    // Percent 100 collapses both corners to the middle.
    val northeastCorner = this.northeast.destination(distanceInMeters, this.northeast.bearing(this.southwest))
    val southwestCorner = this.southwest.destination(distanceInMeters, this.southwest.bearing(this.northeast))

    val bounds = LatLngBounds(
        southwestCorner,
        northeastCorner
    )

    return bounds
}

// zoom level at which the bounds fit into a map of the given size, at most 21
fun LatLngBounds.zoomForBounds(mapDim: Size): Float {
    // The world width at zoom 0 is taken as 256 dp converted to pixels.
    val mapSize = ZalsafenApplication.context.dpToPixels(256).toInt()

    val mapPixelSize = Size(mapSize, mapSize)

    fun latRad(lat: Double): Double {
        val sinLat = sin(lat * Math.PI / 180)
        // Computes the Mercator y of the latitude, clamped to plus or minus PI and then halved.
        val radX2 = ln((1 + sinLat) / (1 - sinLat)) / 2
        return max(min(radX2, Math.PI), -Math.PI) / 2
    }

    fun zoom(mapPx: Int, worldPx: Int, fraction: Double): Double {
        // Returns log2(mapPx / worldPx / fraction). For example, 512 px, a 256 px world and
        // fraction 0.5 give log2(4) = 2.
        return ln(mapPx.toDouble() / worldPx / fraction) / ln(2.0)
    }

    val latFraction = (latRad(northeast.latitude) - latRad(southwest.latitude)) / Math.PI

    val lngDiff = northeast.longitude - southwest.longitude
    // A negative difference means the bounds cross the 180th meridian. Southwest 170 and northeast
    // -170 give (-340 + 360) / 360 = 20/360.
    val lngFraction = if (lngDiff < 0) {
        (lngDiff + 360) / 360
    }
    else {
        lngDiff / 360
    }

    val latZoom = zoom(mapDim.height, mapPixelSize.height, latFraction)
    val lngZoom = zoom(mapDim.width, mapPixelSize.width, lngFraction)

    // Takes the smaller zoom so both spans fit, capped at 21.
    val zoom = min(min(latZoom, lngZoom), 21.0)
    return zoom.toFloat()
}

fun Location.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}

fun LatLng.distanceToSegment(linePoint1: LatLng, linePoint2: LatLng): Double {
    // A segment whose ends coincide is a single point, so the plain distance is returned.
    if (linePoint1.isSamePosition(linePoint2)) {
        return this.distance(linePoint1)
    }

    if (this.isSamePosition(linePoint1) || this.isSamePosition(linePoint2)) {
        return 0.0
    }

    // The middle argument is the vertex, so this is the angle at linePoint2. Its sine times the
    // side to linePoint2 gives the perpendicular distance to the line through both points.
    val aob = angleAt(this, linePoint1, linePoint2)
    val ab = this.distance(linePoint2)

    return abs(ab * sin(Math.toRadians(aob)))
}
