package weldero.zalsafen.utils

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/** Receives the app's push messages and shows each as a notification, by its action (NotificationUtils). */
class ZalsafenMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        NotificationUtils.showNotification(this, data[NotificationUtils.CLICK_ACTION_TAG], data[NotificationUtils.DATA_TITLE],
            data[NotificationUtils.DATA_MESSAGE], null)
    }
}
