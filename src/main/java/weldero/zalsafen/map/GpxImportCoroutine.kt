package weldero.zalsafen.map

import weldero.zalsafen.R
import gpxmodel.GpxData
import gpxparser.GpxParser
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParserException

internal suspend fun MapScreenPresenter.GpxImportCoroutine(gpxParser: GpxParser, inputStream: InputStream?, function: (() -> Unit)) {
    val gpxData: GpxData? = try {
        gpxParser.parse(inputStream)
    } catch (e: Exception) {
        // Any exception becomes null and the generic error; only IOException and
        // XmlPullParserException print a stack trace.
        if (e is IOException || e is XmlPullParserException) {
            e.printStackTrace()
        }
        null
    }
    withContext(Dispatchers.Main) {
        view.hideProgress()
        if (gpxData == null) {
            view.showError(view.getString(R.string.import_gpx_file_picking_error))
        } else if (gpxData.tracks.size == 0 && gpxData.routes.size == 0) {
            view.showError(view.getString(R.string.import_gpx_file_picking_error))
        } else if (gpxData.tracks.size > 0 && (gpxData.tracks[0].segments.size == 0 || gpxData.tracks[0].segments[0].points.size < 2)) {
            view.showError(view.getString(R.string.import_gpx_file_picking_error))
        } else if (gpxData.routes.size > 0 && gpxData.routes[0].points.size < 2) {
            view.showError(view.getString(R.string.import_gpx_file_picking_error))
        } else {
            view.showGpxImportDialog(gpxData)
        }
        // The callback runs after every outcome, error or dialog.
        function.invoke()
    }
}
