package weldero.zalsafen.map

import weldero.zalsafen.ZalsafenApplication

import java.io.File

import app.util.w_2

/**
 * The route file opens before location updates restart.
 */
internal fun applyMapStyleJob(presenter: MapScreenPresenter, file: File) {
  presenter.view.openRouteFile(w_2.s(ZalsafenApplication.context, file))
  presenter.view.startLocationUpdates()
}
