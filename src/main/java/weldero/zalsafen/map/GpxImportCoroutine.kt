/*
 * Parses a GPX stream off the main thread and hands usable data to the view. A parse failure of
 * any exception type becomes a null result, and only IO and XML errors print a stack trace. On the
 * main thread the progress view is hidden, and unusable data gets one shared error message. The
 * callback runs last whatever the outcome.
 */
package weldero.zalsafen.map

import weldero.zalsafen.R
import io.ticofab.androidgpxparser.parser.GPXParser
import io.ticofab.androidgpxparser.parser.domain.Gpx
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParserException

internal suspend fun MapScreenPresenter.GpxImportCoroutine(gpxParser: GPXParser, inputStream: InputStream?, function: (() -> Unit)) {
    val gpxData: Gpx? = try {
        gpxParser.parse(inputStream)
    } catch (e: Exception) {
        if (e is IOException || e is XmlPullParserException) {
            e.printStackTrace()
        }
        null
    }
    withContext(Dispatchers.Main) {
        view.hideProgressView()
        if (gpxData == null) {
            view.showErrorMessage(view.getString(R.string.import_gpx_file_picking_error))
        } else if (gpxData.tracks.size == 0 && gpxData.routes.size == 0) {
            view.showErrorMessage(view.getString(R.string.import_gpx_file_picking_error))
        } else if (gpxData.tracks.size > 0 && (gpxData.tracks[0].trackSegments.size == 0 || gpxData.tracks[0].trackSegments[0].trackPoints.size < 2)) {
            view.showErrorMessage(view.getString(R.string.import_gpx_file_picking_error))
        } else if (gpxData.routes.size > 0 && gpxData.routes[0].routePoints.size < 2) {
            view.showErrorMessage(view.getString(R.string.import_gpx_file_picking_error))
        } else {
            view.loadRouteFromGpx(gpxData)
        }
        function.invoke()
    }
}
