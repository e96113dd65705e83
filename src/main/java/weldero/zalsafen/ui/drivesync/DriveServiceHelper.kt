/*
 * Wraps Drive access to the app-data folder for sync. A client is built for the last signed-in
 * Google account and lists files page by page. A file is picked by a name fragment, and its
 * content is read back as text. The metadata file is overwritten with SyncMetadata serialized by
 * Gson. A Device describing this phone, of the kind kept in SyncMetadata.deviceList, is also built
 * here.
 */
@file:JvmName("DriveServiceHelper")

package weldero.zalsafen.ui.drivesync

import android.content.Context
import android.os.Build
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.gson.Gson
import timber.log.Timber
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Linear scan that returns the first file whose name contains the fragment, so list order decides
 * among several matches. Returns null when none match.
 */
fun findFileContaining(fileList: List<File>, containsName: String): File? {
    Timber.tag("drive_sync").d("looking for file containing = $containsName")
    for (file in fileList) {
        if (file.name.contains(containsName)) {
            Timber.tag("drive_sync").d("found")
            return file
        }
    }
    Timber.tag("drive_sync").d("not found")
    return null
}

fun Drive.listAllFiles(): ArrayList<File> {
    var nextPageToken: String? = null
    val resultList = ArrayList<File>()
    do {
        Timber.tag("drive_sync").d("fetching-files token=$nextPageToken")
        // Each request asks for up to 1000 appDataFolder entries. The first passes a null token,
        // and the loop ends when a response carries no next token.
        val response = files().list().setPageToken(nextPageToken).setPageSize(1000)
                .setSpaces("appDataFolder").execute()
        nextPageToken = response.nextPageToken
        resultList.addAll(response.files)
        Timber.tag("drive_sync").d("fetching-files found ${response.files.size} files")
    } while (nextPageToken != null)

    Timber.tag("drive_sync").d("fetching-files returning ${resultList.size} files")
    return resultList
}

@Throws(IOException::class)
fun Drive.readFileContent(fileId: String): String {
    Timber.tag("drive_sync").d("getting content of $fileId")
    files().get(fileId).executeMediaAsInputStream().use { input ->
        BufferedReader(
                InputStreamReader(input)).use { reader ->
            val stringBuilder = StringBuilder()
            var line: String? = null
            // readLine drops line terminators, so lines are concatenated with no separator between
            // them.
            while (reader.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
            val content = stringBuilder.toString()
            Timber.tag("drive_sync").d("content = $content")
            return content
        }
    }
}

fun buildDriveService(context: Context): Drive {
    val credential = GoogleAccountCredential.usingOAuth2(context, setOf("https://www.googleapis.com/auth/drive.appdata"))
    val signedInAccount = GoogleSignIn.getLastSignedInAccount(context)
    // Throws NullPointerException when no account has signed in, so sign-in must come before this
    // call.
    credential.selectedAccount = signedInAccount!!.account

    // Like ApiClient, requests keep the real host; the zalsafen.api.local setting sends
    // https://<host>/<path> to <local>/<host>/<path> instead.
    val transport = NetHttpTransport.Builder().setConnectionFactory { url ->
        val local = System.getProperty("zalsafen.api.local")
        (if (local == null) url else URL("$local/${url.host}${url.file}")).openConnection() as HttpURLConnection
    }.build()
    return Drive.Builder(transport, GsonFactory(), credential)
            .setApplicationName("Zalsafen").build()
}

fun createLocalDevice(): Device {
    val localDeviceId = DriveSyncWorker.deviceId
    // Stamps the current time in epoch seconds, marks the device active and starts all three lists
    // empty.
    return Device(localDeviceId,
            System.currentTimeMillis() / 1000, Build.MANUFACTURER + " " + Build.MODEL,
            true, ArrayList(), ArrayList(), ArrayList())
}

fun Drive.uploadMetadata(devicesFileId: String, syncMetadata: SyncMetadata) {
    val googleDriveFileHolder = File().setName("metadata")
    val mediaContent = ByteArrayContent.fromString("application/json", Gson().toJson(syncMetadata))
    // update replaces the name and content of the file with this ID; it does not create a new
    // file.
    files().update(devicesFileId, googleDriveFileHolder, mediaContent).execute()
    Timber.tag("drive_sync").d("updated metadata file. Content = ${Gson().toJson(syncMetadata)}")
}
