/*
 * Top-level sync record holding the change time, the known devices and the default location group
 * ID.
 */
package weldero.zalsafen.ui.drivesync

import androidx.annotation.Keep

@Keep
data class SyncMetadata(
        var lastChangeTime: Long,
        var deviceList: ArrayList<Device>,
        var defaultLocationGroupId: String
)
