package weldero.zalsafen.ui.drivesync

import weldero.zalsafen.ZalsafenApplication
import android.provider.Settings
import preferences.AppPreferences

internal object AndroidIdProvider : () -> String {
    override fun invoke(): String {
        return try {
            val androidId = Settings.Secure.getString(ZalsafenApplication.getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
            // A null or empty ANDROID_ID falls back to the stored app user id.
            androidId?.takeIf { it.isNotEmpty() } ?: AppPreferences.instance.getOrCreateZalsafenUserId()
        } catch (e: Exception) {
            // Fallback in case Settings.Secure fails
            AppPreferences.instance.getOrCreateZalsafenUserId()
        }
    }
}
