/*
 * Retrofit callback whose onResponse and onFailure both do nothing, so a call enqueued with it
 * discards its result and any error.
 */
package app.preferences

import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse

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
