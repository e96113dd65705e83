/*
 * Returns a device identifier: the secure Android ID when it is readable and non-empty, otherwise
 * the stored PreferenceUtils user id.
 */
package weldero.zalsafen.ui.drivesync

import weldero.zalsafen.ZalsafenApplication
import android.provider.Settings
import weldero.zalsafen.utils.PreferenceUtils

internal object AndroidIdProvider : () -> String {
    override fun invoke(): String {
        return try {
            val androidId = Settings.Secure.getString(ZalsafenApplication.context.contentResolver, Settings.Secure.ANDROID_ID)
            // A null or empty ID falls back the same way as a thrown exception.
            androidId?.takeIf { it.isNotEmpty() } ?: PreferenceUtils.zalsafenUserId
        } catch (e: Exception) {
            // Fallback in case Settings.Secure fails
            PreferenceUtils.zalsafenUserId
        }
    }
}
