/*
 * String and Char helpers for validating coordinates, emails and regex lists, for trimming,
 * chopping and counting text, for pulling URLs out of text, and for building Spanned text from
 * HTML or a bold or italic StyleSpan. Null receivers are handled in the HTML, link and emptiness
 * helpers. Extracted links are logged through Timber.
 */
package weldero.zalsafen.utils.ext

import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Patterns
import java.net.URI
import java.net.URISyntaxException
import java.util.regex.Matcher
import timber.log.Timber

fun String.isLatitudeOrLongitude(): Boolean {
    // Expects "lat,lon" with an optional space after the comma, latitude within ±90 and longitude
    // within ±180; "45.5, -122.6" matches and "91,0" does not.
    val regex = "^[-+]?([1-8]?\\d(\\.\\d+)?|90(\\.0+)?),\\s*[-+]?(180(\\.0+)?|((1[0-7]\\d)|([1-9]?\\d))(\\.\\d+)?)$".toRegex()
    return regex.matches(this)
}

/**
 * Null or blank gives ""; otherwise ", " is appended, so "Oslo" becomes "Oslo, ".
 */
fun String?.getTextOrEmpty() = if (isNullOrBlank()) "" else "$this, "

fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String.removeCharsNotAllowedInGpx(): String {
    return this
        .toCharArray()
        .map { it }
        .filter { it != '&' }
        .joinToString(separator = "")
}

/**
 * The last piece is clipped, so "abcdefg" with size 3 gives "abc", "def" and "g".
 */
fun String.chopped(size: Int): ArrayList<String> {
    val list = ArrayList<String>()
    var i = 0
    while (i < length) {
        val endIndex = this.length.coerceAtMost(i + size)
        list.add(this.substring(i, endIndex))
        i += size
    }
    return list
}

/**
 * A blank string still counts as 1, because splitting "" yields one empty element.
 */
fun String.wordCount() = trim().split("\\s+".toRegex()).size

fun Char.isBasicSpecialCharacter(): Boolean {
    return this in "()_-\\,#@$&*<>:[]{}€¢£¥"
}

@Suppress("DEPRECATION")
fun String?.fromHtml(): Spanned {
    return when {
        this == null -> SpannableString("")
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        else -> Html.fromHtml(this)
    }
}

fun String?.extractLinks(): Array<String> {
    if (this == null) {
        // Null input gives an array holding one empty string, not an empty array.
        return arrayOf("")
    }
    val list = ArrayList<String>()
    val m: Matcher = Patterns.WEB_URL.matcher(this)
    while (m.find()) {
        val url = m.group()
        Timber.tag("extracted-url").d("URL extracted: $url")
        list.add(url)
    }
    return list.toTypedArray()
}

fun String.getTextWithSpan(spanText: String, style: StyleSpan): SpannableString {
    val ss = SpannableStringBuilder(this)
    // spanText must occur in the receiver, and only its first occurrence is styled.
    val startIndex = indexOf(spanText)
    ss.setSpan(style, startIndex, startIndex + spanText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    return SpannableString.valueOf(ss)
}

fun String.removeLastChar(): String {
    return if (isNotEmpty()) {
        substring(0, length - 1)
    } else {
        this
    }
}

fun getEmojiByUnicode(unicode: Int): String {
    return String(Character.toChars(unicode))
}


fun checkStringMatchesRegexList(
    text: String,
    regexList: List<String>
): Boolean {
    // An empty pattern list accepts any text; otherwise one pattern matching the whole text is
    // enough.
    if (regexList.isEmpty()) return true
    return regexList.any {
        text.matches(it.toRegex())
    }
}

fun String.getUrlWithoutParameters(): String {
    return try {
        val uri = URI(this)
        // Rebuilds the URI without its query, keeping scheme, authority, path and fragment; input
        // that cannot be parsed is returned unchanged.
        URI(uri.scheme, uri.authority, uri.path, null, uri.fragment).toString()
    } catch (e: URISyntaxException) {
        Timber.e(e)
        return this
    }
}
fun CharSequence?.isNotNullNorEmpty(): Boolean = this != null && this.isNotEmpty()
