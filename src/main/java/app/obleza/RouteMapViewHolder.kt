package app.obleza

import a7.n_2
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
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import y6.a_2
import y6.b_2
import y6.c_2
import y6.d_2
import y6.e_2

/**
 * Row for one route: fills the text fields and draws the route on its own map view. The map
 * arrives through V0, possibly after bindRoute has run.
 */
class RouteMapViewHolder(private val context: Context, val v: StravaRouteLogRowBinding): RecyclerView.ViewHolder(v.root), e_2 {

  /**
   * Null until V0 runs. Until then, bindRoute only stores the polyline and camera for later.
   */
  private var googleMap: c_2? = null
  private lateinit var polylineOptions: n_2
  private lateinit var cameraUpdate: a_2

  /**
   * Locale separator. The '.' produced by formatDecimal is swapped for it, so 12.3 shows as 12,3
   * where a comma is used.
   */
  private val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator

  init {
    with(v.mapView) {
      b(null)
      a(this@RouteMapViewHolder)
    }
  }

  @SuppressLint("SimpleDateFormat")
  fun bindRoute(context: Context, route: Route) {
    v.stravaRouteNameTextView.text = route.routeName
    val distance: String
    val elevationGain: String
    if (PreferenceUtils.isUnitMetric) {
      distance = "${(route.distanceInMeters / 1000).formatDecimal(1).replace('.', decimalSeparator)} ${context.getString(R.string.unit_kilometers)}"
      // toInt() drops any fraction instead of rounding. The imperial branch converts to feet
      // first, then truncates.
      elevationGain = "${route.elevationGainInMeters.toInt()} ${context.getString(R.string.unit_meters)}"
    } else {
      distance = "${route.distanceInMeters.metersToMiles().formatDecimal(1).replace('.', decimalSeparator)} ${context.getString(R.string.unit_miles)}"
      elevationGain = "${route.elevationGainInMeters.toFloat().metersToFeetFloat().toInt()} ${context.getString(R.string.unit_feet)}"
    }

    // createdAtEpoch is in seconds and Date takes milliseconds, hence ×1000. The default locale
    // and time zone are used.
    v.stravaRouteCreationTimeTextView.text = SimpleDateFormat("dd MMM yyyy").format(Date(route.createdAtEpoch * 1000))
    v.stravaRouteDistanceTextView.text = distance
    v.stravaRouteElevationGainTextView.text = elevationGain

    polylineOptions = n_2()
        .x(route.allPoints)
        .z(ResourcesCompat.getColor(context.resources, R.color.polyline_color_strava_map, null))

    // The bounds cover every point so the whole route fits. allPoints must not be empty, since
    // build() throws when nothing was included.
    val boundsBuilder = LatLngBounds.Builder()
    for (i in route.allPoints) {
      boundsBuilder.include(i)
    }
    val bounds = boundsBuilder.build()

    cameraUpdate = b_2.b(bounds, context.dpToPixels(14).toInt())
    // Does nothing while the map is not ready; V0 applies the same state once it is.
    updateMapCamera()
  }

  private fun updateMapCamera() {
    val safeGoogleMap = googleMap ?: return
    with(safeGoogleMap) {
      l(cameraUpdate)
      // normal map type
      p(1)
      c(polylineOptions)
    }
  }

  fun reset() {
    val safeGoogleMap = googleMap ?: return
    safeGoogleMap.h()
    // normal map type
    safeGoogleMap.p(1)
  }

  /**
   * Keeps the map, ignores its clicks and sets 16 dp / 8 dp padding. If bindRoute already ran, its
   * stored route is drawn now.
   */
  override fun V0(googleMap: c_2) {
    d_2.a(context)
    this.googleMap = googleMap
    googleMap.k().b(false)
    googleMap.w { latLng -> consumeLatLng(latLng) }
    googleMap.A(
        context.dpToPixels(16).toInt(),
        context.dpToPixels(8).toInt(),
        context.dpToPixels(8).toInt(),
        context.dpToPixels(8).toInt(),
    )
    // polylineOptions is only set in bindRoute, and reading it earlier would throw.
    if (this::polylineOptions.isInitialized) {
      updateMapCamera()
    }
  }

  // Ignores map clicks.
  private fun consumeLatLng(latLng: LatLng) {
  }

}
