/*
 * Turns shared Google Maps links into usable data on background coroutines tied to a
 * LifecycleOwner. resolveShortUrl expands a short link into its final URL and HTML body.
 * resolvePlaceLocation then tries several parsers, in a fixed order, on that body and URL to get
 * coordinates and a place name. exportDirectionsRoute asks the Directions API for a route and
 * writes it to a GPX file. Each function does its work on Dispatchers.IO, calls exactly one of its
 * callbacks on the main thread, and returns the Job so the caller can cancel it.
 */
package app.share

import weldero.zalsafen.model.Direction
import weldero.zalsafen.model.NavigationStep
import weldero.zalsafen.model.Point
import weldero.zalsafen.network.ApiClient
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.zalsafen.list.exportGpxToFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import app.navigation.NavigationStepHelper.parseTurnType
import app.directions.TravelMode
import app.directions.decodePolyline
import app.directions.encodePolyline
import app.directions.parseDirectionsUrl
import app.directions.toRealmList
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URLDecoder

/**
 * Resolves a short Google Maps share URL to its final expanded URL and HTML body.
 */
fun resolveShortUrl(
    lifecycleOwner: LifecycleOwner,
    shortUrlStr: String,
    successCallback: (finalUrl: String, htmlBody: String) -> Unit,
    failureCallback: () -> Unit
): Job {
    // The coroutine runs in lifecycleScope, so it is cancelled when the owner is destroyed and no
    // callback fires after that.
    return lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
        try {
            val apiClient = ApiClient
            // execute() is a blocking call, which is why this coroutine runs on Dispatchers.IO.
            var connection = apiClient.downloadWebpage(shortUrlStr).execute()
            Timber.tag("url_share").d("response_code = ${connection.code()}")

            var responseCode = connection.code()
            // Follow the redirect through its browser_fallback_url parameter
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                val urlStr = connection.headers()["location"]
                // The offset 21 is the length of the parameter name "browser_fallback_url=", so
                // the substring starts at the parameter's value.
                val url = urlStr!!.substring(urlStr.indexOf("browser_fallback_url=") + 21, urlStr.lastIndex)
                Timber.tag("url_share").d("redirect urls = $url")
                // The fallback URL is percent-encoded inside the location header and must be
                // decoded before it can be requested.
                val decoded = URLDecoder.decode(url, "UTF-8")
                Timber.tag("url_share").d("decoded url = $decoded")
                connection = apiClient.downloadWebpage(decoded).execute()
                Timber.tag("url_share").d("response_code = ${connection.code()}")
                responseCode = connection.code()
            }

            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Takes the URL of the request that produced this response rather than
                // shortUrlStr, so the caller gets the address the body actually came from.
                val finalUrl = connection.raw().request().url().toString()
                Timber.tag("url_share").d("url = $finalUrl")

                val responseBody = connection.body()
                // The whole body is read into memory as a string; an OkHttp body can be consumed
                // only once.
                val responseString = responseBody!!.string()

                withContext(Dispatchers.Main) {
                    successCallback(finalUrl, responseString)
                }
            } else {
                withContext(Dispatchers.Main) {
                    failureCallback()
                }
            }

        } catch (e: MalformedURLException) {
            Timber.e(e)
            withContext(Dispatchers.Main) {
                Timber.tag("url_share").d("failed 2")
                // A new exception carrying the short URL is recorded instead of e, so the report
                // shows which link failed.
                FirebaseCrashlytics.getInstance().recordException(MalformedURLException("Failed for url = $shortUrlStr"))
                failureCallback()
            }
        } catch (e: IOException) {
            Timber.e(e)
            withContext(Dispatchers.Main) {
                Timber.tag("url_share").d("failed 3")
                FirebaseCrashlytics.getInstance().recordException(IOException("Failed for url = $shortUrlStr"))
                failureCallback()
            }
        } catch (e: Exception) {
            // Also catches runtime errors such as the NullPointerException from a missing location
            // header or body.
            Timber.e(e)
            withContext(Dispatchers.Main) {
                Timber.tag("url_share").d("failed 4")
                FirebaseCrashlytics.getInstance().recordException(Exception("Failed for url = $shortUrlStr"))
                failureCallback()
            }
        }
    }
}

/**
 * Resolves the geographical coordinates and place name from a Google Maps URL or HTML body.
 */
fun resolvePlaceLocation(
    lifecycleOwner: LifecycleOwner,
    locationUrl: String,
    responseString: String,
    successCallback: (latLng: LatLng, placeName: String?) -> Unit,
    failureCallback: () -> Unit
): Job {
    return lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
        try {
            var latLng: LatLng? = null

            // 1st Location Parsing Method (HTML coordinates format)
            val ixPlaceStart = responseString.indexOf("\\\"https://www.google.com/maps/preview/place")
            Timber.tag("location_share").d("method1 - ixPlaceStart = $ixPlaceStart")
            if (ixPlaceStart > -1) {
                // The coordinates sit between "@" and the next "/". For example, "@48.1,11.5,15z/"
                // gives "48.1,11.5,15z", which becomes LatLng(48.1, 11.5).
                val ixCoordsStart = responseString.indexOf("@", ixPlaceStart) + 1
                val ixCoordsEnd = responseString.indexOf("/", ixCoordsStart)
                val coordinatesString = responseString.substring(ixCoordsStart, ixCoordsEnd)
                Timber.tag("location_share").d("method1 - coordinatesString = $coordinatesString")
                val coords = coordinatesString
                    .split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                Timber.tag("location_share").d("method1 - coords = $coords")
                // A non-numeric or missing field leaves latLng null, so the later parsing
                // methods are tried.
                latLng = try { LatLng(coords[0].toDouble(), coords[1].toDouble()) } catch (e: Exception) { null }
                if (latLng != null) Timber.tag("location_share").d("success 1")
            }

            // 2nd: Extract Place name from HTML meta tag
            var googlePlaceName: String? = null
            val placeIx = responseString.indexOf("itemprop=\"name\">")
            if (placeIx != -1) {
                // Read backwards from the name's end, so the nearest meta tag before it is found.
                var nameSubStr = responseString.substring(0, placeIx).trim().reversed()
                // The marker is matched in reversed form because the text before the name was
                // reversed.
                val startIx = nameSubStr.indexOf("=tnetnoc atem<")
                if (startIx != -1) {
                    nameSubStr = nameSubStr.substring(0, startIx).trim().reversed()
                    // Every double quote is removed from the extracted attribute value.
                    googlePlaceName = nameSubStr.replace("\"".toRegex(), "")
                    Timber.tag("location_share").i("google_place_name = $googlePlaceName")
                    // A name containing the escaped sequence "&#39" is discarded, so the callback
                    // gets null instead.
                    if (googlePlaceName.contains("&#39")) {
                        googlePlaceName = null
                    }
                }
            }

            Timber.tag("location_share").d("urlActivity url_frm_connection - %s", locationUrl)

            // 3rd Location Parsing Method
            if (latLng == null) {
                // The separator string is passed as the end marker and "!4d" as the separator. For
                // example, "...!3d48.1!4d11.5?x" gives "48.1!4d11.5", which is split into 48.1 and
                // 11.5. Without a "?", the text runs to the end of the URL.
                val decodedUrl = URLDecoder.decode(locationUrl, "UTF-8")
                val separator1 = if (decodedUrl.contains("?")) "?" else ""
                latLng = parseLatLngFromUrl(decodedUrl, "!3d", separator1, "!4d")
                if (latLng != null) {
                    Timber.tag("location_share").d("success 2")
                }
            }

            // 4th Location Parsing Method
            if (latLng == null && latLng != null) {
                Timber.tag("location_share").d("success 3")
            }

            // 5th Location Parsing Method
            if (latLng == null) {
                // Reads the text after "place/" up to the next "/". For example,
                // "/place/48.1,11.5/" gives LatLng(48.1, 11.5).
                latLng = parseLatLngFromUrl(locationUrl, "place/", "/")
                if (latLng != null) {
                    Timber.tag("location_share").d("success 4")
                }
            }

            // 6th Location Parsing Method
            if (latLng == null) {
                // Handles links of the form "?q=lat,lng". A non-numeric value throws, and the
                // outer catch reports failure.
                val uri = Uri.parse(locationUrl)
                val q = uri.getQueryParameter("q")
                if (!q.isNullOrEmpty()) {
                    val qCoords = q.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (qCoords.size >= 2) {
                        latLng = LatLng(qCoords[0].toDouble(), qCoords[1].toDouble())
                        Timber.tag("location_share").d("success 5")
                    }
                }
            }

            // Copying to a val lets the compiler smart-cast it inside the lambda; a captured var
            // cannot be smart-cast.
            val finalLatLng = latLng
            withContext(Dispatchers.Main) {
                if (finalLatLng != null) {
                    successCallback(finalLatLng, googlePlaceName)
                } else {
                    Timber.tag("location_share").d("failed 1")
                    // The callbacks and crash reporting run on the main thread via withContext.
                    FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Failed for url = $locationUrl"))
                    failureCallback()
                }
            }

        } catch (e: Exception) {
            Timber.e(e)
            withContext(Dispatchers.Main) {
                Timber.tag("location_share").d("failed 4")
                FirebaseCrashlytics.getInstance().recordException(Exception("Failed for url = $locationUrl"))
                failureCallback()
            }
        }
    }
}

/**
 * Requests Google Directions for a shared Google Maps route URL, exports the
 * resulting route to a file and passes the file's Uri to [successCallback].
 */
fun exportDirectionsRoute(
    lifecycleOwner: LifecycleOwner,
    originalUrlStr: String,
    urlStr: String,
    apiKey: String,
    packageName: String,
    successCallback: (fileUri: Uri) -> Unit,
    failureCallback: () -> Unit
): Job {
    return lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
        try {
            Timber.tag("directions_share").d(urlStr)
            // The parsed parameters supply the request, the origin, the route option index and the
            // travel mode used below.
            val directionsParams = parseDirectionsUrl(urlStr)
            Timber.tag("directions_share").d(directionsParams.toString())

            val apiClient = ApiClient
            val response = apiClient.getGoogleDirections(directionsParams, apiKey, packageName).execute()
            val directionsResponse = response.body()

            // A failed HTTP status, a missing body or an empty route list are all reported as one
            // failure. return@launch then stops before the export.
            if (!response.isSuccessful || directionsResponse == null || directionsResponse.routes.isEmpty()) {
                withContext(Dispatchers.Main) {
                    FirebaseCrashlytics.getInstance().recordException(NullPointerException("Something failed for url = $urlStr"))
                    failureCallback()
                }
                return@launch
            }

            Timber.tag("directions_share").d(directionsResponse.toString())
            val directions = ArrayList<Direction>()
            // The first entry is the route's origin; each leg then adds one entry at its end
            // location.
            directions.add(Direction(directionsParams.coordinatesList.first()))

            // Fall back to the first route when the requested one does not exist
            val routeIndex = directionsParams.optionIndex
            // For example, an option index of 2 with two routes (lastIndex 1) falls back to route
            // 0.
            val selectedRoute =
                if (routeIndex != null && routeIndex <= directionsResponse.routes.lastIndex) routeIndex else 0

            for (leg in directionsResponse.routes[selectedRoute].legs) {
                val direction = Direction(leg.end_location.lat, leg.end_location.lng)
                val pointList = ArrayList<Point>()
                val steps = ArrayList<NavigationStep>()
                // Sums the step distances into the leg's total; the values are the API's numeric
                // distance values.
                var totalDistance = 0L

                leg.steps.forEachIndexed { index, step ->
                    val startIndex = if (pointList.size == 0) 0 else pointList.size - 1
                    pointList.addAll(decodePolyline(step.polyline.points, false))
                    totalDistance += step.distance.value

                    // Each step is described by the instructions of the step that follows it
                    if (index < leg.steps.lastIndex) {
                        var instructions = leg.steps[index + 1].html_instructions
                        if (instructions != null) {
                            if (instructions.contains("<div")) {
                                // Only the text before the first nested div is kept.
                                instructions = instructions.substringBefore("<div")
                            }
                            // Strips all HTML tags and "&nbsp;" entities, leaving plain text.
                            var instruction = Regex("\\<.*?\\>").replace(instructions, "").replace("&nbsp;", "")
                            // Text from the first "/" onward is dropped.
                            if (instruction.contains("/")) {
                                instruction = instruction.substringBefore("/")
                            }
                            steps.add(
                                NavigationStep(
                                    instruction,
                                    step.distance.value.toDouble(),
                                    parseTurnType(leg.steps[index + 1].maneuver),
                                    startIndex,
                                    pointList.lastIndex
                                )
                            )
                        }
                    }
                }

                direction.setPointList(pointList)
                direction.encodedPolyline = encodePolyline(pointList, true)
                direction.totalDistance = totalDistance
                direction.steps = steps.toRealmList()
                // As an expression, this when must cover every TravelMode value and null, so
                // adding a mode to the enum forces an entry here. A null mode gets the same value
                // as DRIVING.
                direction.routeMode = when (directionsParams.routingMode) {
                    null, TravelMode.DRIVING -> 4
                    TravelMode.WALKING -> 6
                    TravelMode.CYCLING -> 1
                    TravelMode.TRANSIT, TravelMode.MOTORBIKE -> 4
                }
                directions.add(direction)
            }

            val gpxFile = exportGpxToFile("Google_Maps_Route", directions, false)
            // Uri.fromFile produces a file-scheme Uri pointing at the written GPX file.
            val fileUri = Uri.fromFile(gpxFile)

            withContext(Dispatchers.Main) {
                successCallback(fileUri)
            }

        } catch (e: Exception) {
            Timber.e(e)
            withContext(Dispatchers.Main) {
                // The custom keys are set before recordException so they are attached to this
                // report.
                FirebaseCrashlytics.getInstance().setCustomKey("original_url", originalUrlStr)
                FirebaseCrashlytics.getInstance().setCustomKey("url", urlStr)
                FirebaseCrashlytics.getInstance().recordException(e)
                failureCallback()
            }
        }
    }
}

/**
 * Extracts "lat<separator>lng" from the text between beginMarker and endMarker. Returns null when
 * no pair can be parsed; it never throws.
 */
fun parseLatLngFromUrl(
    url: String,
    beginMarker: String,
    endMarker: String,
    separator: String = ","
): LatLng? {
    Timber.tag("location_share").d("parseLatLngFromUrl -> url = $url, begin = $beginMarker, end = $endMarker, sep = $separator")
    var latLng: LatLng? = null
    try {
        // The search for the end marker begins after the begin marker, so a shared character such
        // as "/" matches the end, not the begin.
        val ixCoordsStart = url.indexOf(beginMarker, 0) + beginMarker.length
        // An empty endMarker means the coordinates run to the end of the URL.
        var ixCoordsEnd = if (endMarker.isEmpty()) url.length else url.indexOf(endMarker, ixCoordsStart)
        val coordStr = url.substring(ixCoordsStart, ixCoordsEnd)
        Timber.tag("location_share").d("parseLatLngFromUrl -> ixCoordsStart = $ixCoordsStart, ixCoordsEnd = $ixCoordsEnd, coordStr = $coordStr")

        if (!TextUtils.isEmpty(coordStr)) {
            // The separator is used as a regular expression; with the default ",", "48.1,11.5"
            // splits into two parts.
            val coords = coordStr.split(separator.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (coords.size >= 2) {
                // Only the first two parts are used, so extra fields such as a zoom value are
                // ignored.
                latLng = LatLng(coords[0].toDouble(), coords[1].toDouble())
            }
        }
    } catch (ignore: Exception) {
        // Malformed input leaves the result null
    }
    return latLng
}
