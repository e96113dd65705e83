/*
 * Invoked as a no-argument function when a location fetch fails: hides the progress bar and shows
 * the fetch-failed error in the activity's snack.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import android.view.View

internal class FetchFailedAction(private val activity: SearchActivity) : () -> Unit {

    override fun invoke() {
        showFetchError()
    }

    private fun showFetchError() {
        activity.viewBinding.searchCircularProgressBar.visibility = View.GONE
        activity.viewBinding.customSnack.showError(activity.getString(R.string.gmaps_location_fetching_location_failed))
    }
}
