package weldero.zalsafen.ui.drivesync

import android.content.Context
import android.os.Build
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.AbstractInputStreamContent
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import com.google.gson.Gson
import timber.log.Timber
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Matches by substring and returns the first hit in list order. Other files whose names contain
 * the text can match too.
 */
fun findFileInFileList(fileList: FileList, containsName: String): File? {
    Timber.d("looking for file containing = $containsName")
    fileList.files.forEach { f ->
        if(f.name.contains(containsName)) {
            Timber.d("found")
            return f
        }
    }
    Timber.d("not found")
    return null
}

/**
 * Replaces the content of the existing file with this id and renames it "metadata". No new file is
 * created.
 */
fun Drive.updateSyncMetadataFile(devicesFileId: String, syncMetadata: SyncMetadata) {
    val updatedFile = File().setName("metadata")
    val metadataContent: AbstractInputStreamContent = ByteArrayContent.fromString("application/json", Gson().toJson(syncMetadata))
    files().update(devicesFileId, updatedFile, metadataContent).execute()
    Timber.d("updated metadata file. Content = ${Gson().toJson(syncMetadata)}")
}

fun Drive.getFileContent(fileId: String) : String{
    Timber.d("getting content of $fileId")

    // The content of the file can be read from the stream
    files().get(fileId).executeMediaAsInputStream().use { inputStream ->
        BufferedReader(InputStreamReader(inputStream)).use { reader ->
            val sb = StringBuilder()
            var line: String? = ""
            // readLine drops line breaks, so multi-line content comes back joined into one line.
            // JSON still parses this way.
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            Timber.d("content = $sb")
            return sb.toString()
        }
    }
}

fun getGoogleDriveService(context: Context): Drive {
    val credential: GoogleAccountCredential = GoogleAccountCredential.usingOAuth2(
        context, setOf<String>(DriveScopes.DRIVE_APPDATA))

    // Throws if nobody is signed in, so callers must have a signed-in Google account first.
    credential.selectedAccount = GoogleSignIn.getLastSignedInAccount(context)!!.account
    return Drive.Builder(
        AndroidHttp.newCompatibleTransport(), GsonFactory(), credential)
        .setApplicationName("Zalsafen")
        .build()
}

/**
 * The epoch is in seconds, which is the unit getLastSyncTime expects.
 */
fun getThisDevice() = Device(
    uniqueDeviceId = DriveSyncService.getUniqueDeviceId(),
    lastSyncEpoch = System.currentTimeMillis() / 1000,
    deviceName = "${Build.MANUFACTURER} ${Build.MODEL}",
    isAvailableForSync = true,
    syncedRoutes = mutableListOf<SyncedRoute>()
)
