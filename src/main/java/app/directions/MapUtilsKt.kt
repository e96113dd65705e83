package app.directions

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.TypedValue
import android.view.animation.LinearInterpolator
import app.preferences.LatLngInterpolator
import app.util.findMatchPositions
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import timber.log.Timber
import kotlin.math.cos
import kotlin.math.pow

/**
 * Animates the position of this [Marker] to the given [finalPosition] using the specified [duration].
 *
 * @param finalPosition The final `LatLng` position to which it should animate.
 * @param duration The duration of the animation in milliseconds.
 */
fun Marker.animateMarkerTo(finalPosition: LatLng, duration: Long) {
    // One evaluator instance serves every frame of this animation.
    val typeEvaluator = LatLngInterpolator()
    val valueAnimator: ValueAnimator = ValueAnimator.ofObject(
        TypeEvaluator<LatLng> { f: Float, latLng: LatLng, t1: LatLng -> typeEvaluator.interpolate(f, latLng, t1) },
        position, finalPosition
    )

    // Linear timing keeps the marker moving at a constant speed for the whole duration.
    valueAnimator.interpolator = LinearInterpolator()
    valueAnimator.setDuration(duration)
    // Each frame moves the marker to the interpolated LatLng, so its position follows the animator
    // until it ends at finalPosition.
    valueAnimator.addUpdateListener { animation: ValueAnimator ->
        position = valueAnimator.animatedValue as LatLng
    }
    // ValueAnimator must be started on a thread with a Looper, usually the main thread.
    valueAnimator.start()
}

/**
 * Animates the position of this [Marker] to the given [finalPosition] using the specified [duration].
 *
 * @param finalPosition The final `LatLng` position to which it should animate.
 * @param duration The duration of the animation in milliseconds.
 */
fun Marker.animateMarkerWrapperTo(finalPosition: LatLng, duration: Long) {
    // Same as animateMarkerTo.
    val typeEvaluator = LatLngInterpolator()
    val valueAnimator: ValueAnimator = ValueAnimator.ofObject(
        TypeEvaluator<LatLng> { f: Float, latLng: LatLng, t1: LatLng -> typeEvaluator.interpolate(f, latLng, t1) },
        position, finalPosition
    )

    valueAnimator.interpolator = LinearInterpolator()
    valueAnimator.setDuration(duration)
    valueAnimator.addUpdateListener { animation: ValueAnimator ->
        position = valueAnimator.animatedValue as LatLng
    }
    valueAnimator.start()
}

/**
 * Copies the options of the current marker options instance to a new instance.
 *
 * @return A new marker options instance with the same properties.
 */
fun MarkerOptions.copyMarkerOptions(): MarkerOptions {
    // Builds a new MarkerOptions and passes each getter's result to its matching setter; the
    // anchors go in pairs to two-argument setters.
    return MarkerOptions()
        .alpha(alpha)
        .anchor(anchorU, anchorV)
        .draggable(isDraggable)
        .flat(isFlat)
        .icon(icon)
        .infoWindowAnchor(infoWindowAnchorU, infoWindowAnchorV)
        .position(position)
        .rotation(rotation)
        .snippet(snippet)
        .title(title)
        .visible(isVisible)
        .zIndex(zIndex)
}

/**
 * Copies the options of the current polyline options instance to a new instance.
 *
 * @return A new polyline options instance with the same properties.
 */
fun PolylineOptions.copyPolylineOptions(): PolylineOptions {
    // Builds a new PolylineOptions and passes each getter's result to its matching setter.
    return PolylineOptions()
        .addAll(points)
        .clickable(isClickable)
        .color(color)
        .endCap(endCap)
        .geodesic(isGeodesic)
        .jointType(jointType)
        .pattern(pattern)
        .startCap(startCap)
        .visible(isVisible)
        .width(width)
            .zIndex(zIndex)
}

/**
 * Parses a Google Maps directions URL and extracts relevant parameters.
 *
 * @param url The Google Maps URL containing directions.
 * @return A [GmapsParams] data class containing parsed coordinates and preferences.
 */
fun parseDirectionsUrl(url: String): GmapsParams {
    // Keeps the path between "dir/" and "/@". If either marker is absent, that cut is skipped and
    // the string is used as is.
    val routeUrl = url.substringAfter("dir/").substringBefore("/@")
    val coordinatesFromUrl: List<String> = routeUrl.split("/")
    // Matches only "lat,lng" with latitude in -90..90 and longitude in -180..180. For example,
    // "52.5,13.4" is kept, while place names are dropped.
    val pattern = Regex("^[-+]?([1-8]?\\d(\\.\\d+)?|90(\\.0+)?),\\s*[-+]?(180(\\.0+)?|((1[0-7]\\d)|([1-9]?\\d))(\\.\\d+)?)$")
    var coordinatesList = ArrayList<LatLng>()

    for (coordinate in coordinatesFromUrl) {
        if (pattern.matches(coordinate)) {
            coordinatesList.add(
                LatLng(
                    coordinate.split(",")[0].toDouble(),
                    coordinate.split(",")[1].toDouble()
                )
            )
        }
    }
    var coordinatesList3d = ArrayList<LatLng>()
    val paramsString = url.substringAfter("data=").substringBefore("?")

    var counter = 0
    var additionalParams = paramsString

    // Each pass fills in one marker type with the next path coordinate, until no unfilled marker
    // remains.
    while (additionalParams.contains("!1m0") || additionalParams.contains("!1m10!3") || additionalParams.contains(
            "!1m1!4e1"
        )
    ) {
        var coordinate = Int.MAX_VALUE
        var coordinate3d = Int.MAX_VALUE
        var coordinatePoint = Int.MAX_VALUE
        // Markers use path coordinates in order. More markers than parsed coordinates throws
        // IndexOutOfBoundsException.
        var currentCoordinate = coordinatesList[counter]
        counter++

        if (additionalParams.indexOf("!1m0") != -1) {
            coordinate = additionalParams.indexOf("!1m0")
        }
        if (additionalParams.indexOf("!1m10!3") != -1) {
            coordinate3d = additionalParams.indexOf("!1m10!3")
        }
        if (additionalParams.indexOf("!1m1!4e1") != -1) {
            coordinatePoint = additionalParams.indexOf("!1m1!4e1")
        }

        // Int.MAX_VALUE stands for an absent marker, so the marker that appears earliest in the
        // string is handled first.
        if (coordinate < coordinate3d && coordinate < coordinatePoint) {
            // 2D regular coordinate
            additionalParams = additionalParams.replaceFirst(
                "!1m0",
                "2!1d" + currentCoordinate.longitude + "!2d" + currentCoordinate.latitude + "!"
            )

        } else if (coordinate3d < coordinate && coordinate3d < coordinatePoint) {
            // 3D regular coordinate
            additionalParams = additionalParams.replaceFirst(
                "!1m10",
                "2!1d" + currentCoordinate.longitude + "!2d" + currentCoordinate.latitude + "!"
            )
        } else {
            // place coordinate
            additionalParams = additionalParams.replaceFirst(
                "!1m1!4e1",
                "2!1d" + currentCoordinate.longitude + "!2d" + currentCoordinate.latitude + "!"
            )
        }

    }
    Timber.tag("directions_share").d("string-with-points = $additionalParams")
    val dPrefixList = HashMap<Int, Boolean>()
    // Regular points are tagged true and placemarks false. Sorting by string position keeps the
    // points in route order.
    findMatchPositions(additionalParams, "2!1d", false)
        .forEach { point -> dPrefixList[point.toInt()] = true }
    findMatchPositions(additionalParams, "2!3d", false)
        .forEach { point -> dPrefixList[point.toInt()] = false }
    val sortedPoints = dPrefixList.toSortedMap()
    sortedPoints.forEach { point ->
        // Is regular point
        val latLng : LatLng
        if (point.value) {
            val latIndex = additionalParams.indexOf("!2d", point.key)
            // +4 skips "2!1d". This form holds longitude first and then latitude, as written by
            // the loop above, so the LatLng arguments are swapped.
            val latitude: Double = additionalParams.substring(point.key + 4, latIndex).toDouble()
            val longStringStartIndex = latIndex + 3
            val longitude: Double =
                additionalParams.substring(longStringStartIndex).substringBefore("!").toDouble()
            latLng = LatLng(longitude, latitude)
            coordinatesList3d.add(latLng)
        }
        // Is placemark
        else {
            val latIndex = additionalParams.indexOf("!4d", point.key)
            // +4 skips "2!3d". Placemarks hold latitude first and then longitude after "!4d".
            val latitude: Double = additionalParams.substring(point.key + 4, latIndex).toDouble()
            val longStringStartIndex = latIndex + 3
            val longitude: Double =
                additionalParams.substring(longStringStartIndex).substringBefore("!").toDouble()
            latLng = LatLng(latitude, longitude)
            coordinatesList3d.add(latLng)
        }
    }
    // When the data has no markers, the coordinates taken from the path are used instead.
    if(dPrefixList.isEmpty()) {
        coordinatesList3d.addAll(coordinatesList)
    }
    val routingModeIndex = additionalParams.indexOf("!3e")
    var routingMode: TravelMode? = null
    if (routingModeIndex != -1) {
        routingMode =
            when (additionalParams.substring(routingModeIndex + 3, routingModeIndex + 4)) {
                "0" -> {
                    TravelMode.DRIVING
                }

                "9" -> {
                    TravelMode.MOTORBIKE
                }

                "1" -> {
                    TravelMode.CYCLING
                }

                "2" -> {
                    TravelMode.WALKING
                }

                "3" -> {
                    TravelMode.TRANSIT
                }

                else -> {
                    null
                }
            }
    }
    val optionsIndex = additionalParams.indexOf("!2m")
    var optionsLength = 0
    var avoidHighways: Boolean? = null
    var avoidTolls : Boolean? = null
    var avoidFerries : Boolean? = null
    var transitRoutesOption: RoutesOption? = null
    var transitPreferBus: Boolean? = null
    var transitPreferSubway: Boolean? = null
    var transitPreferTrain: Boolean? = null
    var transitPreferTram: Boolean? = null

    if (optionsIndex != -1) {
        // The digit after "!2m" counts option entries, each taken as 4 characters. For example,
        // "!2m3" reads the next 12 characters. Only one digit is read.
        optionsLength = additionalParams.substring(optionsIndex + 3, optionsIndex + 4).toInt() * 4
        val routeOptions = additionalParams.substring(optionsIndex + 4, optionsIndex + 4 + optionsLength)
        if (routeOptions.contains("!5e0")) {
            transitPreferBus = true
        }
        if (routeOptions.contains("!5e1")) {
            transitPreferSubway = true
        }
        if (routeOptions.contains("!5e2")) {
            transitPreferTrain = true
        }
        if (routeOptions.contains("!5e3")) {
            transitPreferTram = true
        }
        if (routeOptions.contains("!1b1")) {
            avoidHighways = true
        }
        if (routeOptions.contains("!2b1")) {
            avoidTolls = true
        }
        if (routeOptions.contains("!3b1")) {
            avoidFerries = true
        }
        if (routeOptions.contains("!4e2")) {
            transitRoutesOption = RoutesOption.FEWER_TRANSFERS
        }
        if (routeOptions.contains("!4e3")) {
            transitRoutesOption = RoutesOption.LESS_WALKING
        }
        if (routeOptions.contains("!4e4")) {
            transitRoutesOption = RoutesOption.WHEELCHAIR
        }
    }

    var optionIndex: Int? = null
    // "!5i2" takes precedence over "!5i1". When neither is present, optionIndex stays null.
    if (additionalParams.contains("!5i2")) {
        optionIndex = 2
    } else if (additionalParams.contains("!5i1")) {
        optionIndex = 1
    }
    return GmapsParams(coordinatesList3d, avoidHighways, avoidTolls, avoidFerries, transitPreferBus, transitPreferSubway, transitPreferTrain, transitPreferTram, transitRoutesOption, routingMode, optionIndex)
}

/**
 * Calculates the approximate scale of the map in kilometers per inch of screen.
 *
 * @param context The [Context] used for the unit conversion.
 * @param mapCenter The [LatLng] representing the center of the map. Defaults to the current camera target.
 * @param zoom The current zoom level of the map. Defaults to the current zoom level.
 * @return The map scale in kilometers per inch.
 */
fun GoogleMap.getScaleInKilometers(context: Context, mapCenter: LatLng = getCameraTarget(), zoom: Float = getCameraZoom()) : Double {
    // This is the number of pixels in one physical inch on this display. For example, at 400 dpi
    // it is 400.
    val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, 1f, context.resources.displayMetrics)

    // Meters per pixel times pixels per inch, divided by 1000, gives kilometers per inch.
    val kilometersPerDp = getMetersPerPixel(mapCenter, zoom) * dp / 1000

    return kilometersPerDp
}

/**
 * Gets the current camera target position of the map.
 *
 * @return The [LatLng] of the current camera target.
 */
fun GoogleMap.getCameraTarget() : LatLng {
    return cameraPosition.target
}

/**
 * Calculates the number of meters per pixel at a given location and zoom level.
 *
 * @param position The [LatLng] position to calculate the scale for.
 * @param zoom The current zoom level.
 * @return The number of meters per pixel.
 */
fun getMetersPerPixel(position: LatLng, zoom: Float) : Double {
    // The result halves with each zoom step and scales with the cosine of latitude. For example,
    // at latitude 60 and zoom 1 it is 156543.03392 × 0.5 / 2 ≈ 39135.76.
    return 156543.03392 * cos(position.latitude * Math.PI / 180) / 2.toDouble().pow(zoom.toDouble())
}

/**
 * Gets the current zoom level of the map.
 *
 * @return The zoom level as a [Float].
 */
fun GoogleMap.getCameraZoom() : Float {
    return cameraPosition.zoom
}
