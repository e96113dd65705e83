/*
 * Builds and posts the app's notifications and runs their click actions. A click-action string
 * picks both the Intent a notification opens (the store page, a feedback form, or nothing) and the
 * channel it is posted on. showNotification does that mapping and hands off to sendNotification,
 * which wraps the Intent in a PendingIntent, registers the channel on Android O and above, and
 * posts under one fixed ID. sendNotificationForSavedGpx posts a separate high-priority
 * notification for a saved GPX file, with open and share buttons, under a random ID.
 */
package weldero.zalsafen.utils

import weldero.zalsafen.ZalsafenApplication
import weldero.zalsafen.R
import weldero.zalsafen.utils.ext.getUriForFile

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import java.io.File

object NotificationUtils {
    const val DATA_TITLE = "title"
    const val DATA_MESSAGE = "message"
    const val CLICK_ACTION_TAG = "action"
    const val ACTION_SUBSCRIBER_FEEDBACK_FORM = "subscriber_feedback_form"
    private const val ACTION_UPDATE_APP = "update_app"
    private const val ACTION_FEEDBACK_FORM = "feedback_form"


    /**
     * Returns a VIEW intent on a market: URI for the app's store page; handleClickAction falls
     * back to getWebIntentForAppUpdate when starting it throws ActivityNotFoundException.
     */
    fun getIntentForAppUpdate(): Intent {
        return try {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.example.zalsafen")
            )
        } catch (e: ActivityNotFoundException) {
            getWebIntentForAppUpdate()
        }
    }

    /**
     * The same store page as an https link, which a browser can open when no app handles market:
     * URIs.
     */
    private fun getWebIntentForAppUpdate(): Intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://play.google.com/store/apps/details?id=com.example.zalsafen")
    )

    /**
     * Opens the general feedback form. handleClickAction starts it directly, and showNotification
     * attaches it to the FEEDBACK_FORM channel.
     */
    private fun getIntentForFeedBackForm(): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data =
            Uri.parse("https://docs.google.com/forms/d/e/FEEDBACK_FORM_ID/viewform?usp=sf_link")
        return intent
    }

    // sent if user is subscriber
    private fun getIntentForSubscriberFeedBackForm(): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data =
            Uri.parse("https://docs.google.com/forms/d/e/SUBSCRIBER_FEEDBACK_FORM_ID/viewform?usp=sf_link")
        return intent
    }


    /**
     * Only update_app and feedback_form start anything. Any other string, subscriber_feedback_form
     * included, falls to the empty else branch and does nothing.
     */
    fun handleClickAction(context: Context, clickAction: String) = when (clickAction) {
        // Without an app for the market: link, the store page opens in the browser instead.
        ACTION_UPDATE_APP -> try {
            context.startActivity(getIntentForAppUpdate())
        } catch (e: ActivityNotFoundException) {
            context.startActivity(getWebIntentForAppUpdate())
        }
        ACTION_FEEDBACK_FORM -> context.startActivity(getIntentForFeedBackForm())
        else -> {
        }
    }

    /**
     * Null or unknown actions get no tap target and go to OTHERS, and both feedback actions share
     * the FEEDBACK_FORM channel. For example, clickAction "update_app" posts the store intent on
     * UPDATE_APP. Title, message and button text pass through unchecked, so any of them may be
     * null.
     */
    fun showNotification(
        context: Context,
        clickAction: String?,
        title: String?,
        message: String?,
        buttonText: String?
    ) {
        when {
            clickAction == null -> sendNotification(
                context,
                title,
                message,
                buttonText,
                null,
                ZalsafenNotificationChannels.OTHERS.channelId,
                ZalsafenNotificationChannels.OTHERS.channelName
            )
            clickAction == ACTION_SUBSCRIBER_FEEDBACK_FORM -> sendNotification(
                context,
                title,
                message,
                buttonText,
                getIntentForSubscriberFeedBackForm(),
                ZalsafenNotificationChannels.FEEDBACK_FORM.channelId,
                ZalsafenNotificationChannels.FEEDBACK_FORM.channelName
            )
            clickAction == ACTION_UPDATE_APP -> sendNotification(
                context,
                title,
                message,
                buttonText,
                getIntentForAppUpdate(),
                ZalsafenNotificationChannels.UPDATE_APP.channelId,
                ZalsafenNotificationChannels.UPDATE_APP.channelName
            )
            clickAction == ACTION_FEEDBACK_FORM -> sendNotification(
                context,
                title,
                message,
                buttonText,
                getIntentForFeedBackForm(),
                ZalsafenNotificationChannels.FEEDBACK_FORM.channelId,
                ZalsafenNotificationChannels.FEEDBACK_FORM.channelName
            )
            else -> sendNotification(
                context,
                title,
                message,
                buttonText,
                null,
                ZalsafenNotificationChannels.OTHERS.channelId,
                ZalsafenNotificationChannels.OTHERS.channelName
            )
        }
    }

    private fun sendNotification(
        context: Context,
        title: String?,
        message: String?,
        buttonText: String?,
        intent: Intent?,
        channelId: String,
        channelName: String
    ) {
        // With no intent, contentIntent stays null, so the notification has no tap target and gets
        // no button. FLAG_ONE_SHOT lets the PendingIntent be sent once, and because the tap and
        // the button share it, only the first of the two fires.
        val contentIntent = if (intent == null) null else PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT
        )

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_stat_ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(contentIntent)

        // The button needs both a label and a target, so if either is missing the notification
        // shows no button.
        if (buttonText != null && intent != null) {
            notificationBuilder
                .addAction(R.drawable.ic_stat_ic_notification, buttonText, contentIntent)
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26 (O). Creating a channel whose ID already exists does not
        // add a second one, so this runs on every post.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
        ) { // oreo needs this
            val notificationChannel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // With a fixed ID, each call replaces any notification from this method that is still
        // showing.
        notificationManager.notify(91234 /* ID of notification */, notificationBuilder.build())
    }


    /**
     * Shows the saved file's name in the notification. Tapping it or its Open button views the
     * file, and Share sends it through getShareGpxIntent.
     */
    fun sendNotificationForSavedGpx(
        context: Context,
        file: File,
        fileName: String
    ) {
        val contentUri = context.getUriForFile(file)
        // FLAG_GRANT_READ_URI_PERMISSION lets the viewing app read the content URI from
        // getUriForFile. Assigning flags replaces any flags set earlier rather than adding to
        // them.
        val openFileIntent =
            Intent(Intent.ACTION_VIEW).setDataAndType(contentUri, "application/gpx+xml")
                .apply { flags = Intent.FLAG_GRANT_READ_URI_PERMISSION }
        // PendingIntents are matched on action, data and type, not on extras. Because each file's
        // URI differs, request code 0 still gives each file its own open intent, and saving the
        // same file again updates the existing one.
        val contentIntent = PendingIntent.getActivity(
            context,
            0,
            openFileIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The file's URI gives each share PendingIntent its own request code, and the ACTION_SEND
        // action keeps it apart from the open intent.
        val shareIntent = PendingIntent.getActivity(
            ZalsafenApplication.context,
            contentUri.hashCode(),
            getShareGpxIntent(contentUri),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val txt = context.getString(R.string.create_gpx_saved_notification_message)
        // fileName fills the placeholder in the create_gpx_saved_notification_message string.
        val content = String.format(txt, fileName)
        // PRIORITY_HIGH and DEFAULT_ALL (sound, vibration and lights) take effect before O; from O
        // on, the IMPORTANCE_HIGH channel created below sets the behaviour.
        val notificationBuilder = NotificationCompat.Builder(
            context,
            ZalsafenNotificationChannels.GPX_EXPORT.channelId
        )
            .setSmallIcon(R.drawable.ic_stat_ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setContentTitle(context.getString(R.string.create_gpx_saved_notification_title))
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(contentIntent)
            .addAction(
                R.drawable.ic_stat_ic_notification,
                context.getString(R.string.generic_word_share),
                shareIntent
            )
            .addAction(
                R.drawable.ic_stat_ic_notification,
                context.getString(R.string.generic_word_open),
                contentIntent
            )

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
        ) { // oreo needs this
            val notificationChannel =
                NotificationChannel(
                    ZalsafenNotificationChannels.GPX_EXPORT.channelId,
                    ZalsafenNotificationChannels.GPX_EXPORT.channelName,
                    NotificationManager.IMPORTANCE_HIGH
                )
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // A random ID from 0 to 10000 keeps earlier GPX notifications on screen instead of
        // replacing them. Two saves that draw the same number replace each other. The range never
        // reaches 91234, so these never replace a sendNotification post.
        notificationManager.notify(
            (0..10000).random() /* ID of notification */,
            notificationBuilder.build()
        )
    }

    /**
     * A SEND intent that carries the URI as EXTRA_STREAM with the GPX MIME type. It is public, so
     * other code can share a GPX file the same way.
     */
    fun getShareGpxIntent(uri: Uri): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            type = "application/gpx+xml"
            putExtra(Intent.EXTRA_STREAM, uri)
        }
    }
}
