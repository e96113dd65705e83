/*
 * Extension helpers that turn a Uri or an OkHttp RequestBody into readable text: a JSON-style dump
 * of every Uri component, a display name taken from a content provider with a path fallback, a
 * section name cut from the decoded URI, and the UTF-8 text of a request body. The functions share
 * no state and need no call order.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.IOException
import java.net.URLDecoder
import okhttp3.RequestBody
import okio.Buffer

/**
 * Each value is placed inside quotes, so booleans, the port (-1 when absent) and null components
 * all come out as strings, for example "null".
 */
fun Uri.toJsonString(): String {
    return "{\"authority\" : \"$authority\", " +
        "\"encodedAuthority\" : \"$encodedAuthority\", " +
        "\"encodedPath\" : \"$encodedPath\", " +
        "\"encodedQuery\" : \"$encodedQuery\", " +
        "\"encodedSchemeSpecificPart\" : \"$encodedSchemeSpecificPart\", " +
        "\"encodedUserInfo\" : \"$encodedUserInfo\", " +
        "\"fragment\" : \"$fragment\", " +
        "\"host\" : \"$host\", " +
        "\"lastPathSegment\" : \"$lastPathSegment\", " +
        "\"path\" : \"$path\", " +
        "\"pathSegments\" : \"$pathSegments\", " +
        "\"port\" : \"$port\", " +
        "\"query\" : \"$query\", " +
        "\"scheme\" : \"$scheme\", " +
        "\"schemeSpecificPart\" : \"$schemeSpecificPart\", " +
        "\"userInfo\" : \"$userInfo\", " +
        "\"absolute\" : \"$isAbsolute\", " +
        "\"isHierarchical\" : \"$isHierarchical\", " +
        "\"isOpaque\" : \"$isOpaque\", " +
        "\"normalizeScheme\" : \"${normalizeScheme()}\"}"
}

@SuppressLint("Range")
fun Uri.getDisplayName(context: Context) : String {
    var result: String? = null
    // Only content URIs query the resolver; any other scheme goes straight to the path fallback.
    if (scheme.equals("content")) {
        val cursor = context.contentResolver.query(this, null, null, null, null)
        cursor?.use {
            // Only the first row is read; an empty cursor leaves result null so the fallback runs.
            result = if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            } else {
                null
            }
        }
    }
    // Fall back to the last segment of the path
    if (result == null) {
        result = path
        // For a path "/docs/a.pdf", cut is 5 and the result is "a.pdf"; a path with no '/' is kept
        // whole.
        val cut: Int = result!!.lastIndexOf('/')
        if (cut != -1) {
            result = result!!.substring(cut + 1)
        }
    }
    return result!!
}

// Returns the part after the last '/' before the first ':' of the decoded URI, or "home"
fun Uri.getSectionName() : String {
    // For a decoded "docs/guide:intro", the part before ':' is "docs/guide" and "guide" is
    // returned; "guide:intro" has no '/' and gives "home".
    val urlCaption = (URLDecoder.decode(this.toString(), "UTF-8"))
    val name = urlCaption.substringBefore(":")
    return if (name.contains("/")) {
        name.substringAfterLast("/")
    } else {
        "home"
    }
}

/**
 * A null receiver writes nothing and yields an empty string, as does an IOException thrown while
 * writing.
 */
fun RequestBody?.bodyToString() : String {
    return try {
        val buffer = Buffer()
        this?.writeTo(buffer)
        return buffer.readUtf8()
    } catch (e: IOException) {
        ""
    }
}
