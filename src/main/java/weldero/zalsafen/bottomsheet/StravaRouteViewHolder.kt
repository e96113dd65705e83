/*
 * Displays one route row: its name, creation date, distance, elevation gain and a small map
 * showing the route line. The map is requested asynchronously when the holder is built, so binding
 * and map readiness can finish in either order. bindView stores the polyline options and camera
 * update. showPolylineOnMap does nothing until googleMap is set, and onMapReady draws only if
 * polylineOptions already exists, so whichever step finishes second draws the line. The adapter
 * calls clearMap when a row is recycled.
 */
package weldero.zalsafen.bottomsheet

import weldero.zalsafen.ZalsafenApplication
import weldero.zalsafen.R
import weldero.zalsafen.databinding.StravaRouteLogRowBinding
import weldero.zalsafen.utils.PreferenceUtils
import weldero.zalsafen.utils.ext.convertDpToPixel
import weldero.zalsafen.utils.ext.convertMetersToFeet
import weldero.zalsafen.utils.ext.convertMetersToMiles
import weldero.zalsafen.utils.ext.decodePolyline
import weldero.zalsafen.utils.ext.format
import weldero.zalsafen.utils.ext.latLng

import android.content.Context

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions

import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date

class StravaRouteViewHolder(val v: StravaRouteLogRowBinding) :
  RecyclerView.ViewHolder(v.root), OnMapReadyCallback {

  /**
   * Decimal separator of the default locale, read once per holder and swapped in for '.' in
   * distances, so 12.3 shows as 12,3 where the comma is the separator.
   */
  private val separatorChar: Char

  init {
    separatorChar = DecimalFormatSymbols.getInstance().decimalSeparator
    // The map view has to be created before getMapAsync is called; onMapReady later arrives with
    // this holder as the callback.
    v.liteListrowMap.onCreate(null)
    v.liteListrowMap.getMapAsync(this)
  }

  lateinit var googleMap: GoogleMap
  lateinit var polylineOptions: PolylineOptions
  private lateinit var cameraUpdate: CameraUpdate

  override fun onMapReady(map: GoogleMap?) {
    MapsInitializer.initialize(ZalsafenApplication.context)
    if (map != null) {
      googleMap = map
      googleMap.uiSettings.isMapToolbarEnabled = false
      // An empty listener replaces the map's default tap handling, so a tap on the row map does
      // nothing.
      googleMap.setOnMapClickListener { }
      // Keeps the fitted route away from the map edges: 16dp on the left, 8dp on the other sides.
      googleMap.setPadding(
        ZalsafenApplication.context.convertDpToPixel(16).toInt(),
        ZalsafenApplication.context.convertDpToPixel(8).toInt(),
        ZalsafenApplication.context.convertDpToPixel(8).toInt(),
        ZalsafenApplication.context.convertDpToPixel(8).toInt()
      )
      // Covers the case where bindView ran before the map was ready.
      if (::polylineOptions.isInitialized) {
        showPolylineOnMap()
      }
    }
  }

  private fun showPolylineOnMap() {
    // If the map is not ready yet, onMapReady draws the line later.
    if (!::googleMap.isInitialized) {
      return
    }

    googleMap.moveCamera(cameraUpdate)
    googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
    googleMap.addPolyline(polylineOptions)
  }

  fun bindView(context: Context, route: CommonRouteInterface) {
    v.stravaRouteNameTextView.text = route.routeName

    val distanceFormatted: String
    val elevationGainFormatted: String
    if (PreferenceUtils.isUnitMetric) {
      distanceFormatted = route.distanceInMeters.div(1000).format(1)
        .replace('.', separatorChar) + " ${context.getString(R.string.map_screen_unit_km)}"

      // toInt drops any fraction, so the gain shows as a whole number of meters.
      elevationGainFormatted = route.elevationGainInMeters.toInt().toString() + " ${
        context.getString(
          R.string.map_screen_unit_meters
        )
      }"
    } else {
      distanceFormatted =
        route.distanceInMeters.toFloat().convertMetersToMiles().format(1)
          .replace('.', separatorChar) + " ${context.getString(R.string.map_screen_unit_miles)}"

      elevationGainFormatted = route.elevationGainInMeters.toFloat().convertMetersToFeet()
        .toInt().toString() + " ${context.getString(R.string.map_screen_unit_feet)}"
    }


    // Month names follow the default locale.
    val date = SimpleDateFormat("dd MMM yyyy")
    // createdAtEpoch is multiplied by 1000 because Date expects milliseconds, so 1600000000
    // becomes 1600000000000.
    val creationDate = date.format(Date(route.createdAtEpoch * 1000))

    v.stravaRouteCreationTimeTextView.text = creationDate
    v.stravaRouteDistanceTextView.text = distanceFormatted
    v.stravaRouteElevationGainTextView.text = elevationGainFormatted

    val decodedPolylinePointsList =
      route.polyline.decodePolyline(reduceNoOfPoints = false).latLng()
        .toMutableList()

    polylineOptions = PolylineOptions()
      .addAll(decodedPolylinePointsList)
      .color(
        ResourcesCompat.getColor(
          context.resources,
          R.color.polyline_color_strava_map,
          null
        )
      )

    // Bounds cover every decoded point. LatLngBounds.Builder.build throws IllegalStateException
    // when no point was included, so an empty polyline fails here.
    val center = LatLngBounds.Builder()
    decodedPolylinePointsList.forEach { latlng ->
      center.include(latlng)
    }

    // Fits the camera to those bounds with 14dp of padding.
    cameraUpdate = CameraUpdateFactory.newLatLngBounds(
      center.build(), context.convertDpToPixel(14).toInt()
    )

    showPolylineOnMap()
  }

  /**
   * Removes the previous route's line so a reused holder does not show it.
   */
  fun clearMap() {
    googleMap.clear()
    googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
  }
}
