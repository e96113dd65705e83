/*
 * Either loads the route from the given uri, reporting through callback, or hides overlays when
 * there is none; location updates start in both cases.
 */
package weldero.zalsafen.map

import android.net.Uri

class HandleUriJob(private val uri: Uri?, private val presenter: MapScreenPresenter,
                   private val callback: MapScreenPresenter.RouteCallback) {
    fun run() {
        if (uri != null) {
            presenter.view.loadRouteWithCallback(uri, callback)
        } else {
            presenter.view.hideOverlays()
        }
        presenter.view.startLocationUpdates()
    }
}
