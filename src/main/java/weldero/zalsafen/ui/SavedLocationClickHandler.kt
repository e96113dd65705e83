/*
 * Handles a tap on a saved location by logging the analytics event and launching the saved-places
 * screen for that position through the activity's result launcher.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.utils.Analytics
import app.preferences.AnalyticsLogger
import app.share.SavedPlacesIntents

internal class SavedLocationClickHandler(private val activity: SearchActivity) : (Int) -> Unit {

    override fun invoke(position: Int) {
        handleSelection(position)
    }

    private fun handleSelection(position: Int) {
        AnalyticsLogger.logEvent(Analytics.SAVED_LOCATIONS_SEE)
        activity.activityResultLauncher.launch(SavedPlacesIntents.createIntent(activity, position))
    }
}
