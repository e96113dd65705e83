/*
 * Turns a throwable into a localized, user-facing error message, testing the most specific network
 * failure first and falling back to a generic internal-error text.
 */
package app.errors

import weldero.zalsafen.ZalsafenApplication
import weldero.zalsafen.R
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

fun Throwable.errorMessageFor(): String = when {
    // SocketTimeoutException is itself an IOException, so this branch must stay above the next one
    // or timeouts would read as lost connectivity.
    this is SocketTimeoutException -> ZalsafenApplication.context.getString(R.string.api_error_network_call_timeout)
    this is ConnectException || this is IOException -> ZalsafenApplication.context.getString(R.string.api_error_internet_unavailable)
    else -> ZalsafenApplication.context.getString(R.string.api_error_internal_error_occurred)
}
