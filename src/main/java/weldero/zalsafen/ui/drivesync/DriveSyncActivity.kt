package weldero.zalsafen.ui.drivesync

import weldero.zalsafen.R
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date

private fun Context.getLastSyncTime(epochInSeconds: Long): String {
    val nowInSecs = System.currentTimeMillis()/ 1000
    val diff = nowInSecs-epochInSeconds
    return when{
        // A negative difference, from an epoch later than the device clock, also lands in this
        // seconds branch.
        diff < 60 -> {
            String.format(getString(R.string.drive_sync_time_seconds), diff)
        }
        // Minutes are shown for up to two hours, so a sync 90 minutes ago reads as 90 minutes
        // rather than one hour.
        diff < 2*60*60 -> {
            val mins = diff/ 60
            String.format(getString(R.string.drive_sync_time_minutes), mins)
        }
        diff < 24*60*60 -> {
            val hours = diff/ 3600
            String.format(getString(R.string.drive_sync_time_hours), hours)
        }
        else -> {
            val formatter = SimpleDateFormat("hh:mm a d MMM yyyy")
            formatter.format(Date(epochInSeconds * 1000))
        }
    }
}
