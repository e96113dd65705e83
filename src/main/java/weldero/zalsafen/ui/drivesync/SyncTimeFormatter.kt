/*
 * Turns an epoch-seconds timestamp into a relative-age string from localized templates, falling
 * back to an absolute date after 31 days.
 */
@file:JvmName("SyncTimeFormatter")

package weldero.zalsafen.ui.drivesync

import weldero.zalsafen.R
import android.annotation.SuppressLint
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SimpleDateFormat")
fun Context.formatRelativeTime(timestampSeconds: Long): String {
    val nowSeconds = System.currentTimeMillis() / 1000
    val diff = nowSeconds - timestampSeconds

    // A future timestamp gives a negative diff and lands in the seconds branch.
    return when {
        diff < 60 -> String.format(getString(R.string.drive_sync_time_seconds), diff)

        // The minutes tier runs to two hours, so 5400 s shows as 90 minutes.
        diff < 7200 -> String.format(getString(R.string.drive_sync_time_minutes), diff / 60)

        diff < 86400 -> String.format(getString(R.string.drive_sync_time_hours), diff / 3600)

        diff < 604800 -> String.format(getString(R.string.drive_sync_time_days), diff / 86400)

        diff < 2678400 -> String.format(getString(R.string.drive_sync_time_week), diff / 604800)

        else -> {
            val sdf = SimpleDateFormat("hh:mm a - d MMM yyyy")
            sdf.format(Date(timestampSeconds * 1000))
        }
    }
}
