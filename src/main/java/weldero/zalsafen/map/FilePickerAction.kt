/*
 * Returns a lambda that starts a selection and opens the system picker for a file of any MIME
 * type.
 */
package weldero.zalsafen.map

import android.content.Intent

internal fun filePickerAction(activity: MapsActivity) = {
  activity.startSelection()
  Intent(Intent.ACTION_GET_CONTENT)
    .apply { type = "*/*" }
    .also { activity.filePickerLauncher.launch(it) }
}
