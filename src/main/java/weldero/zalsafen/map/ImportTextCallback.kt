/*
 * Receives the link typed into the import dialog. It starts a selection, hides the keyboard and
 * shows loading, then resolves the short link. expandedUrlHandler gets the result together with
 * the original text, and routeImportFailureAction handles failure.
 */
package weldero.zalsafen.map

import weldero.zalsafen.R
import app.share.resolveShortUrl
import app.util.NameInputCallback
import app.util.hideKeyboard

internal fun importTextCallback(activity: MapsActivity) =
  object : NameInputCallback {
    override fun accept(input: String) {
      activity.startSelection()
      activity.hideKeyboard()
      activity.showLoading(activity.getString(R.string.common_sentence_route_fetching_gpx))
      resolveShortUrl(
        lifecycleOwner = activity,
        shortUrlStr = input,
        successCallback = expandedUrlHandler(activity, input),
        failureCallback = routeImportFailureAction(activity),
      )
    }
  }
