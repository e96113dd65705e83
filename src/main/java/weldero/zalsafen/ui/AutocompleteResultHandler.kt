/*
 * Turns a Places autocomplete response into search list entries and merges them into the
 * activity's shared searchResults, where PhotonCallback adds results from the other search source.
 * Each handler sets its own flag on the activity and checks the other's. So the progress bar is
 * hidden, and the empty-result error shown, only by whichever response arrives second.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.model.LocationEntity
import timber.log.Timber
import app.util.setGone
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse

internal class AutocompleteResultHandler(private val activity: SearchActivity) : (FindAutocompletePredictionsResponse) -> Unit {

    override fun invoke(response: FindAutocompletePredictionsResponse) {
        onAutocompleteResponse(response)
    }

    private fun onAutocompleteResponse(response: FindAutocompletePredictionsResponse) {
        // Marks this response as arrived; PhotonCallback hides the progress bar only once this is
        // true.
        activity.isLoading = true
        if (activity.isSearchCancelled) {
            activity.viewBinding.searchCircularProgressBar.setGone()
        }
        activity.searchListRecyclerAdapter.setSearchList(activity.searchResults)
        val list: MutableList<LocationEntity> = ArrayList()
        for (prediction in response.autocompletePredictions) {
            Timber.d(prediction.placeId)
            Timber.d(prediction.getPrimaryText(null).toString())
            // Null style arguments return plain text; predictions carry no coordinates, so the
            // entity holds only the placeId.
            val locationName = prediction.getPrimaryText(null).toString()
            val address = prediction.getSecondaryText(null).toString()
            val placeId = prediction.placeId
            val locationEntity = LocationEntity(
                locationName,
                address,
                placeId
            )
            locationEntity.type = LocationEntity.Type.SEARCH_RESULT_GOOGLE
            list.add(locationEntity)
        }
        activity.searchResults.addAll(list)
        if (activity.searchResults.isNotEmpty()) {
            activity.searchListRecyclerAdapter.notifyDataSetChanged()
            activity.viewBinding.customSnack.dismiss()
            activity.viewBinding.searchResultsRecyclerView.smoothScrollToPosition(0)
        } else if (activity.isSearchCancelled) {
            activity.searchListRecyclerAdapter.notifyDataSetChanged()
            val errorMessage = activity.getString(R.string.search_screen_get_locations_task_error)
            activity.viewBinding.customSnack.showError(errorMessage)
        }
    }
}
