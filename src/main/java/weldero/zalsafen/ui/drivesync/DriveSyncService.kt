/*
 * Runs one Drive sync of the saved routes per start intent on the IntentService worker thread, in
 * the foreground with a notification carrying Cancel. onHandleIntent keeps a fixed order: list the
 * app data folder, take a lock through a syncing file, check the version file, settle the device
 * list in the metadata file, apply deletions both ways, refresh the list, then update, upload and
 * download routes, release the lock and store the time. A stop arrives as another start intent
 * that sets a volatile flag, checked between steps. Progress and outcomes are posted as EventBus
 * events.
 */
package weldero.zalsafen.ui.drivesync

import weldero.zalsafen.ZalsafenApplication
import weldero.zalsafen.R
import weldero.zalsafen.data.MapDataRepository
import weldero.zalsafen.data.MapDataSource
import weldero.zalsafen.map.createAndSaveGpxFile
import weldero.zalsafen.model.Route
import weldero.zalsafen.ui.drivesync.DriveSyncService.SyncProgressState.*
import weldero.zalsafen.utils.ZalsafenNotificationChannels.DRIVE_SYNC
import weldero.zalsafen.utils.PreferenceUtils
import app.directions.decodePolyline
import app.directions.toDirections
import app.directions.toRealmList
import weldero.zalsafen.utils.ext.isServiceRunning
import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ticofab.androidgpxparser.parser.GPXParser
import io.ticofab.androidgpxparser.parser.domain.Gpx
import java.io.IOException
import java.util.Date
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.AbstractInputStreamContent
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.DriveScopes
import java.io.BufferedReader
import java.io.InputStreamReader

class DriveSyncService : IntentService("DriveSyncService") {

    private val dataSource: MapDataSource by lazy { MapDataRepository() }

    /**
     * One id per service instance, reused for the foreground notification, the cancelling
     * notification that replaces it, and its removal on stop.
     */
    private val notificationId = (1..9999).random()
    /**
     * Built on first use from the last signed-in account, so a user must be signed in before the
     * first Drive call.
     */
    private val driveService: Drive by lazy { getGoogleDriveService(this) }
    private val notificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    /**
     * Set from the start intent; used only to tell listeners when the route loaded on the map was
     * changed or deleted by this sync.
     */
    private var currentRouteId: String? = null
    /**
     * Written by onStartCommand on the main thread and read by onHandleIntent on the worker
     * thread; volatile makes the write visible at the next check.
     */
    @Volatile
    private var shouldStop = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("-")
        // A stop intent is handled here and never reaches super, so it is not queued behind the
        // running sync; the running work sees the flag at its next check. Any other intent goes to
        // super, which queues it for onHandleIntent.
        if (intent != null) {
            if (intent.extras != null && intent.getBooleanExtra(
                    INTENT_EXTRA_STOP_SERVICE,
                    false
                )
            ) {
                Timber.d("cancel intent received")
                // update notification text to show Cancelling...
                notificationManager.notify(notificationId, showCancellingNotification())
                shouldStop = true
                // show cancelling message
                EventBus.getDefault().post(SyncProgressEvent(STOPPING_SYNC))
                return Service.START_NOT_STICKY
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onHandleIntent(workIntent: Intent?) {
        Timber.d("-------------------starting service--------------------")
        // Checked between steps. When a stop was requested it releases the lock file if an id is
        // given, closes the realm, drops the notification and posts SyncCancelledEvent; the caller
        // must then return. Before createSyncFile no id is passed, as no lock file exists yet.
        fun stopIfRequested(syncFileId: String? = null): Boolean {
            if (shouldStop) {
                Timber.d("-")
                syncFileId?.let { deleteSyncFile(fileId = it) }
                dataSource.closeRealm()
                notificationManager.cancel(notificationId)
                stopSelf()
                Timber.d("-------------------stopping service--------------------")
                EventBus.getDefault().post(SyncCancelledEvent())
                return true
            }
            return false
        }
        workIntent?.let {
            if (it.extras != null && it.extras!!.containsKey(INTENT_EXTRA_CURRENT_ROUTE_ID)) {
                currentRouteId = it.getStringExtra(INTENT_EXTRA_CURRENT_ROUTE_ID)
            }
        }
        // Goes to the foreground before any network call, as a service started with
        // startForegroundService must do promptly. The intent handed over gets the stop extra
        // added for the Cancel action.
        startForeground(notificationId, showSyncingNotification(workIntent!!))
        try {
            // The appDataFolder space holds only this app's hidden files; this list is reused by
            // the following steps until it is fetched again.
            var fileList = driveService.files().list().setSpaces(APP_FOLDER).execute()
            Timber.d("drive_file_list = $fileList")
            if (stopIfRequested()) return
            // check if syncing file is there (denoting if any sync is going on). if not create one
            // else stop this service (other sync going on)
            if (isAnotherSyncGoingOn(fileList)) {
                // remote device sync going on.
                EventBus.getDefault().post(
                    SyncFailedEvent(
                        getString(
                            R.string.drive_sync_parallel_sync_error
                        )
                    )
                )
                // This branch creates and deletes no lock, since the existing lock belongs to the
                // other device.
                dataSource.closeRealm()
                stopForeground(true)
                return
            }
            if (stopIfRequested()) return
            // The lock is created only after the busy check; every later early return deletes it
            // by this id.
            val syncFileId = createSyncFile(fileList)
            // check versions. if remoteVersion > localVersion !! APP_VERSION LOW !!
            // if remoteVersion < localVersion !! VERSION FILE UPDATE + UPGRADE TO THIS VERSION
            val versionData = checkDataVersion(fileList)
            // Drive data newer than DATA_VERSION: the lock is dropped and the user is asked to
            // update, with no route touched.
            if (versionData.appDataVersionLow) {
                deleteSyncFile(fileId = syncFileId)
                dataSource.closeRealm()
                Timber.d("showing app update message to continue sync")
                EventBus.getDefault().post(SyncVersionLowEvent())
                stopForeground(true)
                Timber.d("-------------------stopping service--------------------")
                return
            }
            if (stopIfRequested(syncFileId)) return
            // The upgrade renamed the version file, so the earlier list no longer matches Drive.
            if (versionData.dataWasUpgraded) {
                // refresh fileList
                Timber.d("Re-fetching file list since data was upgraded")
                fileList = driveService.files().list().setSpaces(APP_FOLDER).execute()
                Timber.d("drive_file_list = $fileList")
            }
            if (stopIfRequested(syncFileId)) return
            // check if sync metadata file is there. if not create one and proceed with normal sync
            // else check metadata
            val metadataInfo = getSyncMetadata(fileList)
            val metaDataFileId = metadataInfo.fileId
            val syncMetadata = metadataInfo.syncMetadata
            if (stopIfRequested(syncFileId)) return
            // Free account with another device active: the lock is dropped and the metadata goes
            // to the UI so the user can choose the single syncing device.
            if (metadataInfo.noPremiumMultipleDevices) {
                deleteSyncFile(fileId = syncFileId)
                dataSource.closeRealm()
                stopForeground(true)
                Timber.d("-------------------stopping service--------------------")
                EventBus.getDefault().post(SyncFailedPremiumInactiveMultipleDevices(syncMetadata))
                return
            }
            // ===================== CHECKING DEVICES STUFF COMPLETE =======================

            // delete local routes if needed
            deleteLocalRoutesUsingRouteIds(syncMetadata, metaDataFileId)
            if (stopIfRequested(syncFileId)) return
            // delete uploaded routes if needed
            deleteRemoteRoutes(fileList, syncMetadata, metaDataFileId)
            // After the deletions the old list names files that no longer exist, so it is fetched
            // again before the next three steps.
            if (stopIfRequested(syncFileId)) return
            // ===================== DELETING ROUTES STUFF COMPLETE =======================

            // refresh file list
            fileList = driveService.files().list().setSpaces(APP_FOLDER).execute()
            Timber.d("drive_file_list = $fileList")
            if (stopIfRequested(syncFileId)) return
            // sync existing routes that needs updating
            syncRestOfRoutes(fileList)
            // Updates run before uploads on the same list: a route re-uploaded there already had a
            // matching name in the list, so the upload step skips it instead of uploading it
            // twice.
            if (stopIfRequested(syncFileId)) return
            // upload local routes that are not synced to drive
            uploadLocalRoutesNotThereOnline(fileList)
            // Downloads come last and skip every file whose name contains a local route id,
            // including routes the update step just saved.
            if (stopIfRequested(syncFileId)) return
            // download remote routes that are not saved locally
            downloadRemoteRoutesNotPresentLocally(fileList)
            // delete syncing file
            deleteSyncFile(fileId = syncFileId)
            // Stored in milliseconds; the activity divides by 1000 for display. Reached only when
            // every step finished without a stop or exception.
            PreferenceUtils.lastGoogleDriveSyncTime = System.currentTimeMillis()
            EventBus.getDefault().post(SyncCompleteEvent())
        } catch (e: UserRecoverableAuthIOException) {
            // Both specific catches must stay ahead of the IOException catch, because
            // UserRecoverableAuthIOException and GoogleJsonResponseException are IOException
            // subclasses. A lock file left on these paths is ignored by this device's next sync
            // and counts as stale for other devices after 15 minutes.
            Timber.e(e)
            // need to ask user to give permission again
            EventBus.getDefault().post(SyncUserAuthErrorEvent())
        } catch (e: GoogleJsonResponseException) {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            EventBus.getDefault().post(SyncFailedEvent(getString(R.string.drive_sync_failed)))
        } catch (e: IOException) {
            Timber.e(e)
            EventBus.getDefault().post(
                SyncFailedEvent(
                    getString(R.string.api_error_internet_unavailable)
                )
            )
        }
        // Reached after success and after each caught exception; the early returns above do their
        // own cleanup.
        dataSource.closeRealm()
        stopForeground(true)
    }

    /**
     * Reads, adjusts and rewrites the device list, or creates the file with this device alone.
     * Every result without the error flag lists this device, which deleteLocalRoutesUsingRouteIds
     * depends on. Premium accounts may have any number of active devices; free accounts get one,
     * and the flag is set without writing anything when another device holds it.
     */
    private fun getSyncMetadata(fileList: FileList): MetadataInfo {
        Timber.d("-")
        EventBus.getDefault().post(SyncProgressEvent(CHECKING_DEVICES))
        val file = findFileInFileList(fileList, METADATA_FILE_NAME)
        if (file != null) {
            Timber.d("sync metadata file found")
            // The TypeToken gives Gson the full SyncMetadata type to parse into.
            val metadataType = object : TypeToken<SyncMetadata>() {}.type
            val metadata = Gson().fromJson<SyncMetadata>(
                driveService.getFileContent(file.id),
                metadataType
            )

            // Premium: the existing entry is refreshed or this device appended, lastChangeTime
            // reset to 0, and the file rewritten.
            if (PreferenceUtils.isPremiumActive) {
                val found = metadata.deviceList.any { it.deviceId == uniqueDeviceId }
                if (found) {
                    Timber.d("Premium Active. THIS device found. Updating sync time")
                    // device was listed earlier. update its sync time and set it as active.
                    val thisDevice = metadata.deviceList.filter { it.deviceId == uniqueDeviceId }[0]
                    // Sync times are seconds since the epoch, as getThisDevice also stores.
                    thisDevice.syncTime = System.currentTimeMillis() / 1000
                    thisDevice.isActive = true
                } else {
                    Timber.d("Premium Active. THIS device was not found on the devices list")
                    // This device was not there earlier, add it
                    metadata.deviceList.add(getThisDevice())
                }
                metadata.lastChangeTime = 0L
                // update the metadata file
                driveService.updateSyncMetadataFile(file.id, metadata)
                return MetadataInfo(file.id, metadata, false)
            }

            // For non-Premium users
            if (metadata.deviceList.isEmpty()) {
                // no devices online
                Timber.d("Premium not active. Device List empty. Added this device")
                driveService.updateSyncMetadataFile(file.id, metadata.apply { deviceList.add(getThisDevice()) })
                return MetadataInfo(file.id, metadata, false)
            }
            // Example: [A active, B inactive] with this device B gives a count of 1 whose device
            // is not B, so the flag is set and nothing is written; [A inactive, B inactive] sets B
            // active and writes it.
            val activeDeviceCount = metadata.deviceList.filter { it.isActive }.size
            Timber.d("Premium not active. activeDeviceCount = $activeDeviceCount")
            when {
                activeDeviceCount >= 2 -> {
                    Timber.d("Premium not active. Multiple active devices found. ERROR")
                    // some error. this is the case when multiple devices are active but premium not active
                    return MetadataInfo(file.id, metadata, true)
                }
                activeDeviceCount == 1 -> {
                    val activeDevice = metadata.deviceList.filter { it.isActive }
                    if (activeDevice[0].deviceId != uniqueDeviceId) {
                        // this is the case when some other device is already active with a non-premium user
                        Timber.d("Premium not active. 1 active device found but device not THIS device")
                        return MetadataInfo(file.id, metadata, true)
                    } else {
                        Timber.d("Premium not active. 1 active device found which is THIS device")
                        // this is the case when a non-premium user is already active on this device
                        // just update the sync time of this device
                        metadata.deviceList.filter { it.isActive }[0].syncTime =
                            System.currentTimeMillis() / 1000
                    }
                }
                else -> {
                    val found = metadata.deviceList.any { it.deviceId == uniqueDeviceId }
                    if (found) {
                        Timber.d("Premium not active. 0 active devices. THIS device not in list. Set to active and added.")
                        // This is the case when device is found but previously this device was not active
                        // So update this to be the only active device
                        metadata.deviceList.filter { it.deviceId == uniqueDeviceId }[0].isActive =
                            true
                    } else {
                        Timber.d("Premium not active. 0 active devices. THIS device was in list. Set to active, updated.")
                        // This is the case when device is not found in the list. so add this device with active status true
                        metadata.deviceList.add(getThisDevice())
                    }
                }
            }
            // Written for the cases that did not return above: an updated sync time, a newly
            // activated entry or an appended one.
            driveService.updateSyncMetadataFile(file.id, metadata)
            return MetadataInfo(file.id, metadata, false)
        } else {
            Timber.d("sync metadata file not found")
            // create new metadata file
            val metadataFileMetadata = File()
                .setParents(listOf(APP_FOLDER))
                .setMimeType("application/json")
                .setName(METADATA_FILE_NAME)
            // A fresh file lists only this device, as active.
            val metadata = SyncMetadata(0L, arrayListOf(getThisDevice()), "")
            Timber.d("writing to metadata file = " + Gson().toJson(metadata))
            val fileContent =
                ByteArrayContent.fromString("application/json", Gson().toJson(metadata))
            val metadataFile =
                driveService.files().create(metadataFileMetadata, fileContent).execute()
            Timber.d("metadata file created")
            return MetadataInfo(metadataFile.id, metadata, false)
        }
    }

    /**
     * The version lives in the file's name, "version_<n>", with empty content; a missing file is
     * created at DATA_VERSION, so the Drive data counts as current.
     */
    private fun checkDataVersion(fileList: FileList): VersionData {
        Timber.d("-")
        EventBus.getDefault().post(SyncProgressEvent(CHECKING_DATA_FORMAT))
        val file = findFileInFileList(fileList, VERSION_FILE_NAME)
        if (file != null) {
            Timber.d("version file found")
            // Example: "version_1" splits to "1"; above DATA_VERSION stops the sync as the app is
            // too old, below it upgrades, equal passes.
            val remoteVersion = file.name.split("_")[1].toInt()
            Timber.d("remoteVersion = $remoteVersion, localVersion = $DATA_VERSION")
            when {
                remoteVersion > DATA_VERSION -> {
                    return VersionData(appDataVersionLow = true, dataWasUpgraded = false)
                }
                remoteVersion < DATA_VERSION -> {
                    upgradeDriveData(remoteVersion, file)
                    return VersionData(appDataVersionLow = false, dataWasUpgraded = true)
                }
                else -> {
                    return VersionData(appDataVersionLow = false, dataWasUpgraded = false)
                }
            }
        } else {
            Timber.d("version file not found")
            // create new version file
            val versionFileMetadata = File()
                .setParents(listOf(APP_FOLDER))
                .setMimeType("text/plain")
                .setName("${VERSION_FILE_NAME}_$DATA_VERSION")
            val fileContent =
                ByteArrayContent.fromString("text/plain", "")
            driveService.files().create(versionFileMetadata, fileContent).execute()
            Timber.d("version file created")
            return VersionData(appDataVersionLow = false, dataWasUpgraded = false)
        }
    }

    /**
     * Walks up one version at a time, renaming the version file after each step. Example: remote 1
     * with DATA_VERSION 3 renames it to "version_2", then "version_3". Only version 1 has a step,
     * and that step only logs.
     */
    private fun upgradeDriveData(driveOldDataVersion: Int, versionFile: File) {
        EventBus.getDefault().post(SyncProgressEvent(UPGRADING_DATA_VERSION))
        Timber.d("-")
        // one version increment at a time
        var initialVersion = driveOldDataVersion
        while (initialVersion < DATA_VERSION) {
            when (initialVersion) {
                1 -> Timber.d("Updating remote drive data version from version 1 to 2")
            }
            ++initialVersion
            // update version file to next version
            updateVersionFileToVersion(initialVersion, versionFile)
        }
    }

    private fun updateVersionFileToVersion(version: Int, versionFile: File) {
        Timber.d("-")
        val file =
            File().setName("${VERSION_FILE_NAME}_$version")
        val fileContent =
            ByteArrayContent.fromString("text/plain", "")
        // Updates the same file id with a new name and empty content, so a lookup by "version"
        // still finds a single file.
        driveService.files().update(versionFile.id, file, fileContent).execute()

        Timber.d("version file updated - version = $version")
    }

    /**
     * Lock names are "syncing_<deviceId>_<epochSeconds>". This device's own lock is not a conflict
     * and gets replaced. Another device's lock blocks for 900 seconds: created at 1000 and checked
     * at 1800 (800 s) it blocks; at 2000 (1000 s) it is stale and createSyncFile replaces it.
     */
    private fun isAnotherSyncGoingOn(fileList: FileList): Boolean {
        Timber.d("-")
        val syncingFile = findFileInFileList(fileList, SYNCING_FILE_NAME)
        Timber.d("sync file found = ${syncingFile != null}")
        if (syncingFile != null) {
            // device is same as currently logged in device. DON'T create one
            if (syncingFile.name.contains(uniqueDeviceId)) {
                Timber.d("sync file contains same device's id")
                return false
            }

            // time difference less than 15 minutes. DON'T create one and also return stop()
            val currentTime = System.currentTimeMillis() / 1000
            val syncFileTime = syncingFile.name.split("_")[2].toLong()
            // 15 minute limit
            if (currentTime - syncFileTime <= 60 * 15) {
                return true
            }
            // time difference > 15 minutes. DELETE this syncing file and create new one
        }
        return false
    }

    /**
     * A lock found in the list, own or stale, is deleted first; the new one is stamped with this
     * device id and the current time in seconds, and its id is what later deletes release.
     */
    private fun createSyncFile(fileList: FileList): String {
        Timber.d("-")
        deleteSyncFile(fileList = fileList)
        // create syncing file
        val syncFileMetadata = File()
            .setParents(listOf(APP_FOLDER))
            .setMimeType("text/plain")
            .setName(
                "${SYNCING_FILE_NAME}_${uniqueDeviceId}_${System.currentTimeMillis() / 1000}"
            )
        val fileContent =
            ByteArrayContent.fromString("text/plain", "")
        val syncingFile = driveService.files().create(syncFileMetadata, fileContent).execute()
        Timber.d("sync file created")
        return syncingFile.id
    }

    /**
     * With a list it deletes the first file whose name contains "syncing"; otherwise it deletes
     * the given id; with neither it does nothing. The list wins when both are passed.
     */
    private fun deleteSyncFile(fileList: FileList? = null, fileId: String? = null) {
        Timber.d(
            if (fileList != null) "looking for all sync files to delete" else if (fileId != null) "deleting current sync file" else "none to be deleted"
        )
        if (fileList != null) {
            val files = mutableListOf<File>()
            findFileInFileList(fileList, SYNCING_FILE_NAME)?.let { files.add(it) }
            if (files.isNotEmpty()) {
                files.forEach { file ->
                    driveService.files().delete(file.id).execute()
                    Timber.d("sync file deleted")
                }
            }
        } else if (fileId != null) {
            driveService.files().delete(fileId).execute()
            Timber.d("sync file deleted")
        }
    }

    /**
     * Local routes are read once; a Drive file is downloaded when no local route id appears in its
     * name. Lock, version and metadata files are skipped by substring.
     */
    private fun downloadRemoteRoutesNotPresentLocally(fileList: FileList) {
        Timber.d("-")
        EventBus.getDefault().post(SyncProgressEvent(DOWNLOADING_REMOTE_ROUTES))
        val routes = dataSource.getAllRoutes()
        fileList.files.forEach { file ->
            val driveFileName = file.name
            if (driveFileName.contains(SYNCING_FILE_NAME)) return@forEach
            if (driveFileName.contains(VERSION_FILE_NAME)) return@forEach
            if (driveFileName.contains(METADATA_FILE_NAME)) return@forEach
            // A route deleted here whose Drive file could not be deleted is not downloaded again.
            if (PreferenceUtils.deletedRouteIds.split(",").any { it.isNotEmpty() && driveFileName.contains(it) }) return@forEach
            // check if this file is present locally
            var isDownload = true
            // return@forEach leaves only the lambda for one route; the loop runs on, but
            // isDownload stays false.
            routes.forEach { route ->
                // file with this id is present in local database
                if (driveFileName.contains(route.id!!)) {
                    isDownload = false
                    return@forEach
                }
            }
            if (isDownload) {
                downloadAndSaveRoute(file)
                Timber.d("downloaded route $file")
            }
        }
    }

    /**
     * A local route is uploaded when no Drive file name in the list contains its id; differing
     * timestamps are left to syncRestOfRoutes.
     */
    private fun uploadLocalRoutesNotThereOnline(fileList: FileList) {
        Timber.d("-")
        EventBus.getDefault().post(SyncProgressEvent(UPLOADING_LOCAL_ROUTES))
        val routes = dataSource.getAllRoutes()
        routes.forEach { route ->
            var isUpload = true
            // check if this route is on drive
            fileList.files.forEach files@{ file ->
                if (file.name.contains(route.id!!)) {
                    // file with this id present in drive
                    isUpload = false
                    return@files
                }
            }
            if (isUpload) {
                uploadRouteToGDrive(route)
                Timber.d("uploaded route = $route")
            }
        }
    }

    /**
     * Compares each local route with the first Drive file whose name contains its id; the name's
     * number is the creation time at upload, in milliseconds. Example: local 2000 with
     * "abc_1500.gpx" deletes the remote file and uploads "abc_2000"; "abc_2500.gpx" downloads over
     * the local route; equal times do nothing. Either way the search for that route ends.
     */
    private fun syncRestOfRoutes(fileList: FileList) {
        Timber.d("-")
        EventBus.getDefault().post(SyncProgressEvent(UPDATING_ROUTES))
        val routes = dataSource.getAllRoutes()
        routes.forEach routes@{ route ->
            fileList.files.forEach files@{ file ->
                if (file.name.contains(route.id!!)) {
                    val driveFileUpdateTime =
                        file.name.removeSuffix(".gpx").split("_")[1].toLong()
                    when {
                        route.creationTime!!.time > driveFileUpdateTime -> {
                            // local is updated. update online
                            // delete file from drive
                            driveService.files().delete(file.id).execute()
                            uploadRouteToGDrive(route)
                            Timber.d("updated remote $file")
                            return@routes // stop searching for files
                        }
                        route.creationTime!!.time < driveFileUpdateTime -> {
                            // drive file is updated. download and update local route
                            downloadAndSaveRoute(file)
                            Timber.d("updated local $file")
                            // A downloaded update may replace the route shown on the map, so
                            // listeners are told.
                            checkIfCurrentRouteWasChanged(route.id!!)
                            return@routes // stop searching for files
                        }
                    }
                    return@routes
                }
            }
        }
    }

    /**
     * Parses the GPX straight from the Drive stream. The id is the file name before the first
     * underscore and the creation time the number after it: "abc_1700.gpx" gives id "abc" and
     * Date(1700). A parse failure is logged and reported, and nothing is saved.
     */
    private fun downloadAndSaveRoute(driveFile: File) {
        var name: String?
        var extraAttributes = mutableMapOf<String, String>()
        var isLocked = false
        driveService.files().get(driveFile.id).executeMediaAsInputStream().use { input ->
            val parsedGpx: Gpx? = try {
                GPXParser().parse(input)
            } catch (e: Exception) {
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
            if (parsedGpx != null) {
                // Keywords hold comma-separated "key:value" pairs written by uploadRouteToGDrive,
                // such as "isLocked:true".
                parsedGpx.metadata.keywords.split(",").forEach {
                    extraAttributes[it.split(":")[0]] = it.split(":")[1]
                }
                Timber.d("extraAttributes = ${parsedGpx.metadata.keywords}")
                // A missing key gives null, and null.toBoolean() is false, so the route is saved
                // unlocked.
                isLocked = extraAttributes["isLocked"].toBoolean()
                name = driveFile.name.split("_")[0]
                val directions = parsedGpx.toDirections().toRealmList()
                dataSource.saveOrUpdateRoute(
                    Route(
                        id = name,
                        directionList = directions,
                        name = parsedGpx.metadata.name,
                        creationTime = Date(
                            driveFile.name.removeSuffix(".gpx").split("_")[1].toLong()
                        ),
                        isLocked = isLocked
                    )
                )
            } else {
                FirebaseCrashlytics.getInstance().recordException(
                    IllegalStateException(
                        "parsedGpx is null"
                    )
                )
            }
        }
    }

    /**
     * Applies deletions other devices queued for this one; the [0] lookup relies on
     * getSyncMetadata having put this device in the list. The queue is cleared and written back
     * even for ids with no local route, so each id is tried once.
     */
    private fun deleteLocalRoutesUsingRouteIds(syncMetadata: SyncMetadata, metadataFileId: String) {
        Timber.d("-")
        EventBus.getDefault().post(SyncProgressEvent(DELETING_LOCAL_ROUTES))
        val thisDevice = syncMetadata.deviceList.filter { it.deviceId == uniqueDeviceId }[0]
        if (thisDevice.toDeleteRouteIdList.isNotEmpty()) {
            Timber.d("To delete list not empty. List = ${thisDevice.toDeleteRouteIdList}")
            thisDevice.toDeleteRouteIdList.forEach { routeId ->
                if (dataSource.deleteRoute(routeId)) {
                    Timber.d("deleted local route = $routeId")
                    checkIfCurrentRouteWasChanged(routeId)
                }
            }
            // local routes deleted
            // update sync metadata file to clear the list
            Timber.d("cleared to-delete-route-ids for this device")
            thisDevice.toDeleteRouteIdList.clear()
            driveService.updateSyncMetadataFile(metadataFileId, syncMetadata)
        } else {
            Timber.d("To delete list is empty")
        }
    }

    /**
     * PreferenceUtils.deletedRouteIds is a comma-terminated list such as "a,b,", so splitting
     * yields a trailing empty entry that is skipped. For each id the first Drive file whose name
     * contains it is deleted; an id with no file is dropped. Other IOExceptions are not caught
     * here and end the sync in onHandleIntent.
     */
    private fun deleteRemoteRoutes(
        fileList: FileList,
        syncMetadata: SyncMetadata,
        metadataFileId: String
    ) {
        Timber.d("-")
        Timber.d("local deleted Ids = ${PreferenceUtils.deletedRouteIds}")
        EventBus.getDefault().post(SyncProgressEvent(DELETING_REMOTE_ROUTES))
        val failedIds = mutableListOf<String>()
        PreferenceUtils.deletedRouteIds.split(",").forEach {
            if (it.isEmpty()) return@forEach
            Timber.d("route id to delete = $it")
            findFileInFileList(fileList, it)?.let { file ->
                try {
                    driveService.files().delete(file.id).execute()
                    Timber.d("deleted file = $file")
                } catch (e: GoogleJsonResponseException) {
                    // A failed delete of one file is logged, its id is kept for the next sync,
                    // and the loop goes on with the remaining ids.
                    Timber.e(e)
                    failedIds.add(it)
                }
            }
        }
        // Must run before failed ids are written back, because it reads the preference and then
        // clears it; the failed ids survive only because they are set afterwards.
        updateDeletedRouteIdsForOtherDevices(syncMetadata, metadataFileId)
        if (failedIds.isNotEmpty()) {
            // Written back in the same format: ["b"] becomes "b,".
            PreferenceUtils.deletedRouteIds = failedIds.joinToString("") { "$it," }
        }
    }

    /**
     * Each other device gets every pending id appended to its to-delete list, and the metadata is
     * written once. With no other device, nothing is queued.
     */
    private fun updateDeletedRouteIdsForOtherDevices(
        syncMetadata: SyncMetadata,
        metadataFileId: String
    ) {
        val otherDevices = syncMetadata.deviceList.filter { it.deviceId != uniqueDeviceId }
        if (otherDevices.isNotEmpty() && PreferenceUtils.deletedRouteIds.isNotEmpty()) {
            Timber.d("other devices found AND PreferenceUtils.deletedRouteIds is not empty")
            otherDevices.forEach { device ->
                PreferenceUtils.deletedRouteIds.split(",").forEach {
                    if (it.isEmpty()) return@forEach
                    device.toDeleteRouteIdList.add(it)
                }
            }
            // update metadata file
            driveService.updateSyncMetadataFile(metadataFileId, syncMetadata)
        } else {
            Timber.d("no other devices found OR PreferenceUtils.deletedRouteIds is empty")
        }
        Timber.d("resetting PreferenceUtils.deletedRouteIds")
        // Cleared whether or not any device was queued. The caller keeps ids whose file delete
        // failed.
        PreferenceUtils.deletedRouteIds = ""
    }

    /**
     * Fills each direction's point list from its encoded polyline before writing the GPX. The name
     * "<id>_<creationTimeMillis>" and the keyword "isLocked:<bool>" are what syncRestOfRoutes and
     * downloadAndSaveRoute read back. The local GPX copy is deleted after upload.
     */
    private fun uploadRouteToGDrive(route: Route) {
        Timber.d("-")
        route.directionList.forEach {
            it.setPointList(decodePolyline(it.encodedPolyline))
        }
        val gpxFile =
            createAndSaveGpxFile(
                "${route.id}_${route.creationTime!!.time}",
                routeDirections = route.directionList,
                toExternalStorage = false,
                routeName = route.name,
                extraAttributes = "isLocked:${route.isLocked}"
            )

        val fileMetadata = File()
            .setParents(listOf(APP_FOLDER))
            .setMimeType("application/gpx")
            .setName(gpxFile!!.name)
        val fileContent: FileContent =
            FileContent("application/gpx", gpxFile)
        val file = driveService.files().create(fileMetadata, fileContent).execute()
            ?: throw IOException("Null result when requesting file upload")
        Timber.d("$file upload success")
        // delete uploaded file from default gpx dir to save space
        gpxFile.delete()
    }

    /**
     * Compares against the route loaded on the map when the sync started; nothing is posted when
     * none was loaded.
     */
    private fun checkIfCurrentRouteWasChanged(id: String) {
        Timber.d("currentRouteId = $currentRouteId, id = $id")
        if (currentRouteId == null) {
            return
        }
        if (currentRouteId == id) {
            EventBus.getDefault().post((SyncCurrentRouteChangedEvent()))
            Timber.d("current route changed = $id")
        }
    }

    /**
     * Replaces the syncing notification under the same id; it has no Cancel action, since a stop
     * is already pending, and keeps an indeterminate progress bar.
     */
    private fun showCancellingNotification(): Notification {
        createNotificationChannel()
        return NotificationCompat.Builder(this, DRIVE_SYNC.channelId)
            .setContentTitle(getString(R.string.drive_sync_cancelling_notification))
            .setOngoing(true)
            .setColor(ContextCompat.getColor(this, R.color.colorAccent))
            .setAutoCancel(false)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(R.drawable.ic_stat_ic_notification)
            .setProgress(0, 0, true)
            .setWhen(System.currentTimeMillis())
            .build()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(
                DRIVE_SYNC.channelId, DRIVE_SYNC.channelName, importance
            )
            // No sound, so the ongoing sync notifications stay silent.
            channel.setSound(null, null)
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun showSyncingNotification(intent: Intent): Notification {
        createNotificationChannel()
        // Adds the stop extra to the work intent itself and wraps it in a service PendingIntent,
        // so Cancel delivers that intent with the flag to onStartCommand. FLAG_CANCEL_CURRENT
        // replaces any earlier pending intent with request code 0.
        intent.putExtra(INTENT_EXTRA_STOP_SERVICE, true)
        val stopServiceIntent =
            PendingIntent.getService(
                this,
                0 /* Request code */,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
        return NotificationCompat.Builder(this, DRIVE_SYNC.channelId)
            .addAction(
                R.drawable.ic_stat_ic_notification,
                getString(R.string.generic_word_cancel),
                stopServiceIntent
            )
            .setContentTitle(getString(R.string.drive_sync_syncing_dialog_title))
            .setOngoing(true)
            .setColor(ContextCompat.getColor(this, R.color.colorAccent))
            .setAutoCancel(false)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(R.drawable.ic_stat_ic_notification)
            .setProgress(0, 0, true)
            .setWhen(System.currentTimeMillis())
            .build()
    }

    companion object {
        private const val INTENT_EXTRA_STOP_SERVICE = "stop_service"
        private const val INTENT_EXTRA_CURRENT_ROUTE_ID = "currently_loaded_route_id"
        // increment DATA_VERSION constant each time drive sync related data is updated
        const val DATA_VERSION = 1
        /**
         * Drive's name for the hidden app data space, used both as the list space and as the
         * parent of created files.
         */
        const val APP_FOLDER = "appDataFolder"
        const val APP_NAME = "Zalsafen"
        /**
         * These names are matched by substring throughout, so no route file name may contain them.
         */
        const val SYNCING_FILE_NAME = "syncing"
        const val VERSION_FILE_NAME = "version"
        const val METADATA_FILE_NAME = "metadata"
        /**
         * ANDROID_ID, falling back to zalsafenUserId when it is null, empty or unreadable;
         * computed once per process and written into lock names and the device list.
         */
        val uniqueDeviceId by lazy {
            try {
                Settings.Secure.getString(
                    ZalsafenApplication.context.contentResolver,
                    Settings.Secure.ANDROID_ID
                ).let {
                    if (it.isNullOrEmpty()) PreferenceUtils.zalsafenUserId else it
                }
            } catch (e: Exception) {
                PreferenceUtils.zalsafenUserId
            }
        }

        /**
         * Starts a sync only when no instance is running and returns whether it did. On Android O
         * and later it uses startForegroundService, matched by the startForeground call at the top
         * of onHandleIntent.
         */
        fun startService(context: Context, currentLoadedRouteId: String?): Boolean {
            if (!context.isServiceRunning(DriveSyncService::class.java)) {
                Timber.d("start service call. isRunning = ${context.isServiceRunning(DriveSyncService::class.java)}")
                val startServiceIntent = Intent(context, DriveSyncService::class.java)
                currentLoadedRouteId?.let {
                    startServiceIntent.putExtra(
                        INTENT_EXTRA_CURRENT_ROUTE_ID,
                        it
                    )
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(startServiceIntent)
                } else {
                    context.startService(startServiceIntent)
                }
                return true
            } else {
                return false
            }
        }
        /**
         * Does nothing when no sync is running; otherwise onStartCommand receives the stop intent
         * and sets the flag the worker checks.
         */
        fun stopService(context: Context) {
            if (context.isServiceRunning(DriveSyncService::class.java)) {
                val stopServiceIntent = Intent(context, DriveSyncService::class.java)
                stopServiceIntent.putExtra(INTENT_EXTRA_STOP_SERVICE, true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(stopServiceIntent)
                } else {
                    context.startService(stopServiceIntent)
                }
            }
        }
    }

    /**
     * Posted in SyncProgressEvent so listeners can show which step is running.
     */
    enum class SyncProgressState {
        UPLOADING_ROUTES,
        UPDATING_DELETE_ROUTE_IDS,
        DELETING_LOCAL_ROUTES,
        DELETING_REMOTE_ROUTES,
        UPDATING_ROUTES,
        UPLOADING_LOCAL_ROUTES,
        DOWNLOADING_REMOTE_ROUTES,
        DELETING_SYNC_FILE,
        STOPPING_SYNC,
        UPGRADING_DATA_VERSION,
        CHECKING_DEVICES,
        CHECKING_DATA_FORMAT,
    }

    /**
     * Result of checkDataVersion: the app is too old, or the data was renamed up and the file list
     * must be fetched again.
     */
    data class VersionData(val appDataVersionLow: Boolean, val dataWasUpgraded: Boolean)
    /**
     * A true noPremiumMultipleDevices means the sync must stop and the user choose a device.
     */
    data class MetadataInfo(val fileId: String, val syncMetadata: SyncMetadata, val noPremiumMultipleDevices: Boolean)
    /**
     * The events below are posted on EventBus from the worker thread.
     */
    class SyncProgressEvent(val state: SyncProgressState)
    class SyncCompleteEvent
    class SyncFailedEvent(val reason: String)
    class SyncCurrentRouteChangedEvent
    class SyncUserAuthErrorEvent
    class SyncVersionLowEvent
    class SyncCancelledEvent
    class SyncFailedPremiumInactiveMultipleDevices(val syncMetadata: SyncMetadata)
}

/**
 * Returns the first file, in list order, whose name contains the text, or null. Matching is by
 * substring: "abc" also matches "xabc_1500.gpx".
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
 * Overwrites the given file's content with the metadata as JSON and keeps its name "metadata".
 */
fun Drive.updateSyncMetadataFile(devicesFileId: String, syncMetadata: SyncMetadata) {
    val updatedFile = File().setName("metadata")
    val metadataContent: AbstractInputStreamContent = ByteArrayContent.fromString("application/json", Gson().toJson(syncMetadata))
    files().update(devicesFileId, updatedFile, metadataContent).execute()
    Timber.d("updated metadata file. Content = ${Gson().toJson(syncMetadata)}")
}

/**
 * Downloads the file and joins its lines without separators; line breaks are dropped, which still
 * leaves JSON parseable. The use blocks close both streams, including on the early return.
 */
fun Drive.getFileContent(fileId: String) : String{
    Timber.d("getting content of $fileId")

    // The content of the file can be read from the stream
    files().get(fileId).executeMediaAsInputStream().use { inputStream ->
        BufferedReader(InputStreamReader(inputStream)).use { reader ->
            val sb = StringBuilder()
            var line: String? = ""
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            Timber.d("content = $sb")
            return sb.toString()
        }
    }
}

/**
 * The credential uses the Drive app-data scope and the last signed-in Google account; with nobody
 * signed in, the !! throws.
 */
fun getGoogleDriveService(context: Context): Drive {
    val credential: GoogleAccountCredential = GoogleAccountCredential.usingOAuth2(
        context, setOf<String>(DriveScopes.DRIVE_APPDATA))

    credential.selectedAccount = GoogleSignIn.getLastSignedInAccount(context)!!.account
    return Drive.Builder(
        AndroidHttp.newCompatibleTransport(), GsonFactory(), credential)
        .setApplicationName("Zalsafen")
        .build()
}

/**
 * This device as an active entry, with the sync time in seconds and a name of manufacturer plus
 * model; used wherever this device is added to the metadata.
 */
fun getThisDevice() = Device(
    deviceId = DriveSyncService.uniqueDeviceId,
    syncTime = System.currentTimeMillis() / 1000,
    deviceName = "${Build.MANUFACTURER} ${Build.MODEL}",
    isActive = true,
    ArrayList(), ArrayList(), ArrayList()
)
