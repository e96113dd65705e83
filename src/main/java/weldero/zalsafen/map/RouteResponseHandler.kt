/*
 * Handles OpenRouteService responses for the map presenter. ReversedRouteResponseHandler reverses
 * the presenter's directions and moves each entry's path data one slot later. The first entry
 * becomes a start with no path. Routed legs take their geometry and steps from the response, while
 * straight-line and mode 8 legs keep their own points in reverse. It then clears the map, rebuilds
 * marker and polyline options, and passes the list to updateRouteDisplay. RouteResponseHandler
 * calls its completion callback first and then applies a single leg's result.
 */
package weldero.zalsafen.map

import weldero.zalsafen.R
import weldero.zalsafen.model.Direction
import weldero.zalsafen.model.NavigationStep
import weldero.zalsafen.model.openrouteapi.OpenRouteApiResponse
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import app.zalsafen.list.PolylineType
import weldero.zalsafen.utils.PreferenceUtils
import io.realm.RealmList
import retrofit2.Response
import app.directions.decodePolyline
import app.directions.encodePolyline
import app.directions.pathLength
import app.directions.toLatLngs
import app.directions.toNavigationSteps
import app.directions.toRealmList
import timber.log.Timber

internal class ReversedRouteResponseHandler(
    val presenter: MapScreenPresenter
): Function1<OpenRouteApiResponse, Unit> {
    /**
     * wayPoints must not be null, because of the !!, and it must not have more entries than the
     * direction list, or the indexing below goes out of range.
     */
    override operator fun invoke(response: OpenRouteApiResponse) {
        val directions = presenter.directions
        Timber.tag("reverse_route").d(directions.toString())
        Timber.tag("reverse_route").d("org_size = " + directions.size)
        for (i in 0..directions.lastIndex) {
            Timber.tag("reverse_route")
                .d("original-> index = " + i + ", mode = " + directions[i].routeMode)
        }
        // reversed() builds a new list that holds the same Direction instances, so the edits below
        // change the presenter's entries too.
        val reversedDirections: List<Direction> = directions.reversed()
        val latLngTuples =
            decodePolyline(response.routes[0].geometry)
        Timber.tag("reverse_route").d("rev_size = " + reversedDirections.size)
        for (i in 0..reversedDirections.lastIndex) {
            Timber.tag("reverse_route")
                .d("reversed-> index = " + i + ", mode = " + reversedDirections[i].routeMode)
        }
        // Walking down from the end moves each entry's points, mode and steps one slot later
        // without overwriting data that is still to be read. With three entries, for example, slot
        // 1 is copied into slot 2 first, and then slot 0 into slot 1.
        for (i in reversedDirections.lastIndex downTo 1) {
            Timber.tag("reverse_route")
                .d("mod -> Putting " + (i - 1) + " data in " + i + ". mode = " + reversedDirections[i - 1].routeMode)
            reversedDirections[i].setPointList(reversedDirections[i - 1].pointList)
            reversedDirections[i].routeMode = reversedDirections[i - 1].routeMode
            reversedDirections[i].steps = reversedDirections[i - 1].steps
        }
        // The new first entry has nothing before it, so it gets an empty path, no steps and the
        // current preferred route mode.
        reversedDirections[0].routeMode = PreferenceUtils.routeMode
        reversedDirections[0].setPointList(ArrayList())
        reversedDirections[0].steps = RealmList<NavigationStep>()
        for (x in 0..reversedDirections.lastIndex) {
            Timber.tag("reverse_route")
                .d("processed-> index = " + x + ", mode = " + reversedDirections[x].routeMode)
        }
        val wayPoints: List<Int>? = response.routes[0].wayPoints
        // wayPoints[i-1] and wayPoints[i] are indices into the decoded geometry that bound leg i.
        // For example, [0, 40, 95] gives leg 1 points 0 to 40 and leg 2 points 40 to 95, so the
        // shared point appears in both.
        for (i in 1 until wayPoints!!.size) {
            val endIndex: Int = wayPoints[i]
            val startIndex: Int = wayPoints[i - 1]
            if (reversedDirections[i].routeMode == PreferenceUtils.ROUTE_MODE_STRAIGHT_LINE || reversedDirections[i].routeMode == 8) {
                // Modes 5 and 8 keep their own points and steps, in reverse order
                reversedDirections[i].setPointList(reversedDirections[i].pointList.reversed())
                reversedDirections[i].steps = reversedDirections[i].steps.reversed().toRealmList()
            } else {
                reversedDirections[i].setPointList(latLngTuples.subList(startIndex, endIndex + 1))
                // Response segment i-1 belongs to leg i, because entry 0 has no leg.
                val steps = response.routes[0].segments[i - 1].steps
                reversedDirections[i].steps = steps.toNavigationSteps()
                reversedDirections[i].routeMode = PreferenceUtils.routeMode
                if (reversedDirections[i].steps.size > 0) {
                    // Step indices are shifted so the first step starts at 0, matching the sublist
                    // that now begins at index 0. For example, steps starting at 40 and 60 become
                    // 0 and 20.
                    val position0: Int = reversedDirections[i].steps[0]!!.startIndex
                    if (position0 > 0) {
                        for (step in reversedDirections[i].steps) {
                            step.startIndex = step.startIndex - position0
                            step.endIndex = step.endIndex - position0
                        }
                    }
                }
            }
        }
        // Both reset flags are false when the map and list are cleared, before the entries are
        // rebuilt.
        presenter.clearMapAndResetList(resetIdAndName = false, resetElevation = false)
        for (di_position in reversedDirections.indices) {
            val direction = reversedDirections[di_position]
            // The old map objects are released here, and only option objects are prepared for
            // drawing.
            direction.polylineOnMap2 = null
            direction.polylineOnMap = null
            direction.endLocationMarker = null
            // The icon depends on the position and the list size, so every marker is rebuilt after
            // the reordering.
            direction.markerOptions = MarkerOptions()
                .position(direction.endLocation)
                .draggable(true)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        presenter.getMarkerBitmap(
                            di_position,
                            reversedDirections.size
                        )
                    )
                )
                .zIndex(MapsActivity.MarkerType.DIRECTION_MARKER.zIndex)
                .visible(!direction.isWaypointHidden)
            // The encoded polyline and the distance are recomputed from the new point list. For
            // entry 0 that list is empty.
            direction.encodedPolyline = encodePolyline(direction.pointList, true)
            direction.totalDistance = direction.pointList.pathLength().toLong()
            // Entry 0 gets no polyline options, since it has no leg. Every other leg gets two
            // stacked polylines with different colour, width and z-index.
            if (di_position != 0) {
                val latLngs: List<LatLng> = reversedDirections[di_position].pointList.toLatLngs()
                direction.polylineOptions = PolylineOptions()
                    .addAll(latLngs)
                    .color(presenter.view.getColorValue(R.color.polyline_color))
                    .width(presenter.view.getDimension(R.dimen.polyline_width_1))
                    .startCap(RoundCap())
                    .endCap(RoundCap())
                    .zIndex(PolylineType.ROUTE_POLYLINE_1.code)
                direction.polylineOptions2 = PolylineOptions()
                    .addAll(latLngs)
                    .color(presenter.view.getColorValue(R.color.polyline_color2))
                    .width(presenter.view.getDimension(R.dimen.polyline_width_2))
                    .startCap(RoundCap())
                    .endCap(RoundCap())
                    .zIndex(PolylineType.ROUTE_POLYLINE_2.code)
            }
            direction.change = Direction.ChangeType.ROUTE
        }
        Timber.tag("reverse_route").d(reversedDirections.toString())
        // ReversedRouteUpdateLambda, passed as the callback, adds these same entries to the
        // presenter and refreshes the map.
        presenter.updateRouteDisplay(
            list = reversedDirections,
            callback = ReversedRouteUpdateLambda(presenter, reversedDirections)
        )
    }

}

/**
 * Handles one leg's successful response. The first route's geometry, total distance and segments
 * are applied to the direction at the given position, together with the HTTP response message.
 */
internal class RouteResponseHandler(
    private val onDone: () -> Unit,
    private val presenter: MapScreenPresenter,
    private val direction: Direction,
    private val position: Int,
    private val apiResponse: Response<OpenRouteApiResponse>
) : (OpenRouteApiResponse) -> Unit {
    override operator fun invoke(body: OpenRouteApiResponse) {
        onDone()
        // This local name shadows the property, which is why the message is read through
        // this.apiResponse.
        val apiResponse = MapScreenPresenter.NewResponse(
            body.routes[0].geometry,
            body.routes[0].summary.distance.toLong(),
            body.routes[0].segments
        )
        presenter.applyRouteResult(
            apiResponse,
            direction,
            position,
            this.apiResponse.message()
        )
    }
}
