package app.util

import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.util.Log
import android.util.Patterns
import app.directions.decodePolyline
import app.directions.encodePolyline
import java.net.URI
import java.net.URISyntaxException
import java.util.Locale

/**
 * Counts the number of words in this string after trimming leading and trailing whitespace.
 * @receiver The string to count words from.
 * @return The number of words in the string.
 */
fun String.countWords(): Int {
  val trimmedString = trim()
  // An empty or all-whitespace string splits to one empty token, so it counts as 1.
  return trimmedString.split("\\s+".toRegex())
    .count()
}

/**
 * Converts a string of three-digit character codes to a string of characters.
 * @receiver The string of character codes.
 * @return The decoded string.
 */
fun String.fromAsciiCodes(): String = chunked(3)
  .fold(StringBuilder("")) { sb, currentCode ->
    sb.append(currentCode.toInt().toChar())
  }
  .toString()

/**
 * Applies bold styling to a CharSequence.
 * @param s The CharSequence to be bolded.
 * @return A SpannableString with the bold styling.
 */
fun boldSpan(s: CharSequence): SpannableString {
  return s.span(StyleSpan(Typeface.BOLD))
}

/**
 * Capitalizes the first character of a string.
 * @receiver The string to capitalize.
 * @return The capitalized string.
 */
fun String.capitalize(): String {
  // Only a lowercase first char is changed, using titlecase in the default locale.
  if (isNotEmpty())
    return this.replaceFirstChar {
      if (it.isLowerCase()) it.titlecase(Locale.getDefault())
      else it.toString()
    }
  return this
}

/**
 * Replaces each character with the number of its distance from 'a'.
 * @receiver The string to convert.
 * @return The concatenated numbers.
 */
fun String.decodeShift(): String = this.fold(StringBuilder("")) { sb, s ->
  sb.append(s.code.minus(97))
}.toString()

/**
 * Checks if a string matches any of the given regex patterns.
 * @param text The string to check.
 * @param regexList The list of regex patterns.
 * @return True if the list is empty or the string matches any pattern, false otherwise.
 */
fun matchesAny(text: String, regexList: List<String>): Boolean {
  // An empty pattern list accepts every text.
  if (regexList.isEmpty()) return true

  // Each pattern is compiled on every call. A partial match anywhere is enough, and an invalid
  // pattern throws.
  regexList.forEach { regex ->
    if (Regex(regex).containsMatchIn(text)) return true
  }
  return false
}

/**
 * Splits a string into chunks of a specified size.
 * @receiver The string to chunk.
 * @param size The size of each chunk.
 * @return A list of chunks.
 */
fun String.chunk(size: Int): ArrayList<String> {
  // size must be positive for start to advance. "abcde" with size 2 gives ["ab", "cd", "e"].
  var start = 0
  val chunks = arrayListOf<String>()
  while (start < length) {
    val end = (start + size).coerceAtMost(length)
    chunks += this.substring(start, end)
    start += size
  }
  return chunks
}

/**
 * Checks if a string contains any token from a separated string of values.
 * @receiver The string to search within.
 * @param value The separated string of values.
 * @param separator The separator to split the values string.
 * @param ignoreCase Whether the search should be case-insensitive.
 * @return True if the string contains any of the values, false otherwise.
 */
fun String.containsAnyToken(
  value: String,
  separator: String = " ",
  ignoreCase: Boolean = true
): Boolean {
  // An empty token, from an empty value or adjacent separators, is contained in every string and
  // returns true.
  value.split(separator).forEach { word ->
    if (this.contains(word, ignoreCase)) return true
  }
  return false
}

/**
 * Joins the value and this string with a comma. If this string contains at least [tag]
 * occurrences of [c], it is first cut after the last [c] that comes before its final character.
 * @receiver The string.
 * @param value The string to put in front.
 * @param tag The number of occurrences from which the string is cut.
 * @param c The character to count occurrences of.
 * @return The resulting string.
 */
fun String.prefixLimitedRun(value: String, tag: Int, c: Char): String {
  var v = this
  val count = this.count { it == c }
  // This means at least tag occurrences. With "a/b/c/", tag 3 and '/', the result is "a/b/", and
  // without an earlier c it is empty.
  if (count > tag - 1) {
    v = this.dropLastChar()
    v = v.substring(0, v.lastIndexOf(c) + 1)
  }
  return "$value,$v"
}

/**
 * Extracts HTTP URLs from a string.
 * @param text The string to extract URLs from.
 * @return An array of URLs.
 */
fun extractHttpUrls(text: String?): Array<String> {
  if (text == null)
    // Null yields a one-element array holding an empty string, not an empty array.
    return arrayOf("")
  val list = arrayListOf<String>()
  val m = Patterns.WEB_URL.matcher(text)
  while (m.find()) {
    val url = m.group()
    // Every match is logged, including ones the filter below drops.
    Log.i("extracted-url", "URL extracted: $url")
    list.add(url)
  }
  // Keeps http and https matches only, dropping bare hosts that WEB_URL also matches.
  return list.filter { it.startsWith("http") }.toTypedArray()
}

/**
 * Gets the top frequent words from a comma-separated string.
 * @receiver The comma-separated string.
 * @param top The number of top frequent words to return.
 * @return A list of top frequent words.
 */
fun String.topFrequentWords(top: Int): List<String> {
  // Tokens are not trimmed, so "a" and " a" count separately.
  val wordsList = this.split(",")

  // Create a LinkedHashMap to store word frequencies
  val freqMap = linkedMapOf<String, Int>()

  // Calculate frequency for each word
  for (word in wordsList) {
    freqMap[word] = freqMap[word]?.plus(1) ?: 1
  }

  // The sort is stable over insertion order, so ties keep first-seen order. "b,a,b,c,a" with top 1
  // gives ["b"].
  val list = freqMap.entries.sortedWith { it, other -> other.value.compareTo(it.value) }
    .take(top)
  return list.map { it.key }
}

/**
 * Finds matches of words in a source string.
 * @param source The source string to search within.
 * @param words The space-separated string of words to match.
 * @return A list of pairs containing the matched word and its index in the source string.
 */
fun findWordMatches(
  source: String,
  words: String
): List<Pair<String, Int>> {
  val matchedWordsWithIndex = mutableListOf<Pair<String, Int>>()
  // A repeated word gives repeated pairs. An empty word from double spaces matches at index 0.
  val wordList = words.split(" ")

  for (word in wordList) {
    if (source.contains(word, ignoreCase = true)) {
      // Only the first case-insensitive occurrence is reported.
      val index = source.indexOf(word, ignoreCase = true)
      val wordIndexPair = word to index
      matchedWordsWithIndex.add(wordIndexPair)
    }
  }
  return matchedWordsWithIndex
}

/**
 * Formats this string with the given text in bold as its argument.
 * @receiver The format string.
 * @param textToBold The text to insert in bold.
 * @return A SpannedString with the bolded text.
 */
fun String.boldText(textToBold: String): SpannedString =
  TextFormatter.format(this, boldSpan(textToBold))

/** Joins comma-separated encoded polylines (one per route step) into one encoded polyline. */
fun normalizePolyline(polylines: String): String =
  encodePolyline(polylines.split(",").filter { it.isNotEmpty() }.flatMap { decodePolyline(it, false) }, false)

/**
 * Fills the one %s (or %1$s) of a format string with styled text, keeping the text's spans. A format
 * without one is a question that the text ends: "Are you sure you want to delete" + " text?".
 */
object TextFormatter {
  fun format(format: String, arg: CharSequence): SpannedString {
    val builder = SpannableStringBuilder(format)
    Regex("%(1\\$)?s").find(format)?.let { builder.replace(it.range.first, it.range.last + 1, arg) }
      ?: builder.append(" ").append(arg).append("?")
    return SpannedString(builder)
  }
}

fun fromHtml2(content: String?): Spanned = if (content == null) {
  SpannableString("")
} else {
  // FROM_HTML_MODE_LEGACY needs API 24 or higher.
  Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
}

/**
 * Adds a suffix of ", " to a non-blank string.
 * @param text The string to add the suffix to.
 * @return The string with the suffix added, or an empty string if the input is blank.
 */
fun commaSuffix(text: String?) = if (text?.isNotBlank() == true) "$text, " else ""

/**
 * Applies a span to the first occurrence of a substring in the string.
 * @receiver The string to apply the span to.
 * @param spanText The substring to apply the span to.
 * @param style The style to apply to the substring.
 * @return A SpannableString with the applied span.
 */
fun String.applySpan(spanText: String, style: StyleSpan): SpannableString {
  val sb = SpannableStringBuilder(this)
  // spanText must occur in this string. Only its first occurrence is styled.
  sb.setSpan(
    style,
    this.indexOf(spanText),
    this.indexOf(spanText) + spanText.length,
    Spanned.SPAN_INCLUSIVE_INCLUSIVE
  )
  return SpannableString.valueOf(sb)
}

/**
 * Removes the query parameters from a URL.
 * @receiver The URL string.
 * @return The URL string without query parameters.
 */
fun String.stripQuery(): String {
  return try {
    val uri = URI(this)
    URI(uri.scheme, uri.authority, uri.path, null, uri.fragment).toString()
  } catch (e: URISyntaxException) {
    Log.e("String", "error", e)
    // Unparsable input is returned unchanged.
    this
  }
}

/**
 * Finds all occurrences of a pattern in a string.
 * @param s The string to search in.
 * @param pat The regex pattern to search for.
 * @param ignoreCase Whether the search should be case-insensitive.
 * @return A list of starting indexes of the matches.
 */
fun findMatchPositions(s: String?, pat: String, ignoreCase: Boolean): List<Int> =
  pat.toRegex(if (ignoreCase) setOf(RegexOption.IGNORE_CASE) else setOf())
    .findAll(s ?: "")
    .map { it.range.first }
    .toList()

/**
 * Checks if a character is a special character.
 * @param pat The character to check.
 * @return True if the character is a special character, false otherwise.
 */
fun isSpecialChar(pat: Char): Boolean = pat in setOf(
  '(', ')',
  '_', '-',
  ',', '#',
  '@', '$',
  '&', '[',
  ']', '{',
  '}', '€',
  '¢', '£',
  '¥'
)

/**
 * Checks if a CharSequence is non-empty.
 * @receiver The CharSequence to check.
 * @return True if the CharSequence is non-empty, false otherwise.
 */
inline fun CharSequence?.isNonEmpty(): Boolean =
  this != null && length > 0

/**
 * Checks if a string is a valid email address.
 * @receiver The string to check.
 * @return True if the string is a valid email address, false otherwise.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun String.isValidEmail(): Boolean =
  Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Removes characters that are unsafe for use in file names from a string.
 * @receiver The string to remove unsafe characters from.
 * @return The string with unsafe characters removed.
 */
fun String.removeFileUnsafeChars(): String =
  this.filter {
    it != '\\' && it != '*' && it != '<' && it != '>' && it != ':' &&
      it != '/' && it != '?' && it != '|' && it != '"'
  }
    .fold(StringBuilder("")) { str, ch -> str.append(ch) }
    .toString()

/**
 * Removes HTML characters from a string.
 * @receiver The string to remove HTML characters from.
 * @return The string with HTML characters removed.
 */
fun String.removeHtmlChars(): String = filter {
  // Characters are dropped, not escaped.
  it != '&' && it != '<' && it != '>'
}.fold(java.lang.StringBuilder("")) { str, ch ->
  str.append(ch)
}.toString()

/**
 * Removes the last character from a string.
 * @receiver The string to remove the last character from.
 * @return The string with the last character removed.
 */
fun String.dropLastChar(): String {
  // Removes one UTF-16 code unit, and an empty string stays empty.
  return if (this.isNotEmpty()) this.substring(0, this.length - 1) else this
}

/**
 * Shifts the letters in a string back by a given number of positions (Caesar cipher).
 * @receiver The string to shift.
 * @param s The number of positions to shift the letters.
 * @return The shifted string.
 */
fun String.caesarShift(s: Int): String {
  var result = ""
  for (i in this.indices) {
    var alpha = this[i].code
    if (Character.isUpperCase(alpha)) {
      // Reducing the shift mod 26 allows one wrap. 'a' shifted by 3 gives 'x', and non-letters
      // pass through unchanged.
      alpha = (alpha - s % 26)
      if (alpha < 'A'.code) {
        alpha += 26
      }
    } else if (Character.isLowerCase(alpha)) {
      alpha = (alpha - s % 26)
      if (alpha < 'a'.code) {
        alpha += 26
      }
    }
    result += alpha.toChar()
  }
  return result
}

/**
 * Applies a span to a CharSequence.
 * @receiver The CharSequence to apply the span to.
 * @param span The span to apply.
 * @return A SpannableString with the applied span.
 */
private fun CharSequence.span(span: Any): SpannableString =
  when (this) {
    is String ->
      SpannableString(this).span(span)
    is SpannableString ->
      span(span)
    else -> SpannableString(this).span(span)
  }

/**
 * Applies a span to the entire length of a SpannableString.
 * @receiver The SpannableString to apply the span to.
 * @param span The span to apply.
 * @return The SpannableString with the applied span.
 */
private fun SpannableString.span(span: Any): SpannableString {
  // The exclusive flags keep text inserted at either edge unstyled.
  setSpan(span, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  return this
}
