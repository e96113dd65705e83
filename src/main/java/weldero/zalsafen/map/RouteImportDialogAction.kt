package weldero.zalsafen.map

import weldero.zalsafen.R
import app.util.LinkType
import app.util.showSingleInputDialog

/**
 * Asks for a route link. The patterns passed as regexList cover two short-link forms and full
 * directions URLs. importTextCallback handles the entered text.
 */
internal fun routeImportDialogAction(activity: MapsActivity) = {
  activity.showSingleInputDialog(
      title = activity.getString(R.string.premium_feature_dialog_title_import_google_map_route),
      positiveButtonText = activity.getString(R.string.generic_word_import),
      textHint = activity.getString(R.string.gmaps_route_import_link_hint),
      singleTextInputDialogInterface = importTextCallback(activity),
      textType = LinkType.URL,
      regexList =
          arrayListOf(
              "https:\\/\\/goo.gl\\/maps\\/[A-Za-z0-9]+",
              "https:\\/\\/maps.app.goo.gl\\/[A-Za-z0-9]+",
              "https:\\/\\/www.google.com\\/maps\\/dir\\/.+"
          ),
      regexErrorMessage = activity.getString(R.string.generic_word_invalid_link),
    textHintBottom = activity.getString(R.string.gmaps_route_import_subtitle))
}
