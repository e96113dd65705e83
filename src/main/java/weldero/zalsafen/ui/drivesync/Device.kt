/*
 * Per-device sync record with ID, name, active flag, sync time in epoch seconds, and three ID
 * lists named for deletion.
 */
package weldero.zalsafen.ui.drivesync

import androidx.annotation.Keep

@Keep
data class Device(
        val deviceId: String,
        var syncTime: Long,
        val deviceName: String,
        var isActive: Boolean,
        var toDeleteRouteIdList: ArrayList<String>,
        var toDeleteLocationGroupIdList: ArrayList<String>,
        var toDeleteLocationsList: ArrayList<String>
)
