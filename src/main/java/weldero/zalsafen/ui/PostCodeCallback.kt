/*
 * Handles a postcode lookup response by inserting one SEARCH_RESULT_POST_CODE entry at the top of
 * the shared searchResults.
 */
package weldero.zalsafen.ui

import weldero.zalsafen.model.LocationEntity
import weldero.zalsafen.network.ApiClient
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import com.google.android.gms.maps.model.LatLng

internal class PostCodeCallback(private val activity: SearchActivity) : ApiCallback<ApiClient.PostCodeResponse> {

    override fun onResponse(call: ApiCall<ApiClient.PostCodeResponse>, response: ApiResponse<ApiClient.PostCodeResponse>) {
        // Unsuccessful or empty responses are ignored, so no entry and no error appear.
        if (!response.isSuccessful || response.body() == null) {
            return
        }
        val result = response.body()!!.result
        val adminDistrict = result.admin_district
        val country = result.country
        // Builds the address from whichever parts exist: district and country give "district,
        // country", one alone gives just that part, and none gives an empty string.
        val place = if (adminDistrict == null && country == null) {
            ""
        } else if (adminDistrict != null && country == null) {
            adminDistrict
        } else if (adminDistrict == null && country != null) {
            country
        } else {
            "$adminDistrict, $country"
        }
        val entity = LocationEntity(
            "Post Code - ${result.postcode}",
            LatLng(result.latitude, result.longitude),
            place
        )
        entity.type = LocationEntity.Type.SEARCH_RESULT_POST_CODE
        // Index 0 puts the postcode match above results already listed.
        activity.searchResults.add(0, entity)
        activity.searchListRecyclerAdapter.notifyDataSetChanged()
    }

    override fun onFailure(call: ApiCall<ApiClient.PostCodeResponse>, t: Throwable) {
    }
}
