/*
 * Describes a named place with an optional coordinate, used both as a search result and as a saved
 * location. Only the four @Expose fields are persisted by Realm and marked for Gson's Expose-based
 * serialization; the rest hold UI and search state. One constructor takes a known coordinate, the
 * other leaves the coordinate null and carries a placeId, and location reports null until both
 * latitude and longitude are set.
 */
package weldero.zalsafen.model

import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import io.realm.RealmObject
import io.realm.annotations.Ignore
import com.google.gson.annotations.Expose

@Keep
open class LocationEntity() : RealmObject() {

    /**
     * Latitude and longitude are nullable so that a result can exist before its coordinate is
     * known.
     */
    @field:Expose
    var locationName: String? = null

    @field:Expose
    var latitude: Double? = null

    @field:Expose
    var longitude: Double? = null

    @field:Expose
    var areaName: String? = null

    @Ignore
    var isExpanded = false

    @Ignore
    var shownTopMargin: Int? = null

    @Ignore
    var hiddenTopMargin: Int? = null

    /** for showing fields animations*/
    @Ignore
    var showNameChangeAnimation = false

    /**
     * Not persisted, so it reads back as an empty string after a Realm load.
     */
    @Ignore
    var markerColor: String = ""

    @Keep
    enum class Type { SEARCH_RESULT_GOOGLE, SEARCH_RESULT_PHOTON, SEARCH_RESULT_POST_CODE, SAVED_LOCATION }

    /**
     * Not persisted; every instance read from Realm starts as SEARCH_RESULT_GOOGLE regardless of
     * its origin.
     */
    @Ignore
    var type: Type = Type.SEARCH_RESULT_GOOGLE

    @Ignore
    var placeId: String? = null

    constructor(locationName: String, location: LatLng, areaName: String) : this() {
        this.locationName = locationName
        this.latitude = location.latitude
        this.longitude = location.longitude
        this.areaName = areaName
    }

    constructor(locationName: String, areaName: String, placeId: String?) : this() {
        this.locationName = locationName
        // Coordinates are set to null explicitly, so location returns null until they are filled
        // in later.
        this.latitude = null
        this.longitude = null
        this.areaName = areaName
        this.placeId = placeId
    }

    /**
     * Returns a point only when both coordinates are present; for example latitude 51.5 with
     * longitude null gives null.
     */
    val location: LatLng? get() = if (latitude != null && longitude != null) LatLng(latitude!!, longitude!!) else null

    override fun toString(): String {
        return "LocationEntity(" +
                "locationName=$locationName, " +
                "latitude=$latitude, " +
                "longitude=$longitude, " +
                "areaName=$areaName, " +
                "isExpanded=$isExpanded, " +
                "shownTopMargin=$shownTopMargin, " +
                "hiddenTopMargin=$hiddenTopMargin, " +
                "showNameChangeAnimation=$showNameChangeAnimation, " +
                "markerColor='$markerColor', " +
                "type=$type, " +
                "placeId=$placeId, " +
                "location=$location)"
    }
}
