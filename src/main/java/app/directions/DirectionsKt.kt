/*
 * Turns route data into display values and stored model objects. Totals, durations and formatted
 * distances come from `Direction` lists and depend on the unit and average-speed preferences. GPX
 * tracks or routes are flattened into one point list, which is cut into legs at points typed
 * "wptType"; "navStep" points carry JSON navigation steps. Two elevation passes change
 * `Point.elevation` in place: a Gaussian smoothing and a spike correction that first restores the
 * original elevations. Route API steps become `NavigationStep`s, each shifted to carry the next
 * step's instruction and type.
 */
package app.directions

import weldero.zalsafen.model.Direction
import weldero.zalsafen.model.NavigationStep
import weldero.zalsafen.model.Point
import weldero.zalsafen.model.openrouteapi.Segment
import weldero.zalsafen.model.openrouteapi.Step
import weldero.zalsafen.utils.PreferenceUtils
import app.util.metersToMiles
import app.util.padNumber
import app.util.roundFloat
import app.util.roundToFloat
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import io.realm.RealmList
import java.text.DecimalFormatSymbols
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.exp
import io.ticofab.androidgpxparser.parser.domain.Gpx
import io.ticofab.androidgpxparser.parser.domain.Point as GpxPoint

fun List<Direction>.getEndLocations(): ArrayList<LatLng> {
    return this.mapTo(ArrayList()) { it.endLocation }
}

fun List<Direction>.getTotalDistance(): Long = when {
    // A list with a single entry, or an empty list, totals 0.
    this.size > 1 -> this.sumOf { it.totalDistance }
    else -> 0
}

fun List<Direction>.getTotalDurationSeconds(): Int {
    val avgSpeed = PreferenceUtils.averageSpeed
    // Imperial speeds are turned into km/h with the factor 1.609. Metres divided by km/h, times
    // 3.6, gives seconds: 10000 m at 50 km/h gives 10000 / 50 * 3.6 = 720 s.
    val averageSpeed = if (PreferenceUtils.isUnitMetric) avgSpeed.toFloat() else avgSpeed * 1.609F
    return (getTotalDistance() / averageSpeed * 3.6F).toInt()
}

/**
 * Returns the index of the point closest to [latLng], or -1 when the closest point
 * is not nearer than [threshold].
 */
fun Direction.findClosestPointIndex(latLng: LatLng, threshold: Double): Int {
    var closestPointIndex = -1
    var minDistance = Double.MAX_VALUE
    pointList.forEachIndexed { index, point ->
        val pointDistance = point.latLng.distance(latLng)
        // The comparison is strict, so on a tie the earlier index is kept. An empty point list
        // leaves `minDistance` at its maximum and returns -1.
        if (pointDistance < minDistance) {
            minDistance = pointDistance
            closestPointIndex = index
        }
    }
    return if (minDistance < threshold) closestPointIndex else -1
}

val Direction.formattedDistance: String
    get() {
        val decimalFormatSymbols = DecimalFormatSymbols.getInstance()
        // The rounded value is printed with '.', which is then swapped for the locale's separator.
        // For example, 12345 m is 12.345 km before rounding, or 12345 * 1.09361 / 1760 ≈ 7.67
        // miles.
        val decimalSeparator = decimalFormatSymbols.decimalSeparator

        // Imperial: meters to yards, then yards to miles
        return if (PreferenceUtils.isUnitMetric) roundFloat(totalDistance / 1000.0F, 1)
            .toString().replace('.', decimalSeparator)
        else roundFloat(totalDistance * 1.09361F / 1760, 1).toString().replace('.', decimalSeparator)
    }

val List<Direction>.locationCount: String
    get() = if (this.size == 1) "1 location" else "${this.size} locations"

val List<Direction>.totalDistanceMiles: String
    get() {
        // Despite the property's name, the result is in kilometres when the metric preference is
        // set.
        val isNotImperialUnit = PreferenceUtils.isUnitMetric
        val symbols = DecimalFormatSymbols.getInstance()
        val decimalSeparator = symbols.decimalSeparator
        return when {
            this.size > 1 -> {
                val distance = getTotalDistance().toFloat()
                if (isNotImperialUnit) roundFloat(distance / 1000.0F, 1).toString()
                    .replace('.', decimalSeparator)
                else
                    roundToFloat(metersToMiles(distance.toDouble()), 1).toString().replace('.', decimalSeparator)
            }

            else -> "0"
        }
    }

val List<Direction>.duration: String
    get() {
        return if (this.size > 1) {
            val totalSeconds = getTotalDurationSeconds()
            // Seconds are dropped. 720 s gives 0 hours and 12 minutes, and 5400 s gives 5400 /
            // 3600 = 1 hour and 1800 / 60 = 30 minutes.
            if (totalSeconds < 3600) "00:${padNumber(totalSeconds / 60, 2)}"
            else "${padNumber(totalSeconds / 3600, 2)}:${padNumber(totalSeconds % 3600 / 60, 2)}"
        } else "00:00"
    }

inline fun Direction.getAverageSpeed(): Int {
    val avgSpeed = PreferenceUtils.averageSpeed
    // Unlike the list version, a single `Direction` is not forced to zero.
    val averageSpeed = if (PreferenceUtils.isUnitMetric) avgSpeed.toFloat() else avgSpeed * 1.609F
    // This is a duration in seconds, using the same formula and factor as getTotalDurationSeconds.
    return ((this.totalDistance / averageSpeed) * 3.6F).toInt()
}

/**
 * Smooths the elevation of the given points with a Gaussian kernel.
 */
fun smoothElevation(pointList: List<Point>) {
    val sigma = 2.0
    // With sigma 2 the size is ceil(6) * 2 + 1 = 13. The centre is at 6, so offsets run from -6 to
    // 6.
    val kernelSize = (ceil(3 * sigma) * sigma + 1).toInt()
    val kernel = FloatArray(kernelSize)
    val mean = kernelSize / 2
    var sum = 0.0
    for (i in 0..<kernelSize) {
        val x = i - mean
        // `x * x` is an Int that is divided by a Double. The weight is 1 at the centre and exp(-36
        // / 8) ≈ 0.011 at the edges.
        kernel[i] = exp(-(x * x) / (2 * sigma * sigma)).toFloat()
        sum += kernel[i]
    }

    for (i in kernel.indices) {
        // The weights are normalised to sum to 1 before they are applied.
        kernel[i] = kernel[i] / sum.toFloat()
    }

    // Elevations are copied first, so each point is averaged from the unsmoothed values rather
    // than from neighbours already overwritten in this pass.
    val elevations = pointList.map { it.elevation }
    for (i in pointList.indices) {
        var elevationSum = 0.0
        var weightSum = 0.0
        for (j in 0..<kernelSize) {
            val index = i + j - mean
            // Near the ends, neighbours outside the list are skipped and dividing by `weightSum`
            // renormalises. At i = 0 only kernel entries 6 to 12 contribute. An empty list does
            // nothing.
            if (index in pointList.indices) {
                elevationSum += elevations[index] * kernel[j]
                weightSum += kernel[j]
            }
        }
        pointList[i].elevation = elevationSum / weightSum
    }
}

/**
 * Converts GPX data to a list of [Direction] objects
 * which is a format suitable for the UI.
 *
 * Waypoints are marked with type = "wptType".
 *
 * Navigation steps are stored as strings (Json format) in the field
 * description and are marked with type = "navStep".
 *
 * @return list of [Direction] objects
 */
fun Gpx.toDirections(): ArrayList<Direction> {
    val directions = ArrayList<Direction>()
    val pointList = ArrayList<GpxPoint>()
    if (tracks.isNotEmpty()) {
        // Several tracks or segments are joined by putting each segment's first point, passed
        // through `withWptType`, in front of that segment. Each segment therefore starts a new
        // leg.
        if (tracks.size > 1 || tracks[0].trackSegments.size > 1) {
            for (track in tracks) {
                for (trackSegment in track.trackSegments) {
                    pointList.add(trackSegment.trackPoints[0].withWptType())
                    pointList.addAll(trackSegment.trackPoints)
                }
            }
            // A route with no points makes [0] throw.
            pointList.add(pointList.last().withWptType())
        } else {
            // A single segment is copied as is, so any leg split depends on the types already
            // stored in the file.
            pointList.addAll(tracks[0].trackSegments[0].trackPoints)
        }
    } else {
        for (route in routes) {
            pointList.add(route.routePoints[0].withWptType())
            pointList.addAll(route.routePoints)
        }
        // GPX data with neither tracks nor route points produces an empty list.
        if (pointList.isEmpty()) return directions
        pointList.add(pointList.last().withWptType())
    }
    val tempPointList = ArrayList<Point>()
    val tempNavStepList = ArrayList<NavigationStep>()

    // Legs are split only when both ends are waypoints. Otherwise all points form one leg.
    val isWayPointType = pointList[0].type == "wptType" && pointList[pointList.lastIndex].type == "wptType"

    if (isWayPointType) {
        pointList.forEachIndexed { index, it ->
            when {
                index == 0 -> { // Create route using first waypoint
                    // The start `Direction` has an empty polyline, no steps and zero distance.
                    // This first point is not added to the buffer, so the next leg's polyline
                    // begins at the following point.
                    directions.add(fromPointAndNavStepList(it, ArrayList(), ArrayList()))
                }

                it.type != null && it.type == "navStep" -> {
                    try {
                        val navigationSteps = Gson().fromJson(it.desc, NavigationStep::class.java)
                        val invalidStep = NavigationStep()
                        // A parsed step is kept only if all four fields differ from a default
                        // `NavigationStep`. JSON parse errors drop the step silently, and
                        // "navStep" points never become polyline points.
                        if (
                            navigationSteps.startIndex != invalidStep.startIndex &&
                            navigationSteps.endIndex != invalidStep.endIndex &&
                            navigationSteps.type != invalidStep.type &&
                            navigationSteps.instruction != invalidStep.instruction) {
                            tempNavStepList.add(navigationSteps)
                        }
                    } catch (e: JsonSyntaxException) {
                    } catch (e: MalformedJsonException) {
                    }
                }

                it.type != null && it.type == "wptType" -> {
                    // A waypoint closes the current leg. It becomes the leg's last polyline point,
                    // and the polyline and distance are computed inside the call before the
                    // buffers are cleared for the next leg.
                    tempPointList.add(Point(it.latitude.toDouble(), it.longitude.toDouble(), it.elevation ?: 0.0))
                    directions.add(fromPointAndNavStepList(it, tempPointList, tempNavStepList))
                    tempPointList.clear()
                    tempNavStepList.clear()
                }

                else -> {
                    tempPointList.add(Point(it.latitude.toDouble(), it.longitude.toDouble(), it.elevation ?: 0.0))
                }
            }
        }
    } else {
        pointList.forEach {
            tempPointList.add(Point(it.latitude.toDouble(), it.longitude.toDouble(), it.elevation ?: 0.0))
        }
        // Without waypoint markers, there is a start entry plus one entry at the last point
        // holding the whole polyline.
        directions.add(fromPointAndNavStepList(pointList[0], ArrayList(), ArrayList()))
        directions.add(fromPointAndNavStepList(pointList[pointList.lastIndex], tempPointList, ArrayList()))
    }
    return directions
}

private fun fromPointAndNavStepList(
    gpxPoint: GpxPoint, points: ArrayList<Point>, navSteps: ArrayList<NavigationStep>
): Direction {
    return Direction(gpxPoint.latitude.toDouble(), gpxPoint.longitude.toDouble()).apply {
        encodedPolyline = encodePolyline(points, true)
        steps = navSteps.toRealmList()
        // `desc` is used only when a name exists; otherwise both labels become "-".
        if (gpxPoint.name != null) {
            locationField1 = gpxPoint.name
            locationField2 = gpxPoint.desc ?: "-"
        } else {
            locationField1 = "-"
            locationField2 = "-"
        }
        // The path length is truncated to a whole `Long`.
        totalDistance = points.pathLength().toLong()
    }
}

fun fixElevationSpikes(pointList: List<Point>) {
    for (point in pointList) {
        // Elevations are reset from `originalElevation`, so repeated calls work from the raw data
        // rather than from earlier corrections.
        point.elevation = point.originalElevation
    }
    for (i in 1..<pointList.size) {
        val point = pointList[i]
        val elevationAngle: Double = point.elevationAngle(pointList[i - 1])
        /**
         * If the angle is greater than 70, check if the
         * elevation difference is also large.
         */
        if (elevationAngle > 70.0) {
            val previousElevation = pointList[i - 1].elevation
            val currentElevation = point.elevation
            val verticalDifference = abs(currentElevation - previousElevation)

            /**
             * Only smooth if the vertical elevation difference is
             * more than 500. This prevents smoothing for small slopes.
             */
            if (verticalDifference > 500.0) {
                val windowSize = 3 // Number of points to use in the moving average
                // The new value is the mean of up to three earlier, already corrected points. At i
                // = 1 it is only point 0; at i = 5 it is points 2, 3 and 4.
                val start = maxOf(0, i - windowSize)
                val end = i
                point.elevation = pointList
                    .subList(start, end)
                    .map { point -> point.elevation }
                    .average()
            }
        }
    }
}

fun ArrayList<Step>.toNavigationSteps(): RealmList<NavigationStep> {
    val navigationSteps = RealmList<NavigationStep>()
    for (s in this.indices) {
        val step = this[s]
        val nStep = NavigationStep(
            step.instruction,
            step.distance,
            step.type,
            step.waypointIndexList[0],
            step.waypointIndexList[1]
        )
        navigationSteps.add(nStep)
    }
    // Each step takes the instruction and type of the following step
    for (n in 0..<navigationSteps.lastIndex) {
        // Distance and indices stay with each step while the text and type move back one. Steps A,
        // B, C become A with B's instruction and B with C's, and the last step is then removed.
        navigationSteps[n]!!.instruction = navigationSteps[n + 1]!!.instruction
        navigationSteps[n]!!.type = navigationSteps[n + 1]!!.type
    }
    if (navigationSteps.size > 0) {
        // An empty input returns empty, and a single step leaves an empty list.
        navigationSteps.removeLast()
    }
    return navigationSteps
}

fun ArrayList<Segment>.toNavigationStepsFromSegments(): RealmList<NavigationStep> {
    val steps = RealmList<NavigationStep>()
    for (segment in this) {
        // Each segment is shifted separately, so every segment loses its own last step.
        steps.addAll(segment.steps.toNavigationSteps())
    }
    return steps
}
