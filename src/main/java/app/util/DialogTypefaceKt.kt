/*
 * Sets fonts on an AlertDialog: medium for the title and all three buttons, and the regular font
 * held in buttonFont for the message. Call it after the dialog is shown so its views and buttons
 * exist; a missing font resource is logged rather than thrown.
 */
package app.util

import weldero.zalsafen.R
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat

fun AlertDialog.applyTypeface(context: Context) {
    try {
        val buttonFont = ResourcesCompat.getFont(context, R.font.regular)
        val medium = ResourcesCompat.getFont(context, R.font.medium)

        findViewById<TextView?>(androidx.appcompat.R.id.alertTitle)?.typeface = medium
        findViewById<TextView?>(android.R.id.message)?.typeface = buttonFont

        getButton(DialogInterface.BUTTON_POSITIVE).typeface = medium
        getButton(DialogInterface.BUTTON_NEGATIVE).typeface = medium
        getButton(DialogInterface.BUTTON_NEUTRAL).typeface = medium
    }
    catch (exception: Resources.NotFoundException) {
        Log.e("typeface", "error", exception)
    }
}
