package weldero.zalsafen.utils.ext

import app.util.shake
import app.util.setMargins
import app.util.setVisible
import weldero.zalsafen.ZalsafenApplication
import weldero.zalsafen.R
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import com.rengwuxian.materialedittext.MaterialEditText
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Locale

fun Context?.isValidContextForGlide() : Boolean {
    if (this == null) {
        return false
    }
    // An Activity that is destroyed or finishing is rejected; any other non-null context is
    // accepted.
    if (this is Activity && (this.isDestroyed || this.isFinishing)) {
        return false
    }
    return true
}


fun Context.readRawJsonFile(resId: Int): String? {
    val inputStream = this.resources.openRawResource(resId)
    return inputStream.readTextFile()
}

private fun InputStream.readTextFile(): String {
    val outputStream = ByteArrayOutputStream()
    val buf = ByteArray(1024)
    // The first read is outside the try, so an IOException there propagates; later read errors end
    // the loop and return the bytes read so far.
    var len: Int = this.read(buf)
    try {
        while (len != -1) {
            outputStream.write(buf, 0, len)
            len = this.read(buf)
        }
        outputStream.close()
        this.close()
    } catch (e: IOException) {
    }

    // Bytes are decoded with the platform default charset.
    return outputStream.toString()
}

fun Context.mainThread(func: () -> Unit) {
    // Always posts, even when already on the main thread, so func runs later rather than inline.
    Handler(this.mainLooper).post { func() }
}

fun Context.isServiceRunning(serviceClass: Class<*>): Boolean {
    val manager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Integer.MAX_VALUE avoids capping the list; services are matched by fully qualified class
    // name.
    return manager.getRunningServices(Integer.MAX_VALUE).any { serviceClass.name == it.service.className }
}

fun Context.getUriForFile(file: File): Uri {
    // The authority is the package name plus ".fileprovider"; FileProvider throws if no provider
    // with that authority covers the file.
    return FileProvider.getUriForFile(this, applicationContext.packageName + ".fileprovider", file)
}

internal fun Context.cl(id: Int): Int {
    return ContextCompat.getColor(this, id)
}

fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        this.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

internal fun Context.px(id: Int): Int {
    // getDimension returns pixels as a float, and toInt truncates it, e.g. 10.7 becomes 10.
    return resources.getDimension(id).toInt()
}

fun Context.openUrlInApp(url: String) {
    val builder = CustomTabsIntent.Builder()
    val params = CustomTabColorSchemeParams.Builder()
        .setToolbarColor(cl(R.color.colorPrimaryDark)).build()
    // The toolbar colour is set only for the light colour scheme.
    builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_LIGHT, params)
    builder.build().launchUrl(this, Uri.parse(url))
}

internal fun Context.checkLocationServicesEnabled(): Boolean {
    val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    var gpsEnabled = false
    var networkEnabled = false

    // Each provider is checked in its own try, so a failure on one does not hide the other; a
    // failed check counts as disabled.
    try {
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    } catch (_: Exception) {}

    try {
        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    } catch (_: Exception) {}

    return gpsEnabled || networkEnabled
}

fun Context.isGpxFile(uri: Uri): Boolean {
    var fileName: String? = null
    if (uri.scheme == "content") {
        val contentType = this.contentResolver.getType(uri)
        // Content URIs are judged only by their MIME type; generic types such as text/plain and
        // application/octet-stream are accepted too.
        return contentType != null && when (contentType) {
            "application/gpx",
            "application/xml",
            "text/xml",
            "text/plain",
            "application/gpx+xml",
            "application/octet-stream" -> true

            else -> false
        }
    } else {
        // Paths are compared by their last extension, ignoring case, so "Track.GPX" matches; a
        // path with no dot is compared whole. A null path throws here.
        fileName = uri.path!!
        val cut = fileName!!.lastIndexOf(".")
        if (cut != -1)
            fileName = fileName.substring(cut)
        return fileName.lowercase() == ".gpx"
    }
}

/**
 * Function to get the typeface for the font with the given resource id
 *
 * @param fontId The id of the font to be retrieved
 *
 * @return A TypeFace object if available, null otherwise
 */
fun Context.getFont(fontId: Int): Typeface? {
    return ResourcesCompat.getFont(ZalsafenApplication.context, fontId)
}

fun Context.convertPixelsToDp(px: Float): Float {
    val metrics = resources.displayMetrics
    // Divides by the density scale, e.g. 300px at 480dpi gives 300 / 3 = 100dp.
    return px / (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

/**
 * Function to hide the keyboard
 *
 */
fun Context.hideKeyboard(view: View) {
    val inputMethodManager =
        this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Function to show the keyboard
 *
 */
fun Context.showKeyboard() {
    val inputMethodManager =
        this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
}

/**
 * Function to switch the default locale and the resources' configuration to Norwegian, so that
 * a different decimal separator can be tested
 */
fun Context.changeLocaleToDifferentCountryForDecimalSeparatorTest() {
    val locale = Locale("no")
    // Both the default locale, used by number formatting, and the resources' configuration are
    // changed, and the change lasts for the whole process.
    Locale.setDefault(locale)
    val configuration: Configuration = resources.configuration
    configuration.setLocale(locale)
    resources.updateConfiguration(configuration, resources.displayMetrics)
}

/**
 * Function to display a dialog with a single edit-text text input and a positive and negative button
 * to confirm and dismiss the dialog respectively
 *
 * @receiver The context to use to create the dialog
 * @param title The title for the dialog
 * @param positiveButtonText The text for the positive button
 * @param textHint The hint for the character text field
 * @param singleTextInputDialogInterface The callback interface for handling the click of the positive button
 * @param showDismissButton Whether to show the dismiss button or not. By default it is set to TRUE
 * and thus passing this argument is not required
 * @param minCharacters The minimum number of characters needed for validation of the dialog. By
 * default no of minimum characters is set to three and thus passing this argument is not required
 * @param maxCharacters The maximum number of characters allowed. By default it is set to 50 and thus
 * passing this argument is not required
 * @param regexList The list of regular expressions to check for character text validation. By default
 * the list is empty and thus passing this argument is not required
 * @param regexErrorMessage The text to show for the error when the regex expression list test fails.
 * By default it is "Please enter a valid text"
 * @param allowBasicSpecialCharacters Whether to allow basic special characters or not.
 * By default they are not allowed and thus passing this argument is not required
 */
fun Context.showSingleInputDialog(title: String,
                                  positiveButtonText: String,
                                  textHint: String,
                                  singleTextInputDialogInterface: SingleTextInputDialogInterface,
                                  showDismissButton: Boolean = true,
                                  textType: SingleInputDialogTextType = SingleInputDialogTextType
                                      .TEXT,
                                  preFilledText: String? = null,
                                  minCharacters: Int = 3,
                                  maxCharacters: Int = 50,
                                  regexList: List<String> = ArrayList(),
                                  regexErrorMessage: String = "Please enter a valid text",
                                  allowBasicSpecialCharacters: Boolean = false,
                                  subtitleText: String? = null) {
    val singleInputDialog = AlertDialog.Builder(
        this,
        R.style.RateAppDialogStyle
    )
        .setTitle(null)
        .setMessage(null)
        .setView(R.layout.dialog_single_input)
        .create()

    // The transparent window background leaves only the custom layout's own shape visible.
    singleInputDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    singleInputDialog.setCancelable(true)

    // Handler of the click actions on the various UI elements of the dialog
    singleInputDialog.setOnShowListener {
        // Views are looked up only after the dialog is shown, because the dialog's content is not
        // created until then.
        val editText = singleInputDialog.findViewById<MaterialEditText>(R.id.dialog_edit_text)
        val positiveButton = singleInputDialog.findViewById<TextView>(R.id.singleInputPositiveButton)
        val negativeButton = singleInputDialog.findViewById<TextView>(R.id.singleInputNegativeButton)
        val dialogTitle = singleInputDialog.findViewById<TextView>(R.id.singleInputDialogTitleTextView)
        val subtitle = singleInputDialog.findViewById<AppCompatTextView>(R.id.subtitleTextTextView)
        val clearButton = singleInputDialog.findViewById<ImageView>(R.id
            .clearSingleInputEditTextButton)
        singleInputDialog.findViewById<View>(R.id.inputRow)?.visibility = View.GONE

        dialogTitle?.text = title
        positiveButton?.text = positiveButtonText
        if (showDismissButton)
            negativeButton?.setVisible()

        // Disabled at first because the field starts empty; the watcher enables it once there is
        // text.
        clearButton?.isEnabled = false

        editText?.setFloatingLabelText(textHint)
        editText?.hint = textHint

        // Right padding of 35dp keeps text from running under the clear button, e.g. 105px at
        // 480dpi.
        editText?.setPaddings(0, 0, convertDpToPixel(35).toInt(), 0)

        positiveButton?.setTextColor(ContextCompat.getColor(this@showSingleInputDialog,
            R.color.colorAccent))
        negativeButton?.setTextColor(ContextCompat.getColor(this@showSingleInputDialog,
            R.color.colorAccent))

        subtitleText?.let {
            subtitle?.visibility = View.VISIBLE
            subtitle?.text = subtitleText
        }

        editText?.let {
            // The watcher is attached before pre-filled text is set, so that text also enables and
            // recolours the clear button.
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    clearButton?.setColorFilter(
                        ContextCompat.getColor(this@showSingleInputDialog,
                            if (s?.isEmpty() == true)
                                R.color.md_grey_400
                            else
                                R.color.md_grey_600), PorterDuff.Mode.SRC_IN)

                    clearButton?.isEnabled = s?.isEmpty() != true
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            })
        }

        clearButton?.setOnClickListener {
            editText?.setText("")
        }

        when (textType) {
            SingleInputDialogTextType.TEXT -> {
                // Returning "" drops the whole inserted chunk, so a paste with one bad character
                // is rejected entirely; returning null keeps the input unchanged.
                val inputFilter = InputFilter { source, start, end, _, _, _ ->
                    for (i in start until end) {
                        if (!Character.isLetterOrDigit(source[i]) && source[i] != ' ' &&
                            (!allowBasicSpecialCharacters || !source[i].isBasicSpecialCharacter())) {
                            // Value typed is not valid text. Prevent it from being typed
                            return@InputFilter ""
                        }
                    }

                    // Valid text. Allow that value to be typed
                    null
                }

                editText?.inputType = InputType.TYPE_CLASS_TEXT
                // Assigning filters replaces any the view already had, so only this filter limits
                // typing.
                editText?.filters = arrayOf(inputFilter)
                editText?.maxCharacters = maxCharacters
                editText?.minCharacters = minCharacters
            }

            SingleInputDialogTextType.NUMBERS -> {
                val inputFilter = InputFilter { source, start, end, _, _, _ ->
                    for (i in start until end) {
                        if (!Character.isDigit(source[i])) {
                            // Value typed is not a digit. Prevent it from being typed
                            return@InputFilter ""
                        }
                    }

                    // Valid text. Allow that value to be typed
                    null
                }

                editText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                // With no transformation method the digits stay visible despite the password
                // variation.
                editText?.transformationMethod = null
                editText?.filters = arrayOf(inputFilter)
                editText?.maxCharacters = maxCharacters
                editText?.minCharacters = minCharacters
            }

            SingleInputDialogTextType.URL -> {
                editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT

                editText?.minCharacters = 0
                editText?.maxCharacters = 0
                clearButton?.setMargins(bottom = convertDpToPixel(14).toInt())
            }
        }

        // Once the field gains focus the keyboard is kept visible; the requestFocus call below
        // triggers this.
        editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                singleInputDialog.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                )
        }
        editText?.requestFocus()

        // Pre-entering text in the edit-text for editing by the user if present
        if (!TextUtils.isEmpty(preFilledText)) {
            editText?.setText(preFilledText)
            // Puts the cursor after the pre-filled text.
            editText?.setSelection(editText.length())
        }

        positiveButton?.setOnClickListener {
            if (textType == SingleInputDialogTextType.URL) {
                // In URL mode the text is replaced by the first link found in it before any checks
                // run, so validation and the callback see only that link.
                if ("${editText?.text}".extractLinks().isNotEmpty()) {
                    editText?.setText("${editText.text}".extractLinks()[0])
                }
            }

            val text = "${editText?.text}"

            if (text.isEmpty()) {
                editText?.shake()
            }
            else if ((editText?.maxCharacters!! > 0) && (text.length > editText.maxCharacters)) {
                editText.error = String.format(
                    getString(R.string.single_input_dialog_max_length),
                    editText.maxCharacters
                )
            }
            else if ((editText.minCharacters > 0) && (text.length < editText.minCharacters)) {
                editText.error = String.format(
                    getString(R.string.single_input_dialog_min_length),
                    editText.minCharacters
                )
            }
            else if (!checkStringMatchesRegexList(editText.text.toString(), regexList)) {
                editText.error = regexErrorMessage
            }
            else {
                // The dialog is dismissed before the callback runs, and only after every check has
                // passed.
                singleInputDialog.dismiss()
                singleTextInputDialogInterface.validationComplete(text)
            }
        }

        negativeButton?.setOnClickListener {
            singleInputDialog.dismiss()
        }
    }

    singleInputDialog.show()
}

fun Context.convertDpToPixel(dp: Int): Float {
    // Multiplies by densityDpi / 160, e.g. 14dp at 480dpi gives 42px.
    return dp * (this.resources
        .displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())
}

fun Context.convertSpToPixel(sp: Float): Int {
    // Unlike dp conversion, this also applies the user's font scale; the result is truncated to an
    // int.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, this.resources
        .displayMetrics).toInt()
}
