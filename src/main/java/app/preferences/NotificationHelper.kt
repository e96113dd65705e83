/*
 * Builds and posts the app's notifications. showNotification maps an incoming type string to a
 * channel and an optional tap intent, then hands off to postNotification, which creates the
 * channel on Android 8 and later and posts under one fixed id. showGpxExportNotification is a
 * separate path for a saved GPX file, with Open and Share actions, a high-importance channel and a
 * random id.
 */
package app.preferences

import weldero.zalsafen.R
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import android.app.NotificationChannel
import weldero.zalsafen.utils.NotificationUtils

object NotificationHelper {
    /**
     * Returns an ACTION_VIEW intent for a web feedback form, which showNotification uses as the
     * tap target on the PREMIUM_FEEDBACK channel.
     */
    fun createFormIntent(): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data =
            Uri.parse("https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform?usp=sf_link")
        return intent
    }

    /**
     * The heading comes from group and the expanded text from body, while title only labels an
     * action button. The tap target and that button share one PendingIntent.
     */
    private fun postNotification(
        context: Context,
        group: String?,
        body: String?,
        title: String?,
        actionIntent: Intent?,
        channelId: String,
        channelName: String,
        highPriority: Boolean = false
    ) {
        // With no actionIntent there is no tap target. Otherwise the PendingIntent is immutable,
        // can be sent only once (FLAG_ONE_SHOT), and uses request code 0 on every call.
        val intent = if (actionIntent == null) {
            null
        } else {
            var flags = PendingIntent.FLAG_ONE_SHOT
            flags = flags or PendingIntent.FLAG_IMMUTABLE
            PendingIntent.getActivity(context, 0, actionIntent, flags)
        }

        val builder = NotificationCompat
            .Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_stat_ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setContentTitle(group)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setPriority(0)
            .setContentIntent(intent)

        // The button appears only when both title and actionIntent are non-null, so a title
        // without an intent is dropped.
        title?.let {
            if (actionIntent != null) builder.addAction(R.drawable.ic_stat_ic_notification, it, intent)
        }

        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android 8 (API 26), so older versions skip this step;
        // highPriority chooses high or default importance for the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName,
                    if (highPriority) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }

        // Every notification from this path uses the same id, so posting one replaces any earlier
        // one from here that is still shown.
        notificationManager.notify(91234, builder.build())
    }

    /**
     * Posts a notification for a saved GPX file. Tapping it or pressing Open views the file as
     * application/gpx+xml, and Share sends the intent from NotificationUtils.getShareGpxIntent.
     */
    fun showGpxExportNotification(context: Context, fileUri: Uri, message: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(fileUri, "application/gpx+xml")
        // Lets the app that handles the view intent read fileUri.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // Request code 0 is shared, but the intent's data is fileUri, so different files still get
        // distinct PendingIntents; FLAG_UPDATE_CURRENT refreshes one that matches.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val shareIntent = NotificationUtils.getShareGpxIntent(fileUri)
        // Share intents differ only in their extra, so the file's URI gives each export its own
        // PendingIntent; with one shared code the older Share would send the newest file.
        val sharedPendingIntent =
            PendingIntent.getActivity(
                context,
                fileUri.hashCode(),
                shareIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        val channelType = NotificationChannelType.GPX_EXPORT
        val builder = NotificationCompat.Builder(context, channelType.getCode())
            .setSmallIcon(R.drawable.ic_stat_ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setContentTitle(context.getString(R.string.create_gpx_saved_notification_title))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setDefaults(-1)
            .setPriority(1)
            .setContentIntent(pendingIntent)
            .addAction(R.drawable.ic_stat_ic_notification, context.getString(R.string.generic_word_share), sharedPendingIntent)
            .addAction(R.drawable.ic_stat_ic_notification, context.getString(R.string.generic_word_open), pendingIntent)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelType.getCode(),
                channelType.getLabel(),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }
        // Each call draws a fresh id from 0 to 10000 inclusive, so successive exports normally
        // show as separate notifications instead of replacing each other.
        val notificationId = (0..10000).random()
        notificationManager.notify(notificationId, builder.build())
    }

    fun showNotification(
        context: Context,
        notificationType: String?,
        group: String?,
        body: String?,
        title: String?
    ) {
        // A null type and any type other than the two strings below both post to OTHERS with no
        // tap target; the match is exact and case-sensitive.
        if (notificationType == null) {
            val channelType = NotificationChannelType.OTHERS
            postNotification(context, group, body, title, null, channelType.getCode(), channelType.getLabel())
        } else {
            if (notificationType == "update_app") {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.zalsafen"))
                val channelType = NotificationChannelType.UPDATE_APP
                postNotification(context, group, body, title, intent, channelType.getCode(), channelType.getLabel())
            } else if (notificationType == "subscriber_feedback_form") {
                val intent = createFormIntent()
                val channelType = NotificationChannelType.PREMIUM_FEEDBACK
                postNotification(
                    context,
                    group,
                    body,
                    title,
                    intent,
                    channelType.getCode(),
                    channelType.getLabel(),
                    highPriority = true
                )
            } else {
                val channelType = NotificationChannelType.OTHERS
                postNotification(context, group, body, title, null, channelType.getCode(), channelType.getLabel())
            }
        }
    }
}
