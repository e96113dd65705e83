/*
 * Builds a Google Maps LatLng from the response's latitude and longitude fields.
 */
package app.navigation

import weldero.zalsafen.model.VisualCrossingResponse
import com.google.android.gms.maps.model.LatLng

object VisualCrossingLatLng {

	fun toLatLng(response: VisualCrossingResponse) =
		LatLng(response.latitude, response.longitude)
}
