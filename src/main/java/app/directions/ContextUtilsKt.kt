/*
 * Small extension helpers used across the app: a blocking lookup of the state of a uniquely named
 * WorkManager job, a parity check, a notification post that is gated on permission, a choice of
 * status-bar icon style driven by the stored map type, and opening the app's store listing. The
 * functions share no state; each reads only its receiver and arguments, except
 * `setLightStatusBar`, which also reads the preference store.
 */
package app.directions

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import weldero.zalsafen.utils.PreferenceUtils
import java.util.concurrent.ExecutionException
import androidx.work.WorkInfo
import androidx.work.WorkManager

fun Context.getWorkInfo(name: String): WorkInfo.State? {
    val instance = WorkManager.getInstance(this)
    // The future is resolved with a blocking `get()`. The state of the first entry is returned,
    // and `null` comes back when the list is empty or the wait fails.
    val statuses = instance.getWorkInfosForUniqueWork(name)
    return try {
        val workInfoList = statuses.get()
        for (workInfo in workInfoList) {
            return workInfo.state
        }
        null
    } catch (e: ExecutionException) {
        e.printStackTrace()
        null
    } catch (e: InterruptedException) {
        e.printStackTrace()
        null
    }
}

fun Context.isWorkRunning(name: String): Boolean = getWorkInfo(name) == WorkInfo.State.RUNNING

/**
 * With `%`, negative numbers also work: -3 % 2 is -1, so `isOdd` is true.
 */
val Int.isOdd: Boolean get() = this % 2 != 0

fun NotificationManager.notifyIfPermitted(
    context: Context, tag: String, id: Int, notification: Notification
): Boolean {
    // The result tells the caller whether `notify` was actually called.
    return if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
        != PackageManager.PERMISSION_GRANTED
    ) {
        // Return without showing notification when POST_NOTIFICATIONS permission is not granted
         false
    } else {
        notify(tag, id, notification)
         true
    }
}

fun Activity.setLightStatusBar() {
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    // The status bar appearance depends on the selected map style
    val mapStyle = PreferenceUtils.mapType
    // Light status-bar appearance is turned on only for these stored map type values; any other
    // value turns it off.
    controller.isAppearanceLightStatusBars = (mapStyle == 1 || mapStyle == 3 || mapStyle == 23 || mapStyle == 20 || mapStyle == 21)
}

fun Context.openPlayStore() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.example.zalsafen"),
            )
        )
    } catch (anfe: ActivityNotFoundException) {
        // The web listing is the fallback when no app handles the `market:` scheme.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.zalsafen"),
            )
        )
    }
}
