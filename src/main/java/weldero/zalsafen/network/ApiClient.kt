package weldero.zalsafen.network

import weldero.zalsafen.ZalsafenApplication
import weldero.zalsafen.R

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

/**
 * Utility functions for API Client operations.
 */
/**
 * Returns the appropriate failure message string that would be useful for some specific exceptions.
 */
fun Throwable.getFailureMessage(): String {
    // The first matching branch wins, so narrower exception types must stay above IOException; any
    // Throwable outside IOException, runtime errors included, gets the internal-error message.
    return when (this) {
        // Checked first: SocketTimeoutException is itself an IOException
        is SocketTimeoutException -> ZalsafenApplication.context
            .getString(R.string.api_error_network_call_timeout)

        is ConnectException, is IOException -> ZalsafenApplication.context
            .getString(R.string.api_error_internet_unavailable)

        else -> ZalsafenApplication.context
            .getString(R.string.api_error_internal_error_occurred)
    }
}
