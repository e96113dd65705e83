/*
 * Notification channel ids and visible names; Android keeps each channel's user settings under its
 * id, so an id must not change or be reused, and DriveSyncService posts under DRIVE_SYNC.
 */
package weldero.zalsafen.utils

enum class ZalsafenNotificationChannels (val channelId: String, val channelName: String) {
    FEEDBACK_FORM("1", "Feedback Notifications"),
    OTHERS("2", "Others"),
    UPDATE_APP("6", "Update Notifications"),
    EXPORTING_ROUTES("10", "Exporting Routes"),
    DRIVE_SYNC("16", "Syncing Routes"),
    ZIP_CREATED("11", "Routes Zip Created"),
    FOLLOW_LOCATION("12", "Follow Location"),
    GPX_EXPORT("15", "Gpx Export")
}
