/*
 * Delivers a Firebase messaging intent with update_app extras, resolved through the manifest to
 * ZalsafenMessagingService, and runs the service as the system would. The test then checks the
 * single posted notification: it uses the update channel, takes its title and text from the
 * extras, and its tap intent carries the data of NotificationUtils.getIntentForAppUpdate().
 */
package weldero.zalsafen.utils

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push message, delivered as the system delivers it: to the service that the manifest registers for it. */
@RunWith(RobolectricTestRunner::class)
class ZalsafenMessagingServiceTest {
    @Test
    fun anUpdateMessageShowsOnTheUpdateChannelAndItsTapOpensTheStore() {
        val app = RuntimeEnvironment.getApplication()
        val push = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
            .putExtra("action", "update_app").putExtra("title", "New version").putExtra("message", "Routes load faster")
        assertEquals(ZalsafenMessagingService::class.java.name, app.packageManager.resolveService(push, 0)!!.serviceInfo.name)
        // create() then startCommand(0, 1) runs onCreate and then onStartCommand with flags 0 and
        // start id 1, the order in which the system starts a service.
        Robolectric.buildService(ZalsafenMessagingService::class.java, push).create().startCommand(0, 1)

        // single() fails if the message posted no notification or more than one.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(ZalsafenNotificationChannels.UPDATE_APP.channelId, shown.channelId)
        assertEquals("New version", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Routes load faster", shown.extras.getString(Notification.EXTRA_TEXT))
        // Only the data URIs are compared, taken from the intent saved in the PendingIntent's
        // shadow.
        assertEquals(NotificationUtils.getIntentForAppUpdate().data, shadowOf(shown.contentIntent).savedIntent.data)
    }
}
