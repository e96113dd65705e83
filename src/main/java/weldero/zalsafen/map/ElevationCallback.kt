/*
 * Handles the result of an elevation request and hands it to the presenter's applyRouteResult for
 * one direction and position. A successful response whose body has a geometry is wrapped with the
 * stored distance and an empty segment list, then passed on with an empty message. A successful
 * response without a geometry passes a null result with the route-fetch failure string. An
 * unsuccessful or bodiless response goes to handleElevationError, and a transport failure passes
 * null with the throwable's message and whether the call was canceled.
 */
package weldero.zalsafen.map

import weldero.zalsafen.R
import weldero.zalsafen.model.Direction
import weldero.zalsafen.model.openrouteapi.ElevationResponse
import weldero.zalsafen.model.openrouteapi.Segment
import weldero.zalsafen.network.getFailureMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ElevationCallback(
    private val onDone: () -> Unit,
    private val distance: Long,
    private val presenter: MapScreenPresenter,
    private val direction: Direction,
    private val position: Int
): Callback<ElevationResponse> {
    override fun onResponse(
        call: Call<ElevationResponse>,
        response: Response<ElevationResponse>
    ) {
        if (response.isSuccessful && response.body() != null) {
            if (response.body()!!.geometry != null) {
                // onDone runs only on the geometry path, before the result is applied.
                onDone()
                val geometry = response.body()!!.geometry!!
                val segments = ArrayList<Segment>()

                val newResponse = MapScreenPresenter.NewResponse(
                    geometry,
                    distance,
                    segments
                )
                presenter.applyRouteResult(
                    newResponse,
                    direction,
                    position,
                    ""
                )
            } else {
                presenter.applyRouteResult(
                    null,
                    direction,
                    position,
                    presenter.view.getString(R.string.common_sentence_failed_to_fetch_route)
                )
            }
        } else {
            presenter.handleElevationError(response, direction, position)
        }
    }

    override fun onFailure(
        call: Call<ElevationResponse>,
        t: Throwable
    ) {
        presenter.applyRouteResult(
            null,
            direction,
            position,
            t.getFailureMessage(),
            call.isCanceled
        )
    }
}
