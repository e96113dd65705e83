/*
 * Applies the regular font to the message and the medium font to the title and the three standard
 * buttons; call it after the dialog is shown, since all of these are looked up from the inflated
 * dialog.
 */
package weldero.zalsafen.utils.ext

import weldero.zalsafen.R
import android.content.Context
import android.content.res.Resources
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun AlertDialog.setTypefaceInDialog(context: Context) {
    try {
        val appNormalTypeface = ResourcesCompat.getFont(context, R.font.regular_font)
        val appMediumTypeface = ResourcesCompat.getFont(context, R.font.medium_font)

        findViewById<TextView>(R.id.alertTitle)?.typeface = appMediumTypeface
        findViewById<TextView>(android.R.id.message)?.typeface = appNormalTypeface

        getButton(AlertDialog.BUTTON_POSITIVE).typeface = appMediumTypeface
        getButton(AlertDialog.BUTTON_NEGATIVE).typeface = appMediumTypeface
        getButton(AlertDialog.BUTTON_NEUTRAL).typeface = appMediumTypeface

    } catch (e: Resources.NotFoundException) {
        // Only a missing font resource is caught and reported; other exceptions propagate.
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
