/*
 * Activity extension helpers for window measurement, hiding the keyboard, lifecycle and Play
 * Services checks, opening a URL and showing a dialog with a custom layout. The two dialog
 * functions form a chain: the String variant turns null or empty texts into null and delegates to
 * the Spanned variant. The Spanned variant builds the dialog, fills its views only once it is
 * shown, and can route the back key to the activity.
 */
package app.util

import app.R
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.text.Spanned
import android.text.SpannedString
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

fun Activity.statusBarHeight(): Int {
    // Fallback of dpToPixels(24), used only when the platform dimension lookup below returns id 0.
    val defaultHeight = dpToPixels(24).toInt()

    // getIdentifier returns 0 when no resource matches, so only a positive id is read as a pixel
    // size.
    return resources.getIdentifier("status_bar_height", "dimen", "android").let {
        if (it > 0) resources.getDimensionPixelSize(it) else defaultHeight
    }
}

fun Activity.windowHeight(): Int {
    // API 30+ subtracts system bar insets from the window bounds; older versions return the
    // default display's heightPixels with no inset subtraction here.
    if (Build.VERSION.SDK_INT >= 30) {
        windowManager.currentWindowMetrics.apply {
            val insets = windowInsets.getInsets(WindowInsets.Type.systemBars())
            // Example: bounds height 2400, top inset 80 and bottom inset 48 give 2272.
            return bounds.height() - insets.top - insets.bottom
        }
    } else {
        val displayMetrics = DisplayMetrics().also {
            windowManager.defaultDisplay.getMetrics(it)
        }
        return displayMetrics.heightPixels
    }
}

fun Activity.windowWidth(): Int {
    // Same two paths as windowHeight, using the left and right insets on API 30+.
    if (Build.VERSION.SDK_INT >= 30) {
        windowManager.currentWindowMetrics.apply {
            val insets = windowInsets.getInsets(WindowInsets.Type.systemBars())
            return bounds.width() - insets.left - insets.right
        }
    } else {
        val displayMetrics = DisplayMetrics().also {
            windowManager.defaultDisplay.getMetrics(it)
        }
        return displayMetrics.widthPixels
    }
}

fun Activity.hideKeyboard() {
    val imm: InputMethodManager = getSystemService(
        Context.INPUT_METHOD_SERVICE
    ) as InputMethodManager

    //Find the currently focused view, so we can grab the correct window token from it.
    var view = currentFocus

    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        view = View(this)
    }
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * isAtLeast(RESUMED) holds only in RESUMED, the highest lifecycle state.
 */
val AppCompatActivity.isResumed: Boolean
    get() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

fun Activity.isPlayServicesAvailable(): Boolean {
    val availability = GoogleApiAvailability.getInstance()
    // Any status other than SUCCESS, such as services missing or needing an update, yields false.
    return availability.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
}

fun Activity.openUrl(url: String) {
    // Uri.parse does not validate the text; the parsed scheme decides which app can handle
    // ACTION_VIEW.
    Intent(Intent.ACTION_VIEW, Uri.parse(url)).also { startActivity(it) }
}

fun Activity.showMaterialDialog(
    title: String?,
    message: String?,
    positiveListener: DialogInterface.OnClickListener?,
    positiveButton: String,
    negativeListener: DialogInterface.OnClickListener?,
    negativeButton: String,
    cancelable: Boolean,
    dismissOnButtonClick: Boolean = true,
    interceptBackKey: Boolean = false,
    onDismissListener: DialogInterface.OnDismissListener? = null): AlertDialog {

    // A null or empty title or message becomes null, so the Spanned variant skips that view and
    // never makes it visible.
    return showMaterialDialogWithSpan(
        if (title.isNullOrEmpty()) null else SpannedString(title),
        if (message.isNullOrEmpty()) null else SpannedString(message),
        positiveListener, positiveButton, negativeListener, negativeButton, cancelable, dismissOnButtonClick,
        interceptBackKey, onDismissListener)
}

fun Activity.showMaterialDialogWithSpan(
    title: Spanned?,
    message: Spanned?,
    positiveListener: DialogInterface.OnClickListener?,
    positiveButton: String,
    negativeListener: DialogInterface.OnClickListener?,
    negativeButton: String,
    cancelable: Boolean,
    dismissOnButtonClick: Boolean = true,
    interceptBackKey: Boolean = false,
    onDismissListener: DialogInterface.OnDismissListener? = null): AlertDialog {

    // The builder's own title and message are cleared so all text goes into views of the
    // material_dialog layout.
    val builder = AlertDialog.Builder(this, R.style.MaterialDialog)
    builder.setTitle(null)
    builder.setMessage(null)
    builder.setView(R.layout.material_dialog)
    builder.setOnDismissListener(onDismissListener)
    builder.setCancelable(cancelable)
    val dialog = builder.create()
    // Clears the default window background that would otherwise sit behind the custom layout.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // The layout's views are only found after the dialog is shown, so lookups and filling happen
    // here; each view keeps its layout state unless its text or listener is supplied.
    dialog.setOnShowListener { di ->
        val positiveView = dialog.findViewById<TextView>(R.id.dialog_positive)
        val negativeView = dialog.findViewById<TextView>(R.id.dialog_negative)
        val messageView = dialog.findViewById<TextView>(R.id.dialog_message)
        val titleView = dialog.findViewById<TextView>(R.id.dialog_title)

        if (title != null) {
            titleView?.text = title
            titleView?.setVisible()
        }

        if (message != null) {
            messageView?.text = message
            messageView?.setVisible()
        }

        // A button appears only when its listener is non-null; a label alone does not show it.
        if (positiveListener != null) {
            positiveView?.text = positiveButton
            positiveView?.setVisible()
        }

        if (negativeListener != null) {
            negativeView?.text = negativeButton
            negativeView?.setVisible()
        }

        positiveView?.setTextColor(ContextCompat.getColor(this, R.color.dialog_text))
        negativeView?.setTextColor(ContextCompat.getColor(this, R.color.dialog_text))

        // Both buttons pass which = 0 to their listener rather than BUTTON_POSITIVE or
        // BUTTON_NEGATIVE, so that argument does not tell the buttons apart.
        positiveView?.setOnClickListener { view ->
            positiveListener?.onClick(dialog, 0)
            // With dismissOnButtonClick false the dialog stays open and the listener must dismiss
            // it.
            if (dismissOnButtonClick) dialog.dismiss()
        }

        negativeView?.setOnClickListener { view ->
            negativeListener?.onClick(dialog, 0)
            if (dismissOnButtonClick) dialog.dismiss()
        }
    }

    // While the activity is finishing the dialog is not shown but is still returned.
    if (!isFinishing) dialog.show()

    // A non-cancelable dialog ignores back on its own, so this lets back reach the activity
    // instead.
    if (!cancelable && interceptBackKey) {
        dialog.setOnKeyListener { di, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // ACTION_DOWN and repeats are consumed so the back action runs once, on key
                // release.
                if (event.action != KeyEvent.ACTION_UP) return@setOnKeyListener true
                // AppCompatActivity goes through its back dispatcher so registered callbacks run;
                // other activities use the deprecated onBackPressed.
                if (this is AppCompatActivity) {
                    this.onBackPressedDispatcher.onBackPressed()
                } else {
                    @Suppress("DEPRECATION")
                    this.onBackPressed()
                }
                true
            } else {
                false
            }
        }
    }
    return dialog
}
