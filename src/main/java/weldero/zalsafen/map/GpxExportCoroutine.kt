/*
 * Exports the presenter's current directions as a GPX file and reports the outcome to the view.
 * The progress view is shown on the main thread, the export runs on the caller's dispatcher, and
 * handling of the result moves back to the main thread.
 */
package weldero.zalsafen.map

import weldero.zalsafen.ZalsafenApplication
import weldero.zalsafen.R
import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import app.zalsafen.list.exportGpxToUri
import app.preferences.NotificationHelper.showGpxExportNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.getDisplayName
import app.util.getSectionName

internal suspend fun MapScreenPresenter.GpxExportCoroutine(appName: String) {
    withContext(Dispatchers.Main) {
        view.showProgressView()
    }
    val uri: Uri? = exportGpxToUri(appName, directions)
    withContext(Dispatchers.Main) {
        if (uri != null) {
            val msgFormat: String =
                view.getString(R.string.create_gpx_saved_notification_message)
            val context = ZalsafenApplication.context
            val fileName: String = uri.getDisplayName(context)
            val sectionName: String? = uri.getSectionName()
            // The format string gets the file's display name and then the section name;
            // String.format renders a null section name as the text "null".
            val msg = String.format(msgFormat, fileName, sectionName)
            // Without the notification permission, the same message is shown in the app as an info
            // message instead.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                showGpxExportNotification(context, uri, msg)
            } else {
                view.showInfoMessage(msg)
            }
        } else {
            view.showGpxSavedFailedMessage()
        }
        // This runs after both branches, so the progress view shown at the start is hidden whether
        // the export worked or not.
        view.hideProgressView()
    }
}
