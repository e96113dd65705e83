/*
 * Extension helpers on Context for the app's UI and system queries. openUrl asks the package
 * manager for browsers that also expose a Custom Tabs service, launches the first as a tinted
 * custom tab, and falls back to a plain view intent. showSingleInputDialog builds a single-input
 * dialog whose views are wired only in its show listener. bindDialogViews applies filters and
 * limits per LinkType, and onSubmitClicked checks length and patterns before it dismisses the
 * dialog and hands the text to the callback. The remaining helpers convert units, read resources,
 * and query keyboard, location, package and service state.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Debug
import android.os.Handler
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.annotation.IntegerRes
import androidx.annotation.RawRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import app.R
import com.rengwuxian.materialedittext.MaterialEditText
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Prefers the first browser that supports Custom Tabs. If none is found, or that one cannot be
 * started, the URL goes to whatever activity handles a plain view intent. With no handler at all,
 * that startActivity call raises ActivityNotFoundException to the caller.
 */
fun Context.openUrl(url: String) {
    val customTabsBrowsers = findCustomTabsBrowsers()

    if (customTabsBrowsers.isNotEmpty()) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder()
                .setShareState(CustomTabsIntent.SHARE_STATE_ON) // This line specifies that the "Share" option should be shown in the context menu
                .setShowTitle(true) // Optionally show the title of the web page
                .setColorSchemeParams(
                    CustomTabsIntent.COLOR_SCHEME_LIGHT,
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(getThemeColor(R.color.colorPrimary))
                        .build()
                )
                .build()

            // Pinning the package skips the system chooser and forces the first Custom Tabs
            // browser, in the order the package manager returned them.
            customTabsIntent.intent.setPackage(customTabsBrowsers[0].activityInfo.packageName)
            customTabsIntent.launchUrl(this, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            // no valid browser found, use any browsers on the system
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    } else {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }
}


/**
 * getDimension returns display-scaled pixels and toInt truncates, so 10.7 px becomes 10 rather
 * than rounding to 11.
 */
fun Context.dimenToPixelSize(@DimenRes id: Int) = resources.getDimension(id).toInt()

fun Context.readRawResourceAsString(@RawRes rawRes: Int): String {
    val inputStream = resources.openRawResource(rawRes)

    return readStreamAsString(inputStream)
}

/**
 * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
 * platform default charset through ByteArrayOutputStream.toString. The first read sits outside the
 * try, so an error there propagates. An IOException inside the loop is caught, and whatever was
 * read so far is returned.
 */
private fun readStreamAsString(inputStream: InputStream): String {
    val outputStream = ByteArrayOutputStream()

    val buf = ByteArray(1024)
    var len = inputStream.read(buf)
    try {
        while (len != -1) {
            outputStream.write(buf, 0, len)
            len = inputStream.read(buf)
        }

        outputStream.close()
        inputStream.close()

    } catch (e: IOException) {
    }

    return outputStream.toString()
}

/**
 * toggleSoftInput toggles rather than forcing the keyboard open, so calling this while the
 * keyboard is showing hides it.
 */
fun Context.showKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
}

/**
 * Only builds and shows the dialog; the layout's views are looked up in the show listener, once
 * the dialog has been shown. With the defaults the input is TEXT, limited to 3 to 100 characters,
 * with an empty pattern list and special characters off.
 */
fun Context.showSingleInputDialog(
    title: String,
    positiveButtonText: String,
    textHint: String,
    singleTextInputDialogInterface: NameInputCallback,
    isNegative: Boolean = true,
    textType: LinkType = LinkType.TEXT,
    textHintBottom: String? = null,
    minChars: Int = 3,
    maxChars: Int = 100,
    regexList: List<String> = arrayListOf(),
    regexErrorMessage: String = "Please enter a valid text",
    allowSpecialChars: Boolean = false,
    initialText: String? = null
) {
    val builder = AlertDialog.Builder(this, R.style.SingleInputDialog)
        .setTitle(null)
        .setMessage(null)
        .setView(R.layout.dialog_single_input)

    val alert = builder.create()

    // Clears the window's default background, so only the inflated layout draws behind the
    // content.
    alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    alert.setCancelable(true)
    alert.setOnShowListener { dialogInterface ->
        bindDialogViews(
            alert, title, positiveButtonText, isNegative, textHint, this@showSingleInputDialog,
            textHintBottom, textType, maxChars, minChars, initialText, allowSpecialChars, regexList,
            regexErrorMessage, singleTextInputDialogInterface, dialogInterface
        )
    }
    alert.show()
}


/**
 * Every view is found with a nullable lookup, so an id missing from the layout just skips that
 * view's setup. The dialog receiver and the context argument are both used for resources.
 * Listeners set here capture the dialog, the field and the callback for onSubmitClicked and
 * dismissDialog.
 */
private fun Context.bindDialogViews(
    dialog: AlertDialog,
    title: String,
    positiveText: String,
    isNegative: Boolean,
    hintInputDialog: String,
    context: Context,
    textHintBottom: String?,
    linkType: LinkType,
    maxChars: Int,
    minChars: Int,
    initialText: String?,
    allowSpecialChars: Boolean,
    regexList: List<String>,
    regexErrorMessage: String,
    singleTextInputDialogInterface: NameInputCallback,
    dialogInterface: DialogInterface
) {
    val editText = dialog.findViewById<MaterialEditText>(R.id.input)
    val positive = dialog.findViewById<TextView>(R.id.positive)
    val negative = dialog.findViewById<TextView>(R.id.negative)
    val dialogTitle = dialog.findViewById<TextView>(R.id.title)
    val helperText = dialog.findViewById<AppCompatTextView>(R.id.helper)
    val clear = dialog.findViewById<ImageView>(R.id.clear)
    dialog.findViewById<View>(R.id.singleInputEditTextRow)?.visibility = View.GONE

    dialogTitle?.text = title
    positive?.text = positiveText

    if (isNegative) {
        negative?.setVisible()
    }
    // Stays disabled until the watcher added below sees non-empty text; the prefill of initialText
    // further down also fires that watcher and enables it.
    clear?.isEnabled = false

    editText?.setFloatingLabelText(hintInputDialog)
    editText?.hint = hintInputDialog
    // Reserves 35 dp of right padding for the field, which at 320 dpi is 35 × 2 = 70 px.
    editText?.setPaddings(0, 0, context.dpToPixels(35).toInt(), 0)

    positive?.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
    negative?.setTextColor(ContextCompat.getColor(context, R.color.text_primary))

    textHintBottom?.let {
        helperText?.setVisibility(View.VISIBLE)
        helperText?.text = it
    }

    editText?.addTextChangedListener(ClearIconWatcher(clear, context))

    clear?.setOnClickListener { clearTextDialogBox(editText) }

    // For URL input both limits are set to 0, which onSubmitClicked treats as no limit, so the
    // minChars and maxChars arguments have no effect here.
    if (linkType == LinkType.URL) {
        editText?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT)
        editText?.setMinCharacters(0)
        editText?.setMaxCharacters(0)
        clear?.setMargins(
            bottom = context.dpToPixels(14).toInt()
        )
    } else if (linkType == LinkType.TEXT) {
        // An InputFilter either accepts the inserted span whole (null) or drops all of it (an
        // empty result). So pasting "ab!" with special characters off inserts nothing, not "ab".
        val filter = InputFilter { charSequence, start, end, _, _, _ ->
            filterLettersAndDigits(allowSpecialChars, charSequence, start, end)
        }

        editText?.inputType = InputType.TYPE_CLASS_TEXT
        editText?.filters = arrayOf(filter)
        editText?.maxCharacters = maxChars
        editText?.minCharacters = minChars
    } else if (linkType == LinkType.NUMBERS) {
        val filter = InputFilter { charSequence, start, end, _, _, _ ->
            filterDigits(charSequence, start, end)
        }

        // The password variation gives a numeric keypad; clearing transformationMethod afterwards
        // keeps the digits visible instead of masked.
        editText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        editText?.transformationMethod = null
        editText?.filters = arrayOf(filter)
        editText?.maxCharacters = maxChars
        editText?.minCharacters = minChars
    }

    // When the field gains focus, the window asks for the soft keyboard to stay visible; the
    // requestFocus call just after triggers this.
    editText?.setOnFocusChangeListener { _, hasFocus -> onDialogFocusChanged(dialog, hasFocus) }

    editText?.requestFocus()

    // Skipped for null or empty text; otherwise the cursor is placed after the last prefilled
    // character.
    if (!initialText.isNullOrEmpty()) {
        editText?.setText(initialText)
        editText?.setSelection(editText.length())
    }

    positive?.setOnClickListener { onSubmitClicked(linkType, editText, context, regexList, regexErrorMessage, dialog, singleTextInputDialogInterface) }
    negative?.setOnClickListener { dismissDialog(dialog) }
}

private fun clearTextDialogBox(editText: MaterialEditText?) {
    editText?.setText("")
}

/**
 * Spaces always pass. Other characters that are neither letters nor digits pass only when
 * allowSpecialChars is set and isSpecialChar accepts them. The scan stops at the first disallowed
 * character and rejects the whole inserted range [start, end).
 */
private fun filterLettersAndDigits(allowSpecialChars: Boolean, charSequence: CharSequence, start: Int, end: Int): CharSequence? {
    for (i in start until end) {
        if (!Character.isLetterOrDigit(charSequence[i])) {
            // char is neither letter nor digit, filter it out unless it is allowed.
            if (charSequence[i] == ' ') {
                // pass
            } else if (allowSpecialChars && isSpecialChar(charSequence[i])) {
                // pass
            } else {
                return ""
            }
        }
    }
    // all chars are allowed, don't filter them.
    return null
}

/**
 * Follows the same accept-all-or-drop-all rule for digits only, so "123" passes and "12a" inserts
 * nothing. Character.isDigit also accepts non-ASCII Unicode digits.
 */
private fun filterDigits(charSequence: CharSequence, start: Int, end: Int): CharSequence? {
    for (i in start until end) {
        if (!Character.isDigit(charSequence[i])) {
            return ""
        }
    }
    return null
}

private fun onDialogFocusChanged(dialog: AlertDialog, hasFocus: Boolean) {
    if (hasFocus) {
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }
}

/**
 * Checks run in order and stop at the first failure. Empty text flashes the hint. A positive max
 * that is exceeded, or a positive min that is not met, sets a formatted error. Text that fails
 * matchesAny against regexList gets regexErrorMessage. Only after all checks pass is the dialog
 * dismissed and the callback given the text. With the defaults 3..100, "ab" gets the min-length
 * error.
 */
private fun onSubmitClicked(linkType: LinkType, editText: MaterialEditText?, context: Context,
                            regexList: List<String>, regexErrorMessage: String, dialog: AlertDialog,
                            singleTextInputDialogInterface: NameInputCallback) {
    // For URL input, the field is first overwritten with the first entry extractHttpUrls returns,
    // if there is one.
    if (linkType == LinkType.URL) {
        val result = extractHttpUrls(editText?.text.toString())
        if (result.isNotEmpty()) {
            editText?.setText(result[0])
        }
    }

    // Read after the URL replacement, so the length checks and the callback see the extracted URL
    // rather than the raw input.
    val text = editText?.text.toString()
    if (text.isEmpty()) {
        editText?.flashErrorHint()
    } else {
        // A limit of 0 skips its check, which is how URL input ends up with no length limits.
        if (editText?.maxCharacters!! > 0 && text.length > editText.maxCharacters!!) {
            editText.error = String.format(context.getString(R.string.single_input_dialog_max_length), editText.maxCharacters)
        } else if (editText.minCharacters > 0 && text.length < editText.minCharacters) {
            editText.error = String.format(context.getString(R.string.single_input_dialog_min_length), editText.minCharacters)
        } else if (!matchesAny(editText.getText().toString(), regexList)) {
            editText.error = regexErrorMessage;

        } else {
            dialog.dismiss()
            singleTextInputDialogInterface.accept(text)
        }
    }
}


private fun dismissDialog(dialog: AlertDialog) {
    dialog.dismiss()
}

/**
 * Location counts as on if either the GPS or the network provider is enabled. An exception from
 * either query counts that provider as off instead of failing the whole check.
 */
fun Context.isLocationEnabled(): Boolean {
    val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    var gps_enabled = false
    var network_enabled = false

    try {
        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    } catch (ignored: Exception) {
    }

    try {
        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    } catch (ignored: Exception) {
    }

    return gps_enabled || network_enabled
}


@ColorInt
fun Context.getThemeColor(@ColorRes id: Int): Int {
    return ContextCompat.getColor(this, id)
}

/**
 * Scales by densityDpi over the 160 dpi baseline, so 35 dp at 480 dpi gives 35 × 3 = 105 px.
 */
fun Context.dpToPixels(dp: Int): Float {
    return dp * (resources.displayMetrics.densityDpi / 160f)
}

/**
 * Inverse of dpToPixels: 105 px at 480 dpi gives 105 / 3 = 35 dp.
 */
fun Context.pixelsToDp(pixels: Float): Float {
    return pixels / (resources.displayMetrics.densityDpi.toFloat() / 160)
}

/**
 * Goes through pixels, so the user's font scale is included. At font scale 1 and 480 dpi, 14 sp
 * gives 42 px and then 14 dp; a larger font scale raises both.
 */
fun Context.spToDp(sp: Float): Float {
    return pixelsToDp(spToPixels(sp))
}

fun Context.spToPixels(sp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)
}


/**
 * Uses the ResolveInfoFlags overload on API 33 and later and the int-flag overload before that.
 * Both keep only activities that match CATEGORY_DEFAULT.
 */
@SuppressLint("QueryPermissionsNeeded")
private fun Context.queryActivities(intent: Intent): List<ResolveInfo> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
    } else {
        @Suppress("DEPRECATION")
        packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    }
}

/**
 * Lists every activity that can view a browsable http URI. It keeps only those whose package also
 * resolves a service for ACTION_CUSTOM_TABS_CONNECTION, in the package manager's order; openUrl
 * takes the first entry.
 */
private fun Context.findCustomTabsBrowsers(): ArrayList<ResolveInfo> {
    val activityIntent = Intent()
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setData(Uri.fromParts("http", "", null))

    val resolvedList = queryActivities(activityIntent)
    val customTabsBrowsers = ArrayList<ResolveInfo>()

    for (info in resolvedList) {
        val serviceIntent = Intent()
        serviceIntent.action = ACTION_CUSTOM_TABS_CONNECTION
        serviceIntent.setPackage(info.activityInfo.packageName)
        if (packageManager.resolveService(serviceIntent, 0) != null) {
            customTabsBrowsers.add(info)
        }
    }

    return customTabsBrowsers
}

/**
 * A missing font resource yields null instead of an exception; ResourcesCompat.getFont is itself
 * declared nullable, so callers must handle null either way.
 */
fun Context.loadFontOrNull(@FontRes fontId: Int): Typeface? {
    return try {
        ResourcesCompat.getFont(this, fontId)
    } catch (e: Resources.NotFoundException) {
        null
    }
}

/**
 * All figures are whole MiB: bytes are divided by 1024 × 1024 and truncated. For example, total
 * 64, free 16 and max 256 give used 48 and availableHeap 208. useMemBytes holds native heap size
 * minus native free, also in MiB.
 */
fun getMemoryUsageInfo(): String {
    val runtime = Runtime.getRuntime()
    val usedMemMb = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
    val maxHeapSizeMb = runtime.maxMemory() / 1048576L
    val availHeapSizeMb = maxHeapSizeMb - usedMemMb
    val nativeMem = Debug.getNativeHeapSize() / 1048576L
    val nativeMemFree = Debug.getNativeHeapFreeSize() / 1048576L

    return "UsedMemory = $usedMemMb MB, maxHeap = $maxHeapSizeMb MB, " +
            "availableHeap = $availHeapSizeMb MB, nativeHeap = $nativeMem," +
            " nativeHeapFree = $nativeMemFree, " +
            "useMemBytes = ${nativeMem - nativeMemFree}"
}

/**
 * The authority is the package name plus ".fileprovider". A FileProvider with that authority must
 * be declared, and the file must lie under one of its configured paths, or getUriForFile throws
 * IllegalArgumentException.
 */
fun Context.getFileUri(file: File): Uri {
    return FileProvider.getUriForFile(
        this,
        "${applicationContext.packageName}.fileprovider",
        file
    )
}


/**
 * Uses the view's window token, so the view must be attached to a window for the keyboard to be
 * hidden.
 */
fun Context.hideKeyboard(view: View) {
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(view.windowToken, 0)
}


fun Context.getIntegerRes(@IntegerRes res: Int): Int {
    return resources.getInteger(res)
}

/**
 * Returns the installed app's enabled flag, and false when no such package can be found. The API
 * 33 branch uses the ApplicationInfoFlags overload.
 */
fun Context.isPackageEnabled(packageName: String): Boolean {
    return try {
        if (Build.VERSION.SDK_INT >= 33) {
            packageManager.getApplicationInfo(
                packageName,
                PackageManager.ApplicationInfoFlags.of(0)
            ).enabled
        } else {
            packageManager.getApplicationInfo(packageName, 0).enabled
        }
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * Matches on the fully qualified class name among the services getRunningServices reports. On
 * Android 8 and later, that list covers only the caller's own services.
 */
fun Context.isServiceRunning(serviceClass: Class<*>): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (rs in manager.getRunningServices(Int.MAX_VALUE)) {
        if (serviceClass.name == rs.service.className)
            return true
    }
    return false
}

/**
 * Null is never alive, and an Activity is alive unless it is destroyed or finishing. Any other
 * Context, such as the application context, counts as alive.
 */
fun isActivityAlive(activity: Context?): Boolean {
    when (activity) {
        null -> return false
        is Activity -> if (activity.isDestroyed || activity.isFinishing)
            return false
    }
    return true
}

/**
 * The buffer is sized from available(), filled with a single read and decoded as UTF-8. An
 * IOException is printed and returns an empty string.
 */
fun Context.readAssetAsString(fileName: String): String {
    return try {
        val inputStream: InputStream = this.assets.open(fileName)
        val size: Int = inputStream.available()
        val buffer = ByteArray(size)

        inputStream.read(buffer)
        inputStream.close()
        String(buffer, Charsets.UTF_8)

    } catch (ex: IOException) {
        ex.printStackTrace()
        ""
    }
}

/**
 * Posts func to the main looper's queue, so it runs later, never inline, even when called from the
 * main thread.
 */
fun Context.runOnMainThread(func: () -> Unit) {
    Handler(mainLooper).post { invokeFunc(func) }
}

private fun invokeFunc(func: () -> Unit) {
    func()
}
