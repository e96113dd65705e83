package weldero.zalsafen.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import weldero.zalsafen.utils.Analytics
import app.preferences.AnalyticsLogger.logEvent

/**
 * Only onMarkerDragEnd reacts: it logs MARKER_DRAGGED and passes the marker to the presenter.
 */
internal fun markerDragListener(activity: MapsActivity) =
  object : GoogleMap.OnMarkerDragListener {

    override fun onMarkerDragStart(marker: Marker) {
    }

    override fun onMarkerDragEnd(marker: Marker) {
      logEvent(Analytics.MARKER_DRAGGED)
      activity.presenter.markerDraggedOnMap(marker)
    }

    override fun onMarkerDrag(marker: Marker) {
    }
  }
