package weldero.zalsafen.map

import weldero.zalsafen.ZalsafenApplication

import java.io.File

import app.util.getFileUri

/**
 * The picture is shared before the progress view goes.
 */
internal fun applyMapStyleJob(presenter: MapScreenPresenter, file: File) {
  presenter.view.startShareRoutePictureIntent(ZalsafenApplication.context.getFileUri(file))
  presenter.view.hideProgressView()
}
