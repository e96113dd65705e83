package weldero.zalsafen.map

import weldero.zalsafen.model.Direction
import weldero.zalsafen.model.openrouteapi.OpenRouteApiResponse
import retrofit2.Response

internal class RouteResponseHandler(
    private val onDone: () -> Unit,
    private val presenter: MapScreenPresenter,
    private val direction: Direction,
    private val position: Int,
    private val apiResponse: Response<OpenRouteApiResponse>
) : (OpenRouteApiResponse) -> Unit {
    /**
     * Only the first route is used, so the body must hold at least one.
     */
    override operator fun invoke(body: OpenRouteApiResponse) {
        onDone()
        val apiResponse = MapScreenPresenter.NewResponse(
            body.routes[0].geometry,
            body.routes[0].summary.distance.toLong(),
            body.routes[0].segments
        )
        presenter.applyRouteResult(
            apiResponse,
            direction,
            position,
            this.apiResponse.message()
        )
    }
}
