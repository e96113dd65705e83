/*
 * Receives the Photon search response through Retrofit and appends its features to the activity's
 * shared searchResults as SEARCH_RESULT_PHOTON entries, then refreshes the list and scrolls to the
 * top. It runs beside AutocompleteResultHandler: this callback sets isSearchCancelled, the
 * autocomplete handler sets isLoading, and each checks the other's flag. So the progress bar and
 * the no-results error are left to whichever response arrives last.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.R
import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.network.ApiClient
import weldero.zalsafen.network.getFailureMessage
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import app.util.commaSuffix
import app.util.setGone
import com.google.android.gms.maps.model.LatLng

internal class PhotonCallback(private val activity: SearchActivity) : ApiCallback<ApiClient.PhotonResponse> {

    override fun onResponse(call: ApiCall<ApiClient.PhotonResponse>, response: ApiResponse<ApiClient.PhotonResponse>) {
        // Set on both success and failure, so AutocompleteResultHandler can tell this response has
        // arrived.
        activity.isSearchCancelled = true
        if (activity.isLoading) {
            activity.viewBinding.searchCircularProgressBar.setGone()
        }
        val photonResponse: ApiClient.PhotonResponse? = response.body()
        if (response.isSuccessful && photonResponse != null) {
            activity.searchListRecyclerAdapter.setSearchList(activity.searchResults)
            if (photonResponse.features.isNotEmpty()) {
                val list: MutableList<LocationEntity> = ArrayList()
                // Each feature's coordinates array must hold at least two numbers; a shorter or
                // non-numeric array throws.
                for (feature: ApiClient.Feature in photonResponse.features) {
                    // A missing name becomes an empty string rather than null.
                    val locationName = feature.properties.name ?: ""
                    // Parts are joined with commas, and null or blank parts are left out.
                    val address = "${commaSuffix(feature.properties.city)}${commaSuffix(feature.properties.state)}${feature.properties.country ?: ""}"
                    // Coordinates come as [longitude, latitude]
                    val latLng = LatLng(
                        (feature.geometry.coordinates[1] as Number).toDouble(),
                        (feature.geometry.coordinates[0] as Number).toDouble()
                    )
                    val locationEntity = LocationEntity(
                        locationName,
                        latLng,
                        address
                    )
                    locationEntity.type = LocationEntity.Type.SEARCH_RESULT_PHOTON
                    list.add(locationEntity)
                }
                activity.searchResults.addAll(list)
                activity.searchListRecyclerAdapter.notifyDataSetChanged()
                activity.viewBinding.customSnack.dismiss()
                activity.viewBinding.searchResultsRecyclerView.smoothScrollToPosition(0)
            } else if (activity.searchResults.size == 0 && activity.isLoading) {
                activity.searchListRecyclerAdapter.notifyDataSetChanged()
                val errorMessage = activity.getString(R.string.search_screen_get_locations_task_error)
                activity.viewBinding.customSnack.showError(errorMessage)
            }
        } else if (activity.isLoading) {
            val errorMessage = activity.getString(R.string.search_screen_error_message)
            activity.viewBinding.customSnack.showError(errorMessage)
        }
    }

    override fun onFailure(call: ApiCall<ApiClient.PhotonResponse>, t: Throwable) {
        activity.isSearchCancelled = true
        if (activity.isLoading) {
            activity.viewBinding.searchCircularProgressBar.setGone()
            // A cancelled call fails too, but the user gets no error for it.
            if (!call.isCanceled) {
                activity.viewBinding.customSnack.showError(t.getFailureMessage())
            }
        }
    }
}
