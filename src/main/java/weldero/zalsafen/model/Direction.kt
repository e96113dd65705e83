/*
 * Stores one route leg ending at a latitude/longitude pair, as a Realm object holding the
 * persisted route data and a set of ignored, in-memory-only fields for map objects and list
 * animations. The persisted encodedPolyline is decoded on demand by setPointListDefault into
 * pointList, which is always refilled in place rather than replaced. Two copy constructors build a
 * fresh Direction either as a full clone of the route data or as a moved end point that keeps the
 * existing on-map objects. Equality and hash code depend only on the end coordinate.
 */
package weldero.zalsafen.model

import androidx.annotation.Keep
import app.directions.copyMarkerOptions
import app.directions.copyPolylineOptions
import app.directions.decodePolyline
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

@Keep
open class Direction(
        var latitude: Double = 0.0,
        var longitude: Double = 0.0,
) : RealmObject() {

    var locationField1: String? = null
    var locationField2: String? = null
    var encodedPolyline: String = ""
    var totalDistance: Long = 0L
    var steps: RealmList<NavigationStep> = RealmList()
    var isWaypointHidden = false

    /**
     * Declared val and mutated only through setPointList, so any holder of this list sees later
     * updates.
     */
    @Ignore
    val pointList: ArrayList<Point> = ArrayList()   /*List of points decoded from [encodedPolyline]*/

    var routeMode = 1

    /** for showing fields animations*/
    @Ignore
    var showNameChangeAnimation = false

    @Ignore
    var showDistanceChangeAnimation = false

    @Ignore
    var isExpanded = false

    @Ignore
    var shownTopMargin: Int? = null

    @Ignore
    var hiddenTopMargin: Int? = null


    @Ignore
    var markerOptions: MarkerOptions? = null

    @Ignore
    var polylineOptions: PolylineOptions? = null

    @Ignore
    var polylineOptions2: PolylineOptions? = null

    @Ignore
    var highlight: Boolean = false

    @Ignore
    var change: ChangeType? = null

    enum class ChangeType {
        ROUTE,
        END_LOCATION,
    }

    @Ignore
    var polylineOnMap: Polyline? = null

    @Ignore
    var polylineOnMap2: Polyline? = null

    @Ignore
    var endLocationMarker: Marker? = null

    constructor(latLng: LatLng) : this(latLng.latitude, latLng.longitude)

    /**Create a Direction object from given [direction]'s waypoint details
     * by copying [markerOptions] ,[polylineOptions] when require*/
    constructor(direction: Direction) : this(direction.latitude, direction.longitude) {
        this.locationField1 = direction.locationField1
        this.locationField2 = direction.locationField2
        this.encodedPolyline = direction.encodedPolyline
        this.totalDistance = direction.totalDistance
        // Assigns the same RealmList reference, so both objects share the steps list rather than
        // holding separate copies.
        this.steps = direction.steps
        this.isWaypointHidden = direction.isWaypointHidden

        this.markerOptions = direction.markerOptions?.copyMarkerOptions()
        this.polylineOptions = direction.polylineOptions?.copyPolylineOptions()
        this.polylineOptions2 = direction.polylineOptions2?.copyPolylineOptions()

        this.change = direction.change
        this.routeMode = direction.routeMode

        // Copies the elements into this object's own pointList, so later changes to the source
        // list do not reach this copy.
        this.setPointList(direction.pointList)
    }

    /**to update a direction with new End Location  only*/
    constructor(direction: Direction, newLocation: LatLng) : this(newLocation.latitude, newLocation.longitude) {
        polylineOnMap = direction.polylineOnMap
        polylineOnMap2 = direction.polylineOnMap2
        endLocationMarker = direction.endLocationMarker

        change = direction.change
        routeMode = direction.routeMode
        setPointList(direction.pointList)
    }

    fun setPointListDefault() {
        // The first attempt uses decodePolyline's default arguments; only a
        // StringIndexOutOfBoundsException triggers the retry, and any other exception from this
        // call propagates to the caller.
        try {
            setPointList(decodePolyline(encodedPolyline))
        } catch (e: StringIndexOutOfBoundsException) {
            try {
                setPointList(decodePolyline(encodedPolyline, false))
            } catch (e2: Exception) {
                setPointList(emptyList<Point>())
                FirebaseCrashlytics.getInstance().setCustomKey("polyline", encodedPolyline)
                FirebaseCrashlytics.getInstance().recordException(e2)
            }
        }
    }

    fun setPointList(list: List<Point>) {
        // Clears first so the result is exactly the given list, never an append to earlier points.
        this.pointList.clear()
        this.pointList.addAll(list)
    }

    val endLocation get(): LatLng = LatLng(latitude, longitude)

    /**
     * Two directions with the same class and end coordinate are equal even when their routes,
     * distances or modes differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as Direction
        if (this.endLocation != other.endLocation) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same two coordinates that endLocation compares, so equal objects get equal hash
        // codes.
        var result: Int = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    /**
     * Builds a JSON-like debug string; nullable map fields print as null when the options or
     * marker are not set.
     */
    override fun toString(): String {
        return "{\"lat\":$latitude, \"lon\":$longitude, \"dist\":$totalDistance, \"mode\":$routeMode, " +
                "\"mo_drag\":${markerOptions?.isDraggable}, \"mo_pos\":\"${markerOptions?.position?.latitude},${markerOptions?.position?.longitude}\"," +
                " \"mo_vis\":${markerOptions?.isVisible}, \"m_drag\":${endLocationMarker?.isDraggable}," +
                " \"m_pos\":\"${endLocationMarker?.position?.latitude},${endLocationMarker?.position?.longitude}\"," +
                " \"m_vis\":${endLocationMarker?.isVisible}, \"ch\":\"$change\", \"allPointSize\":${pointList.size}," +
                " \"po_null\":${if (polylineOptions == null) "null" else "not-null"}, \"po_vis\":${polylineOptions?.isVisible}," +
                " \"ep_length\":${encodedPolyline.length} }"
    }
}
