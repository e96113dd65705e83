/*
 * Carries what parseDirectionsUrl extracts from a directions URL: waypoints in URL order plus
 * optional route settings, each null when the URL does not set it.
 */
package app.directions

import com.google.android.gms.maps.model.LatLng

/**
 * parseDirectionsUrl only sets the Boolean flags to true or leaves them null, and sets optionIndex
 * only to 1, 2 or null.
 */
data class GmapsParams(
    val coordinatesList: java.util.ArrayList<LatLng>,
    val avoidHighways: Boolean?,
    val avoidTolls: Boolean?,
    val avoidFerries: Boolean?,
    val transitPreferBus: Boolean?,
    val transitPreferSubway: Boolean?,
    val transitPreferTrain: Boolean?,
    val transitPreferTram: Boolean?,
    val transitRoutesOption: RoutesOption?,
    val routingMode: TravelMode?,
    val optionIndex: Int?
)
