/*
 * Builds a GPX 1.1 document from a list of Direction objects and writes it either to a new
 * document in the storage tree saved in PreferenceUtils.chosenFolder or to a private app folder.
 * Both export functions get the same text from buildGpxXml. That text holds metadata, then one
 * waypoint per navigation step, then one track segment in which the points of all directions
 * follow each other. registerPushToken fetches the messaging token asynchronously, and
 * onTokenFetched uploads it only when the fetch succeeds.
 */
package app.zalsafen.list

import weldero.zalsafen.ZalsafenApplication
import weldero.zalsafen.model.Direction
import weldero.zalsafen.network.ApiClient
import android.annotation.SuppressLint
import android.net.Uri
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber
import app.navigation.NavigationStepHelper
import weldero.zalsafen.utils.PreferenceUtils
import app.preferences.EmptyCallback
import androidx.documentfile.provider.DocumentFile
import com.google.android.gms.tasks.Task
import app.util.removeFileUnsafeChars
import app.util.removeHtmlChars
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Returns the created document's Uri, or null when the tree Uri can't be resolved or the new
 * document is missing or not writable; the XML is written through a file descriptor opened in "w"
 * mode.
 */
fun exportGpxToUri(fileName: String, routeDirections: List<Direction>, name: String? = null, keywords: String? = null): Uri? {
    val ctx = ZalsafenApplication.context
    val filesDir = DocumentFile.fromTreeUri(ctx, Uri.parse(PreferenceUtils.chosenFolder))
    
    // The return inside let leaves the whole function, so the final null is reached only when
    // fromTreeUri gives null.
    filesDir?.let { docDir ->
        val document = docDir.createFile("application/octet-stream", "${fileName.removeFileUnsafeChars()}.gpx")
        return if (document != null && document.canWrite()) {
            // If openFileDescriptor yields null, nothing is written, but the document Uri is still
            // returned below.
            ctx.contentResolver.openFileDescriptor(document.uri, "w")?.use {
                FileOutputStream(it.fileDescriptor).use { fos ->
                    val xml = buildGpxXml(fileName, routeDirections, name, keywords)
                    fos.write(xml.toByteArray())
                    fos.close()
                }
            }
            document.uri
        } else {
            null
        }
    }
    return null
}

/**
 * Writes into downloaded_gpx_files under the app's internal files directory and returns the file,
 * or null when the folder isn't writable or writing throws an IOException.
 */
fun exportGpxToFile(fileName: String, routeDirections: List<Direction>, clearExisting: Boolean = false, name: String? = null, keywords: String? = null): File? {
    val folder = File(ZalsafenApplication.context.filesDir.absolutePath + "/downloaded_gpx_files")
    // clearExisting deletes the whole folder, so every earlier export is removed, not just a file
    // with the same name.
    if (folder.exists() && clearExisting) {
        folder.deleteRecursively()
    }
    folder.mkdirs()
    
    if (!folder.canWrite()) {
        return null
    }
    
    return try {
        // FileWriter truncates by default, so an existing file with the same cleaned name is
        // overwritten.
        val file = File(folder, "${fileName.removeFileUnsafeChars()}.gpx")
        val writer = BufferedWriter(FileWriter(file))
        // use closes the writer, flushing its buffer, even when write throws; that IOException is
        // then caught below.
        writer.use {
            val xml = buildGpxXml(fileName, routeDirections, name, keywords)
            writer.write(xml)
        }
        file
    } catch (e: IOException) {
        Timber.tag("GPX File").e("Could not write file %s", e.message)
        null
    }
}

/**
 * The time is written in UTC with a 'Z' suffix.
 */
@SuppressLint("SimpleDateFormat")
private fun buildGpxXml(fileName: String, routeDirections: List<Direction>, name: String?, keywords: String?): String {
    val sb = StringBuilder("")
    // The metadata name falls back to fileName when name is null, and the keywords element is
    // written only when keywords is non-null.
    sb.append("""<?xml version="1.0" encoding="UTF-8"?>
<gpx 
  version="1.1"
  creator="Zalsafen on Android"
  xmlns="http://www.topografix.com/GPX/1/1"
  xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
  xsi:schemaLocation="http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd">

  <metadata>
    <name>${(name ?: fileName).removeHtmlChars()}</name>
    <author>
      <link href="https://play.google.com/store/apps/details?id=weldero.zalsafen">
        <text>Zalsafen</text>
        <type>text/html</type>
      </link>
    </author>
    <time>${SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Calendar.getInstance().time)}</time>
    <desc>Route created on Zalsafen on Android</desc>
    ${if (keywords != null) { "<keywords>${xmlEscape(keywords)}</keywords>" } else { "" }}
  </metadata>""")
    
    sb.append("\n")
    // Each waypoint sits at the point at step.startIndex in its own direction's pointList; a
    // direction with an empty pointList adds no waypoints for its steps.
    for (d in routeDirections) {
        for (step in d.steps) {
            if (d.pointList.isNotEmpty()) {
                val lat = d.pointList[step.startIndex].latLng.latitude
                val lon = d.pointList[step.startIndex].latLng.longitude
                val context = ZalsafenApplication.context
                sb.append(
                    """
  <wpt lat="${lat}" lon="${lon}">
    <name>${context.getString(NavigationStepHelper.getTurnInstructionRes(step))}</name>
    <cmt>${xmlEscape(step.instruction)}</cmt>
    <desc>${xmlEscape(step.instruction)}</desc>
    <sym>${NavigationStepHelper.getDirectionLabel(step)}</sym>
  </wpt>"""
                )
            }
        }
    }
    
    // A single track and a single segment hold the whole route, so directions are joined end to
    // end rather than split into segments.
    sb.append("""

  <trk>
    <trkseg>
""")
    
    for ((index, d) in routeDirections.withIndex()) {
        val points = d.pointList
        val steps = d.steps
        
        // Before the second direction's points, an extra point is written at that direction's
        // first point. It carries the first direction's location fields, and is skipped when the
        // second direction has no points.
        if (index == 1 && points.isNotEmpty()) {
            val startPointLat = points[0].latitude
            val startPointLon = points[0].longitude
            
            sb.append("""      <trkpt lat="${startPointLat}" lon="${startPointLon}">
        <type>wptType</type>${if (routeDirections[0].locationField1 != null) {"""
        <name>${xmlEscape(routeDirections[0].locationField1)}</name>"""} else {""}}${if (routeDirections[0].locationField2 != null) {"""
        <desc>${xmlEscape(routeDirections[0].locationField2)}</desc>"""} else {""}}
        <ele>${points[0].originalElevation}</ele>
      </trkpt>
""")
        }
        // Only the last point of each direction is typed wptType and carries that direction's
        // location fields; with three points, only i == 2 gets them. This marks where each
        // direction ends.
        points.forEachIndexed { i, p ->
            val lat = p.latitude
            val lon = p.longitude
            
            sb.append("""      <trkpt lat="${lat}" lon="${lon}">${if (i == points.lastIndex) {"""
        <type>wptType</type>"""} else {""}}${if (i == points.lastIndex && d.locationField1 != null) {"""
        <name>${xmlEscape(d.locationField1)}</name>"""} else {""}}${if (i == points.lastIndex && d.locationField2 != null) {"""
        <desc>${xmlEscape(d.locationField2)}</desc>"""} else {""}}
        <ele>${p.originalElevation}</ele>
      </trkpt>
""")
            // A point whose index equals a step's startIndex is followed by a second trkpt typed
            // navStep, with the step's toJson text in desc; break keeps this to one extra point
            // even when several steps share that index.
            for (s in steps) {
                if (i == s.startIndex) {
                    sb.append("""      <trkpt lat="${p.latitude}" lon="${p.longitude}">
        <type>navStep</type>
        <desc>${s.toJson()}</desc>
        <ele>${p.originalElevation}</ele>
      </trkpt>
""")
                    break
                }
            }
        }
        
    }

    sb.append("""    </trkseg>
  </trk>

</gpx>""")
    
    return sb.toString()
}

/**
 * & is replaced first so the & in the entities added by the later replacements is not escaped
 * again; "a<b&c" becomes "a&lt;b&amp;c".
 */
fun xmlEscape(value: Any?): String =
    value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

/**
 * The token is requested only when ApiClient has a deviceId2; the result comes back later through
 * onTokenFetched.
 */
fun registerPushToken() {
    if (ApiClient.instance.deviceId2 != null) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::onTokenFetched)
    }
}

/**
 * A failed task is dropped without retry; on success the token is sent with storeFcmToken,
 * enqueued asynchronously with an EmptyCallback.
 */
private fun onTokenFetched(task: Task<String>) {
    if (task.isSuccessful) {
        val token = task.result as String
        ApiClient.instance.storeFcmToken(token).enqueue(EmptyCallback())
    }
}
