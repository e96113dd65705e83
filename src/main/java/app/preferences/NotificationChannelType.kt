/*
 * Lists the notification channels. Each has the id string passed to both the channel and the
 * builder, and a name that becomes the channel's user-visible name; getCode and getLabel expose
 * them.
 */
package app.preferences

enum class NotificationChannelType(private val code: String, private val label: String) {
    PREMIUM_FEEDBACK("21", "Premium Feedback"),
    OTHERS("2", "Others"),
    UPDATE_APP("6", "Update Notifications"),
    EXPORTING_ROUTES("10", "Exporting Routes"),
    DRIVE_SYNC("16", "Syncing Routes"),
    ZIP_CREATED("11", "Routes Zip Created"),
    FOLLOW_LOCATION("12", "Follow Location"),
    GPX_EXPORT("15", "Gpx Export");

    fun getCode() = code

    fun getLabel() = label
}
