/*
 * Each row creates its MapView in the constructor with no saved state and asks for the map
 * asynchronously. bindRoute formats the text fields by the unit preference and builds a polyline
 * and a camera update from the route's points. These are drawn at once if the map is ready;
 * otherwise onMapReady draws them once it arrives. reset clears the drawing when the adapter
 * recycles the row.
 */
package app.obleza

import weldero.zalsafen.R
import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.StravaRouteLogRowBinding
import weldero.zalsafen.utils.PreferenceUtils
import app.util.dpToPixels
import app.util.formatDecimal
import app.util.metersToFeetFloat
import app.util.metersToMiles
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Row for one route: fills the text fields and draws the route on its own map view. The map
 * arrives through onMapReady, possibly after bindRoute has run.
 */
class RouteMapViewHolder(private val context: Context, val v: StravaRouteLogRowBinding): RecyclerView.ViewHolder(v.root), OnMapReadyCallback {

  /**
   * Null until onMapReady runs. Until then, bindRoute only stores the polyline and camera for later.
   */
  private var googleMap: GoogleMap? = null
  /**
   * Both are set by every bindRoute; onMapReady checks isInitialized because the map can arrive
   * before the first bind.
   */
  private lateinit var polylineOptions: PolylineOptions
  private lateinit var cameraUpdate: CameraUpdate

  /**
   * Read once from the default locale; the dot in formatDecimal's output is replaced with it, so
   * "1.5" becomes "1,5" in a locale that uses a comma.
   */
  private val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator

  init {
    with(v.mapView) {
      onCreate(null)
      getMapAsync(this@RouteMapViewHolder)
    }
  }

  @SuppressLint("SimpleDateFormat")
  fun bindRoute(context: Context, route: Route2) {
    v.stravaRouteNameTextView.text = route.routeName
    val distance: String
    val elevationGain: String
    if (PreferenceUtils.isUnitMetric) {
      distance = "${formatDecimal(route.distanceInMeters / 1000, 1).replace('.', decimalSeparator)} ${context.getString(R.string.unit_kilometers)}"
      // toInt drops any fraction of a floating value, so 12.9 m shows as "12 m"; the feet branch
      // does the same after conversion.
      elevationGain = "${route.elevationGainInMeters.toInt()} ${context.getString(R.string.unit_meters)}"
    } else {
      distance = "${formatDecimal(metersToMiles(route.distanceInMeters), 1).replace('.', decimalSeparator)} ${context.getString(R.string.unit_miles)}"
      elevationGain = "${metersToFeetFloat(route.elevationGainInMeters.toFloat()).toInt()} ${context.getString(R.string.unit_feet)}"
    }

    // createdAtEpoch is in seconds and is multiplied by 1000 for Date's milliseconds. The date is
    // formatted with the default locale and time zone.
    v.stravaRouteCreationTimeTextView.text = SimpleDateFormat("dd MMM yyyy").format(Date(route.createdAtEpoch * 1000))
    v.stravaRouteDistanceTextView.text = distance
    v.stravaRouteElevationGainTextView.text = elevationGain

    polylineOptions = PolylineOptions()
        .addAll(route.allPoints)
        .color(ResourcesCompat.getColor(context.resources, R.color.polyline_color_strava_map, null))

    // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so a
    // route with no points fails here.
    val boundsBuilder = LatLngBounds.Builder()
    for (i in route.allPoints) {
      boundsBuilder.include(i)
    }
    val bounds = boundsBuilder.build()

    // Fits all points in view with 14 dp of space around the bounds.
    cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, context.dpToPixels(14).toInt())
    // Does nothing while the map is not ready; onMapReady applies the same state once it is.
    updateMapCamera()
  }

  /**
   * Does nothing without a map; otherwise it moves the camera, sets the normal type and adds the
   * stored polyline.
   */
  private fun updateMapCamera() {
    val safeGoogleMap = googleMap ?: return
    with(safeGoogleMap) {
      moveCamera(cameraUpdate)
      mapType = GoogleMap.MAP_TYPE_NORMAL
      addPolyline(polylineOptions)
    }
  }

  /**
   * Does nothing if the map never arrived; otherwise it removes drawn shapes and sets the normal
   * type again.
   */
  fun reset() {
    val safeGoogleMap = googleMap ?: return
    safeGoogleMap.clear()
    safeGoogleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
  }

  override fun onMapReady(googleMap: GoogleMap) {
    MapsInitializer.initialize(context)
    this.googleMap = googleMap
    googleMap.uiSettings.isMapToolbarEnabled = false
    googleMap.setOnMapClickListener { latLng -> consumeLatLng(latLng) }
    // Padding is 16 dp on the left and 8 dp on the top, right and bottom.
    googleMap.setPadding(
        context.dpToPixels(16).toInt(),
        context.dpToPixels(8).toInt(),
        context.dpToPixels(8).toInt(),
        context.dpToPixels(8).toInt(),
    )
    if (this::polylineOptions.isInitialized) {
      updateMapCamera()
    }
  }

  // Ignores map clicks.
  private fun consumeLatLng(latLng: LatLng) {
  }

}
