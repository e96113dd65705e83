package weldero.zalsafen.map

import a7.j_2
import weldero.zalsafen.utils.Analytics
import preferences.logAnalyticEvent
import y6.c_2

/**
 * Only a() reacts: it logs MARKER_DRAGGED and passes the marker to the presenter.
 */
internal fun markerDragListener(activity: MapsActivity) =
  object : c_2.i_2 {

    override fun c(marker: j_2) {
    }

    override fun a(marker: j_2) {
      logAnalyticEvent(analytic = Analytics.MARKER_DRAGGED)
      activity.presenter.onMarkerDragged(marker)
    }

    override fun b(marker: j_2) {
    }
  }
