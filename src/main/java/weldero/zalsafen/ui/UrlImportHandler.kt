/*
 * Takes an expanded map link and its response text and turns them into a picked location:
 * directions links are rejected, and others go to resolvePlaceLocation. Every outcome hides the
 * progress bar.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import android.view.View
import app.share.resolvePlaceLocation
import com.google.android.gms.maps.model.LatLng

internal class UrlImportHandler(private val activity: SearchActivity) : (String, String) -> Unit {

    override fun invoke(firstArg: String, secondArg: String) {
        handleExpandedUrl(firstArg, secondArg)
    }

    private fun handleExpandedUrl(expandedUrl: String, responseStr: String) {
        // Links with this directions path prefix are rejected with the wrong-place error.
        if (expandedUrl.startsWith("https://www.google.com/maps/dir/")) {
            activity.viewBinding.searchCircularProgressBar.visibility = View.GONE
            activity.viewBinding.customSnack.showError(activity.getString(R.string.gmaps_route_import_wrong_place))
        } else {
            // The first lambda gets the resolved coordinates and a possibly null name; the second
            // runs on failure.
            resolvePlaceLocation(activity, expandedUrl, responseStr,
                { latLng, placeName -> handleResolvedLocation(latLng, placeName) },
                { showFetchError() }
            )
        }
    }

    private fun handleResolvedLocation(latLng: LatLng, placeName: String?) {
        activity.viewBinding.searchCircularProgressBar.visibility = View.GONE
        activity.returnPickedLocation(latLng, placeName)
    }

    /**
     * Same UI as FetchFailedAction.
     */
    private fun showFetchError() {
        activity.viewBinding.searchCircularProgressBar.visibility = View.GONE
        activity.viewBinding.customSnack.showError(activity.getString(R.string.gmaps_location_fetching_location_failed))
    }
}
