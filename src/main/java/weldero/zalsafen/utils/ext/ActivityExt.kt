/*
 * Activity helpers for opening links, styling the status bar, checking Google Play services,
 * hiding the keyboard and showing a two-button dialog from a custom layout. showMaterialDialog
 * turns plain strings into spans and hands off to showMaterialDialogWithSpan. That function builds
 * the dialog and fills the title, message and buttons in its show listener. It then shows the
 * dialog unless the activity is finishing and, if asked, routes the back key to the activity.
 */
package weldero.zalsafen.utils.ext

import app.util.setVisible
import weldero.zalsafen.R
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Spanned
import android.text.SpannedString
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

fun Activity.openUrl(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

/**
 * Clearing the translucent flag and enabling system bar backgrounds lets statusBarColor take
 * effect, and the layout-fullscreen flag lets content draw under the transparent bar.
 */
fun Activity.makeStatusBarTransparent() {
    window.apply {
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        statusBarColor = Color.TRANSPARENT
    }

}
/**
 * Only ConnectionResult.SUCCESS counts as available; every other result returns false, including
 * ones the user could resolve.
 */
fun Activity.isGooglePlayServicesAvailable(): Boolean {
    return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
}

fun Activity.showMaterialDialog(
    title: String?,
    message: String?,
    positiveBtnClickListener: DialogInterface.OnClickListener?,
    positiveButton: String,
    negativeBtnClickListener: DialogInterface.OnClickListener?,
    negativeButton: String,
    cancelable: Boolean,
    dismissOnButtonClick: Boolean = true,
    backPressIfNonCancellable: Boolean = false,
    onDismissListener: DialogInterface.OnDismissListener? = null
) {
    // Null and empty strings both become null, so an empty title or message leaves that view
    // untouched instead of showing blank text.
    val titleSpanned: Spanned? = if (title.isNullOrEmpty()) null else SpannedString(title)
    val messageSpanned: Spanned? = if (message.isNullOrEmpty()) null else SpannedString(message)
    showMaterialDialogWithSpan(
        titleSpanned,
        messageSpanned,
        positiveBtnClickListener,
        positiveButton,
        negativeBtnClickListener,
        negativeButton,
        cancelable,
        dismissOnButtonClick,
        backPressIfNonCancellable,
        onDismissListener
    )
}

fun Activity.showMaterialDialogWithSpan(
    title: Spanned?,
    messageSpanned: Spanned?,
    positiveBtnClickListener: DialogInterface.OnClickListener?,
    positiveButton: String,
    negativeBtnClickListener: DialogInterface.OnClickListener?,
    negativeButton: String,
    cancelable: Boolean,
    dismissOnButtonClick: Boolean = true,
    backPressIfNonCancellable: Boolean = false,
    onDismissListener: DialogInterface.OnDismissListener? = null
) {

    val builder = AlertDialog.Builder(this, R.style.RateAppDialogStyle).apply {
        setTitle(null)
        setMessage(null)
        setView(R.layout.dialog_regular_layout)
        setOnDismissListener(onDismissListener)
        setCancelable(cancelable)
    }

    val dialog: AlertDialog = builder.create().apply {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The lookups run in the show listener because the layout's views exist only once the
        // dialog is showing; a missing view is skipped by the safe calls.
        setOnShowListener {
            val positiveButtonTv =
                findViewById<TextView>(R.id.regularDialogPositiveButton)
            val negativeButtonTv =
                findViewById<TextView>(R.id.regularDialogNegativeButton)


            findViewById<TextView>(R.id.regularDialogMessageTextView)?.apply {
                if (messageSpanned != null) {
                    text = messageSpanned
                    setVisible()
                }
            }
            findViewById<TextView>(R.id.regularDialogTitleTextView)?.apply {
                if (title != null) {
                    text = title
                    setVisible()
                }
            }


            // A button gets its label and setVisible only when it has a listener, so a null
            // listener leaves that button as the layout defines it; click handlers are attached
            // either way.
            if (positiveBtnClickListener != null) {
                positiveButtonTv?.text = positiveButton
                positiveButtonTv?.setVisible()
            }
            if (negativeBtnClickListener != null) {
                negativeButtonTv?.text = negativeButton
                negativeButtonTv?.setVisible()
            }
            positiveButtonTv?.setTextColor(
                ContextCompat.getColor(
                    this@showMaterialDialogWithSpan, R.color.colorAccent
                )
            )
            negativeButtonTv?.setTextColor(
                ContextCompat.getColor(
                    this@showMaterialDialogWithSpan, R.color.colorAccent
                )
            )

            positiveButtonTv?.setOnClickListener {
                // Both buttons pass 0 as the which argument, so a shared listener cannot tell them
                // apart by that value; dismissal follows the callback.
                positiveBtnClickListener?.onClick(this, 0)
                if (dismissOnButtonClick) this.dismiss()
            }
            negativeButtonTv?.setOnClickListener {
                negativeBtnClickListener?.onClick(this, 0)
                if (dismissOnButtonClick) this.dismiss()
            }
        }
    }

    // The dialog is not shown while the activity is finishing, but the key listener below is still
    // set.
    if (!isFinishing) dialog.show()

    if (!cancelable && backPressIfNonCancellable) {
        // Back key events are consumed on both down and up, so the dialog never closes itself;
        // onBackPressed runs only on ACTION_UP, once per press, and other keys return false.
        dialog.setOnKeyListener { _, keyCode, event ->
            var result = false
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) onBackPressed()
                result = true
            }
            result
        }
    }
}

fun Activity.hideKeyboard() {
    val inputManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // With no focused view, an unattached View is created only to supply a window token, so the
    // call never has a null receiver.
    inputManager.hideSoftInputFromWindow((currentFocus
        ?: View(this)).windowToken, 0)
}
