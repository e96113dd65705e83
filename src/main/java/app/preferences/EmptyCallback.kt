package app.preferences

import app.network.ApiCall
import app.network.ApiCallback
import app.network.ApiResponse

/**
 * Ignores both success and failure, for calls whose result is not needed.
 */
class EmptyCallback<T> : ApiCallback<T> {
    override fun onResponse(
        call: ApiCall<T>,
        response: ApiResponse<T>
    ) {}

    override fun onFailure(
        call: ApiCall<T>,
        t: Throwable
    ) {}
}
